// Stand-in for the app's REST backend (not the real server): the endpoints of the backend
// replacement, each doing its work on the in-memory Model.
package com.galvotia.nplan.server;

import com.galvotia.nplan.server.Http.Multipart;
import com.galvotia.nplan.server.Http.Req;
import com.galvotia.nplan.server.Http.Resp;
import com.galvotia.nplan.server.Model.Enrol;
import com.galvotia.nplan.server.Model.Event;
import com.galvotia.nplan.server.Model.Feedback;
import com.galvotia.nplan.server.Model.Flow;
import com.galvotia.nplan.server.Model.FriendReq;
import com.galvotia.nplan.server.Model.Gift;
import com.galvotia.nplan.server.Model.Msg;
import com.galvotia.nplan.server.Model.Post;
import com.galvotia.nplan.server.Model.Province;
import com.galvotia.nplan.server.Model.Sms;
import com.galvotia.nplan.server.Model.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.galvotia.nplan.server.Http.env;
import static com.galvotia.nplan.server.Http.ji;
import static com.galvotia.nplan.server.Http.js;
import static com.galvotia.nplan.server.Http.obj;

final class Api {

    static final String PLATFORM = "Android";
    static final long SMS_TTL = 30 * 60 * 1000L;
    static final List<String> ACCOUNT_PATHS = Arrays.asList("login", "register", "updatepwd",
            "getvalidatecodebyreg", "getvalidatecodebypwd", "validatecode");

    final Model m;

    Api(Model m) {
        this.m = m;
    }

    static Resp ok(Object o) {
        return Resp.json(200, o);
    }

    static Resp code(int code, String msg) {
        return Resp.json(200, env(code, msg));
    }

    /** For the calls whose callers read only the HTTP status. */
    static Resp status(int status, String msg) {
        return Resp.json(status, env(status, msg));
    }

    Resp handle(Req r) {
        String p = r.path.toLowerCase(Locale.ROOT);
        if (p.startsWith("files/")) {
            byte[] data = m.files.get(r.path);
            return data == null ? status(404, "文件不存在") : new Resp(200, m.fileTypes.get(r.path), data);
        }
        if (p.startsWith("api/application/")) {
            return latestInfo(r.path.substring("api/application/".length()));
        }
        if (p.startsWith("account/")) {
            return account(r, p.substring("account/".length()));
        }
        User me = bearer(r);
        if (me == null) {
            return status(401, "未登录或令牌已失效");
        }
        String route = r.method + " " + p;
        switch (route) {
            // home, events, enrolment
            case "GET index/indexlist": return homeIndex();
            case "GET index/developmentplanlist": return developmentPlans();
            case "GET activitylist/activitytoplist": return topActivities(r);
            case "GET activitylist/activitylistbytype": return activitiesByType(r);
            case "GET index/detailinfo": return detailInfo(r, me);
            case "POST index/userenroll": return enroll(r, me);
            case "GET activitylist/wonderfulplotdetail": return plotDetail(r, me);
            case "GET index/completedactlist": return completedActs(r);
            case "GET index/excellentactlist": return excellentActs(r);
            case "GET index/hotuserlist": return starUsers(r);
            case "GET index/pertypelist": return ok(env(200, "", m.personTypes));
            case "GET mine/nationlist": return ok(env(200, "", m.nations));
            // feeds, posts, works
            case "GET activitylist/bestnewvideolist": return videoFeed(r, me, false);
            case "GET activitylist/bestpraisevideolist": return videoFeed(r, me, true);
            case "GET addfriend/friendslist": return friendsCircle(r, me);
            case "GET countlist/userlist": return starUsers(r);
            case "GET countlist/godvideolist": return godVideos(r);
            case "GET browsepersonpage/activitydetail": return postDetail(r, me, "activity");
            case "GET browsepersonpage/workdetail": return postDetail(r, me, "work");
            case "GET browsepersonpage/getuseractivity": return userPosts(r, me, false);
            case "GET browsepersonpage/getuserwork": return userPosts(r, me, true);
            case "GET browsepersonpage/getusersportbytypeandusername": return userSports(r, me);
            case "GET browsepersonpage/activitydianzan": return like(r, me, false);
            case "GET browsepersonpage/workdianzan": return like(r, me, true);
            case "GET browsepersonpage/getactivitydianzanlist":
            case "GET browsepersonpage/getworkdianzanlist": return likeList(r);
            case "POST browsepersonpage/activitysendmessage":
            case "POST browsepersonpage/worksendmessage": return comment(r, me);
            case "POST browsepersonpage/activitysendpresent":
            case "POST browsepersonpage/worksendpresent": return sendPresent(r, me);
            case "POST activitylist/releaseactivity": return release(r, me);
            // gifts
            case "GET mine/mypresentlibrary": return presentLibrary(r, me);
            case "GET mine/allpresentflowrecord": return flowRecords(r, me);
            // people, follows, friends
            case "GET browsepersonpage/indexinfo": return indexInfo(r, me);
            case "GET browsepersonpage/getuserinfo": return userInfo(r, me);
            case "GET personcenter/basicinfo": return personCenter(r, me);
            case "GET watch/addwatch": return addWatch(r, me);
            case "GET watch/deletewatch": return deleteWatch(r, me);
            case "GET watch/getuserwatch": return watchList(r, me, true);
            case "GET watch/getuserbywatch": return watchList(r, me, false);
            case "GET addfriend/queryuserlist": return searchUsers(r, me);
            case "POST addfriend/newfriend": return newFriend(r, me);
            case "GET addfriend/queryaddfriendlist": return friendRequests(r, me);
            case "POST addfriend/resfriend": return resFriend(r, me);
            case "GET addfriend/tongxunlu": return addressBook(r, me);
            case "DELETE addfriend/deletefriend": return deleteFriend(r, me);
            // profile, feedback
            case "POST mine/userinformation": return userInformation(r, me);
            case "POST mine/uploadinfo": return uploadInfo(r, me);
            case "POST feedback/newfeedback": return newFeedback(r, me);
            default:
                return status(404, "没有这个接口: " + r.method + " " + r.path);
        }
    }

    // ---------------------------------------------------------------- auth

    /** The user of "Authorization: <token_type> <access_token>", or null. */
    User bearer(Req r) {
        String a = r.authorization;
        if (a == null) {
            return null;
        }
        a = a.trim();
        int sp = a.indexOf(' ');
        if (sp < 0 || !a.substring(0, sp).equalsIgnoreCase("Bearer")) {
            return null;
        }
        Integer id = m.tokens.get(a.substring(sp + 1).trim());
        return id == null ? null : m.users.get(id);
    }

    /** Account/*: GET answers the key of that path; POST/PUT must carry Basic base64("Android:"+key). */
    Resp account(Req r, String name) {
        if (!ACCOUNT_PATHS.contains(name)) {
            return status(404, "没有这个接口: " + r.method + " " + r.path);
        }
        if (r.method.equals("GET")) {
            String key = m.random(24);
            List<String> l = m.keys.get(name);
            if (l == null) {
                l = new ArrayList<String>();
                m.keys.put(name, l);
            }
            l.add(key);
            if (l.size() > 200) {
                l.remove(0);
            }
            return Resp.text(key);
        }
        if (!basicOk(r.authorization, m.keys.get(name))) {
            return status(403, "授权无效，请先 GET " + r.path + " 取得密钥");
        }
        String route = r.method + " " + name;
        switch (route) {
            case "POST login": return login(r);
            case "POST register": return register(r);
            case "PUT updatepwd": return updatePwd(r);
            case "POST getvalidatecodebyreg": return smsCode(r, "reg");
            case "POST getvalidatecodebypwd": return smsCode(r, "pwd");
            case "POST validatecode": return validateCode(r);
            default:
                return status(405, "方法不允许: " + r.method + " " + r.path);
        }
    }

    private static boolean basicOk(String header, List<String> issued) {
        if (header == null || issued == null || !header.startsWith("Basic ")) {
            return false;
        }
        String decoded;
        try {
            decoded = new String(java.util.Base64.getDecoder().decode(header.substring(6).trim()), Http.UTF8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return decoded.startsWith(PLATFORM + ":") && issued.contains(decoded.substring(PLATFORM.length() + 1));
    }

    Map<String, Object> loginResult(User u) {
        String token = m.random(40);
        m.tokens.put(token, u.id);
        return obj("person", obj("pNo", u.pNo, "uId", u.id, "perName", u.name, "perImg", m.img(u)),
                "token", obj("access_token", token, "expires_in", 7 * 24 * 3600, "token_type", "Bearer"),
                "rongCloudToken", "rong-" + u.id + "-" + m.random(12));
    }

    Resp login(Req r) {
        String mobile = r.form().get("usermobile");
        String pwd = r.form().get("pwd");
        User u = mobile == null ? null : m.byMobile.get(mobile.trim());
        if (u == null) {
            return code(202, "该手机号尚未注册");
        }
        if (pwd == null || !pwd.equalsIgnoreCase(u.pwd)) {
            return code(202, "手机号或密码错误");
        }
        if (!u.enabled) {
            return code(202, "账号已停用");
        }
        return ok(env(200, "登录成功", loginResult(u)));
    }

    static boolean mobileOk(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    boolean smsMatches(String mobile, String purpose, String code) {
        Map<String, Sms> byPurpose = m.sms.get(mobile);
        if (byPurpose == null || code == null) {
            return false;
        }
        for (Map.Entry<String, Sms> e : byPurpose.entrySet()) {
            if ((purpose == null || purpose.equals(e.getKey())) && e.getValue().code.equals(code.trim())
                    && System.currentTimeMillis() - e.getValue().time < SMS_TTL) {
                return true;
            }
        }
        return false;
    }

    Resp smsCode(Req r, String purpose) {
        String mobile = r.form().get("mobile");
        mobile = mobile == null ? null : mobile.trim();
        if (!mobileOk(mobile)) {
            return code(400, "请输入正确的手机号码");
        }
        boolean known = m.byMobile.containsKey(mobile);
        if (purpose.equals("reg") && known) {
            return code(400, "该手机号已注册");
        }
        if (purpose.equals("pwd") && !known) {
            return code(400, "该手机号尚未注册");
        }
        Sms s = new Sms();
        s.code = String.format("%06d", m.rnd.nextInt(1000000));
        Map<String, Sms> byPurpose = m.sms.get(mobile);
        if (byPurpose == null) {
            byPurpose = new HashMap<String, Sms>();
            m.sms.put(mobile, byPurpose);
        }
        byPurpose.put(purpose, s);
        BackendServer.logSms(mobile, purpose, s.code);
        return code(200, "验证码已发送");
    }

    Resp validateCode(Req r) {
        String mobile = r.form().get("mobile");
        if (mobile != null && smsMatches(mobile.trim(), null, r.form().get("code"))) {
            return code(200, "验证码正确");
        }
        return code(404, "验证码错误或已过期");
    }

    Resp register(Req r) {
        Multipart mp = r.multipart();
        String mobile = trim(mp.text("userMobile"));
        String pwd = trim(mp.text("userPwd"));
        String name = trim(mp.text("name"));
        int provinceId = Http.toInt(mp.text("provinceId"), -1);
        int cityId = Http.toInt(mp.text("cityId"), -1);
        int sex = Http.toInt(mp.text("sex"), -1);
        if (!mobileOk(mobile)) {
            return code(202, "请输入正确的手机号码");
        }
        if (m.byMobile.containsKey(mobile)) {
            return code(201, "已经存在该用户");
        }
        if (!smsMatches(mobile, "reg", mp.text("verifiCode"))) {
            return code(404, "验证码错误或已过期");
        }
        Province prov = m.provinces.get(provinceId);
        if (prov == null || !prov.cities.containsKey(cityId)) {
            return code(400, "不存在该省市");
        }
        if (name.isEmpty() || name.length() > 8) {
            return code(202, "昵称不能为空且不超过8个字符");
        }
        if (pwd.isEmpty()) {
            return code(202, "密码不能为空");
        }
        if (sex != 0 && sex != 1) {
            return code(202, "性别无效");
        }
        User u = new User();
        u.id = m.nextUser++;
        u.pNo = String.valueOf(100000 + u.id);
        u.mobile = mobile;
        u.pwd = pwd.toLowerCase(Locale.ROOT);
        u.name = name;
        u.sex = sex;
        u.provinceId = provinceId;
        u.cityId = cityId;
        List<Multipart.Part> photos = mp.files(null);
        u.avatar = photos.isEmpty() ? "files/seed/avatar.png"
                : m.store(photos.get(0).filename, photos.get(0).data);
        for (int[] g : Model.REGISTER_GRANT) {
            u.stock.put(g[0], g[1]);
            Flow f = new Flow();
            f.giftId = g[0];
            f.count = g[1];
            f.source = "系统赠送";
            u.flows.add(f);
        }
        m.users.put(u.id, u);
        m.byMobile.put(mobile, u);
        m.sms.get(mobile).remove("reg");
        return ok(env(200, "注册成功", loginResult(u)));
    }

    Resp updatePwd(Req r) {
        JsonObject b = r.json();
        String mobile = trim(js(b, null, "userMobile"));
        String pwd = trim(js(b, null, "userPwd"));
        User u = m.byMobile.get(mobile);
        if (u == null) {
            return code(404, "该手机号尚未注册");
        }
        if (!smsMatches(mobile, "pwd", js(b, null, "verifiCode"))) {
            return code(404, "验证码错误或已过期");
        }
        if (pwd.isEmpty()) {
            return code(400, "密码不能为空");
        }
        u.pwd = pwd.toLowerCase(Locale.ROOT);
        m.sms.get(mobile).remove("pwd");
        return code(200, "密码修改成功");
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    Resp latestInfo(String application) {
        List<String> updates = new ArrayList<String>();
        updates.add("首个版本");
        return ok(obj("version", "1.0.0", "url", m.base, "force_update_version", "1.0.0",
                "updatelist", updates, "key", m.appKey, "iv", m.appIv, "duiation", "0",
                "name", application, "expire", ""));
    }

    // ---------------------------------------------------------------- events, enrolment

    Resp homeIndex() {
        List<Object> hot = new ArrayList<Object>();
        List<Object> bottom = new ArrayList<Object>();
        for (Event e : m.events.values()) {
            if (e.banner) {
                hot.add(m.eventCard(e));
            }
            if (e.open) {
                bottom.add(m.eventCard(e));
            }
        }
        return ok(env(200, "", obj("hotActivityList", hot, "indexBottom", bottom)));
    }

    Resp developmentPlans() {
        List<Object> l = new ArrayList<Object>();
        for (Event e : m.events.values()) {
            if (e.type == 4) {
                l.add(0, m.eventCard(e));
            }
        }
        return ok(env(200, "", l));
    }

    Resp topActivities(Req r) {
        List<Event> l = new ArrayList<Event>();
        for (Event e : m.events.values()) {
            if (e.open) {
                l.add(e);
            }
        }
        for (Event e : m.events.values()) {
            if (!e.open) {
                l.add(e);
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Event e : Model.page(l, r.qi("index", 1))) {
            out.add(m.eventCard(e));
        }
        return ok(env(200, "", out));
    }

    Resp activitiesByType(Req r) {
        int type = r.qi("type", -1);
        List<Object> l = new ArrayList<Object>();
        for (Event e : m.events.values()) {
            if (e.type == type && e.open) {
                l.add(m.eventCard(e));
            }
        }
        return ok(env(200, l.isEmpty() ? "暂时无此类活动" : "", l.isEmpty() ? null : l));
    }

    Enrol enrolment(int eventId, int uId) {
        for (Enrol e : m.enrols) {
            if (e.eventId == eventId && e.uId == uId) {
                return e;
            }
        }
        return null;
    }

    Resp detailInfo(Req r, User me) {
        Event e = m.events.get(r.qi("id", -1));
        if (e == null) {
            return code(200, "活动不存在");
        }
        Enrol en = enrolment(e.id, me.id);
        int canJoin;
        if (!e.open) {
            canJoin = 0;
        } else if (en != null) {
            canJoin = 4;
        } else if (e.type == 2 || e.type == 3) {
            canJoin = 2;
        } else if (me.age <= 0) {
            canJoin = 3;
        } else {
            canJoin = 1;
        }
        List<Object> info = new ArrayList<Object>();
        info.add(obj("name", "年龄", "value", String.valueOf(en != null ? en.age : me.age)));
        info.add(obj("name", "单位/学校", "value", en != null ? en.workAdd : me.workAdd));
        info.add(obj("name", "推荐人", "value", en != null ? en.recPerson : me.recPerson));
        return ok(env(200, "", obj("id", e.id, "type", e.type, "title", e.title, "img", m.url(e.img),
                "effectiveMonth", e.effectiveMonth, "content", e.content, "canJoin", canJoin,
                "perenInfo", info)));
    }

    Resp enroll(Req r, User me) {
        JsonObject b = r.json();
        Event e = m.events.get(ji(b, -1, "id"));
        int age = ji(b, 0, "age");
        if (e == null) {
            return status(404, "活动不存在");
        }
        if (!e.open) {
            return status(400, "活动已结束");
        }
        if (e.type == 2 || e.type == 3) {
            return status(400, "该活动通过上传视频参与");
        }
        if (enrolment(e.id, me.id) != null) {
            return status(400, "已经报名了");
        }
        if (age < 1 || age > 120) {
            return status(400, "年龄范围为1~120");
        }
        Enrol en = new Enrol();
        en.eventId = e.id;
        en.uId = me.id;
        en.age = age;
        en.workAdd = js(b, "", "workAdd");
        en.recPerson = js(b, "", "recPerson");
        m.enrols.add(en);
        me.age = en.age;
        me.workAdd = en.workAdd;
        me.recPerson = en.recPerson;
        return status(200, "报名成功");
    }

    List<Post> entries(final int eventId) {
        return m.posts(new Model.Filter() {
            @Override
            public boolean keep(Post p) {
                return p.eventId == eventId;
            }
        });
    }

    Resp plotDetail(Req r, User me) {
        Event e = m.events.get(r.qi("wpid", -1));
        if (e == null) {
            return code(200, "活动不存在");
        }
        List<Post> entries = entries(e.id);
        Set<Integer> joined = new LinkedHashSet<Integer>();
        for (Post p : entries) {
            joined.add(p.uId);
        }
        for (Enrol en : m.enrols) {
            if (en.eventId == e.id) {
                joined.add(en.uId);
            }
        }
        List<Object> joiners = new ArrayList<Object>();
        for (Integer id : joined) {
            joiners.add(m.feedUser(m.users.get(id)));
        }
        List<Post> best = new ArrayList<Post>(entries);
        Model.byPopularity(best);
        String video = "";
        for (Post p : best) {
            if (!p.video.isEmpty()) {
                video = m.url(p.video);
                break;
            }
        }
        return ok(env(200, "", obj("id", e.id, "type", e.type, "title", e.title, "img", m.url(e.img),
                "content", e.content, "lyric", e.lyric, "video", video,
                "strPersonCount", String.valueOf(joined.size()), "joinUserModel", joiners,
                "videoList", m.postList(entries, me.id))));
    }

    Resp completedActs(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Post p : Model.page(entries(r.qi("id", -1)), r.qi("Index", 1))) {
            out.add(m.entry(p));
        }
        return ok(env(200, "", out));
    }

    Resp excellentActs(Req r) {
        List<Post> l = m.posts(new Model.Filter() {
            @Override
            public boolean keep(Post p) {
                return p.eventId > 0;
            }
        });
        Model.byPopularity(l);
        List<Object> out = new ArrayList<Object>();
        for (Post p : Model.page(l, r.qi("Index", 1))) {
            out.add(m.entry(p));
        }
        return ok(env(200, "", out));
    }

    // ---------------------------------------------------------------- feeds, posts, works

    static boolean isVideo(Post p) {
        return p.rType == 3;
    }

    /** The video posts, newest first. */
    List<Post> videos() {
        return m.posts(new Model.Filter() {
            @Override
            public boolean keep(Post p) {
                return isVideo(p);
            }
        });
    }

    Resp videoFeed(Req r, User me, boolean byLikes) {
        List<Post> l = videos();
        if (byLikes) {
            java.util.Collections.sort(l, new java.util.Comparator<Post>() {
                @Override
                public int compare(Post a, Post b) {
                    int c = Model.praiseCount(b) - Model.praiseCount(a);
                    return c != 0 ? c : b.id - a.id;
                }
            });
        }
        return ok(env(200, "", obj("basicInfo", m.feedUser(me),
                "activity", m.postList(Model.page(l, r.qi("index", 1)), me.id))));
    }

    Resp friendsCircle(Req r, final User me) {
        List<Post> l = m.posts(new Model.Filter() {
            @Override
            public boolean keep(Post p) {
                return p.uId == me.id || me.friends.contains(p.uId);
            }
        });
        return ok(env(200, "", obj("basicInfo", m.feedUser(me),
                "activity", m.postList(Model.page(l, r.qi("Index", 1)), me.id))));
    }

    Resp starUsers(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (User u : Model.page(m.usersByStar(), r.qi("index", 1))) {
            Map<String, Object> row = m.feedUser(u);
            row.put("popularity", m.star(u));
            out.add(row);
        }
        return ok(env(200, "", out));
    }

    Resp godVideos(Req r) {
        List<Post> l = videos();
        Model.byPopularity(l);
        List<Object> out = new ArrayList<Object>();
        for (Post p : Model.page(l, r.qi("index", 1))) {
            User u = m.users.get(p.uId);
            out.add(obj("id", p.id, "uid", u.id, "title", p.title.isEmpty() ? p.fontContent : p.title,
                    "imgPath", m.cover(p), "videoPath", m.url(p.video), "userName", u.name,
                    "userImg", m.img(u), "scanCount", p.scan, "praiseCount", Model.praiseCount(p),
                    "messageCount", Model.messageCount(p), "presentCount", Model.presentCount(p),
                    "popularity", Model.popularity(p)));
        }
        return ok(env(200, "", out));
    }

    Resp postDetail(Req r, User me, String key) {
        Post p = m.posts.get(r.qi("id", -1));
        if (p == null) {
            return code(202, "内容不存在或已删除");
        }
        if (p.uId != me.id) {
            p.scan++;
        }
        return ok(env(200, "", obj(key, m.post(p, me.id), "basicInfo", m.relation(m.users.get(p.uId), me.id))));
    }

    Resp userPosts(Req r, User me, final boolean works) {
        final int owner = r.qi("uId", me.id);
        List<Post> l = m.posts(new Model.Filter() {
            @Override
            public boolean keep(Post p) {
                return p.uId == owner && (!works || isVideo(p));
            }
        });
        return ok(env(200, "", m.postList(Model.page(l, r.qi("pageIndex", 1)), me.id)));
    }

    Resp userSports(Req r, User me) {
        final String key = trim(r.q("userName"));
        final int type = r.qi("sportType", -1);
        final int item = r.qi("sportItemId", -1);
        List<Post> l = m.posts(new Model.Filter() {
            @Override
            public boolean keep(Post p) {
                Event e = m.events.get(p.eventId);
                if (item > 0 ? p.eventId != item : type > 0 && (e == null || e.type != type)) {
                    return false;
                }
                return key.isEmpty() || m.users.get(p.uId).name.contains(key)
                        || p.title.contains(key) || p.fontContent.contains(key);
            }
        });
        // SearchCommomActivity reads a missing result as "nothing found".
        List<Map<String, Object>> found = m.postList(Model.page(l, r.qi("pageIndex", 1)), me.id);
        return ok(env(200, "", found.isEmpty() ? null : found));
    }

    /** Likes a post; a work like takes only a work (a video post, as GetUserWork lists them). */
    Resp like(Req r, User me, boolean work) {
        Post p = m.posts.get(r.qi("id", -1));
        if (p == null || work && !isVideo(p)) {
            return code(202, "内容不存在或已删除");
        }
        if (p.likes.containsKey(me.id)) {
            return code(400, "已经点赞了");
        }
        p.likes.put(me.id, System.currentTimeMillis());
        return ok(env(200, "点赞成功", obj("praiseList", m.praiseList(p), "totalCount", Model.praiseCount(p))));
    }

    Resp likeList(Req r) {
        Post p = m.posts.get(r.qi("id", -1));
        if (p == null) {
            return code(202, "内容不存在或已删除");
        }
        return ok(env(200, "", m.praiseList(p)));
    }

    Resp comment(Req r, User me) {
        JsonObject b = r.json();
        Post p = m.posts.get(ji(b, -1, "id"));
        String text = trim(js(b, "", "message"));
        if (p == null) {
            return code(400, "内容不存在或已删除");
        }
        if (text.isEmpty()) {
            return code(400, "评论内容不能为空");
        }
        Msg msg = new Msg();
        msg.isMessage = true;
        msg.uId = me.id;
        msg.message = text;
        p.msgs.add(msg);
        return ok(env(200, "评论成功", obj("presentMessageList", m.messageList(p),
                "totalCount", Model.messageCount(p))));
    }

    Resp sendPresent(Req r, User me) {
        JsonObject b = r.json();
        Post p = m.posts.get(ji(b, -1, "id"));
        Gift g = m.gifts.get(ji(b, -1, "pId", "pid"));
        int count = ji(b, 0, "count");
        if (p == null) {
            return code(400, "内容不存在或已删除");
        }
        int to = ji(b, p.uId, "toUserId");
        if (to != p.uId) {
            return code(400, "收礼人与作者不符");
        }
        if (p.uId == me.id) {
            return code(400, "不能给自己送礼物哦");
        }
        if (g == null) {
            return code(400, "礼物不存在");
        }
        if (count <= 0) {
            return code(400, "礼物数量无效");
        }
        Integer have = me.stock.get(g.id);
        if (have == null || have < count) {
            return code(404, "礼物数量不够请充值啦");
        }
        User receiver = m.users.get(p.uId);
        me.stock.put(g.id, have - count);
        Integer theirs = receiver.stock.get(g.id);
        receiver.stock.put(g.id, (theirs == null ? 0 : theirs) + count);
        for (User u : new User[]{me, receiver}) {
            Flow f = new Flow();
            f.sendUserId = me.id;
            f.giftId = g.id;
            f.count = count;
            f.source = "他人赠送";
            u.flows.add(f);
        }
        Msg msg = new Msg();
        msg.uId = me.id;
        msg.giftId = g.id;
        msg.count = count;
        msg.message = trim(js(b, "", "message", "messge"));
        p.msgs.add(msg);
        return ok(env(200, "送礼成功", obj("presentMessageList", m.messageList(p),
                "totalCount", Model.presentCount(p))));
    }

    Resp release(Req r, User me) {
        Multipart mp = r.multipart();
        List<Multipart.Part> files = mp.files("fileBos");
        if (files.isEmpty()) {
            files = mp.files(null);
        }
        String description = trim(mp.text("description"));
        int rType = Http.toInt(mp.text("activityType"), description.equals("视频") ? 3 : 2);
        int eventId = Http.toInt(mp.text("id"), 0);
        if (rType != 2 && rType != 3) {
            return status(400, "不支持的发布类型");
        }
        if (rType == 2 && (files.isEmpty() || files.size() > 9)) {
            return status(400, "请选择1~9张图片");
        }
        if (rType == 3 && files.size() != 1) {
            return status(400, "请选择一个视频");
        }
        Event e = null;
        if (eventId > 0) {
            e = m.events.get(eventId);
            if (e == null) {
                return status(400, "活动不存在");
            }
            if (!e.open) {
                return status(400, "活动已结束");
            }
        }
        Post p = new Post();
        p.id = m.nextPost++;
        p.uId = me.id;
        p.rType = rType;
        p.eventId = e == null ? 0 : e.id;
        String title = mp.text("activityTitle");
        p.title = title != null ? title.trim() : e != null ? e.title : "";
        p.fontContent = trim(mp.text("fontContent"));
        if (rType == 3) {
            p.video = m.store(files.get(0).filename, files.get(0).data);
            p.videoImg = m.store("cover.png", Png.solid(320, 180, 0x263238 + (p.id * 0x1F3D5B & 0x7F7F7F)));
        } else {
            for (Multipart.Part f : files) {
                p.imgs.add(m.store(f.filename, f.data));
            }
            p.videoImg = p.imgs.get(0);
        }
        m.posts.put(p.id, p);
        StringBuilder imgPath = new StringBuilder();
        for (String i : p.imgs) {
            imgPath.append(imgPath.length() > 0 ? "," : "").append(m.url(i));
        }
        String time = Model.time(p.time);
        return ok(env(200, "发布成功", obj("Id", p.id, "uId", me.id, "ActivityType", p.rType,
                "ActivityTitle", p.title, "ActivitySource", e == null ? 0 : e.type,
                "FontContent", p.fontContent, "ImgPath", imgPath.toString(),
                "MP4FilePath", m.url(p.video), "FLVFilePath", "", "OrgFilePath", m.url(p.video),
                "Addtime", time, "PublishTime", time, "ReTitle", p.title, "Remark", description,
                "IsCheck", 1, "IsDelete", 0, "CheckPerson", 0, "isPublic", true,
                "SportItemId", p.eventId, "SportTableName", "", "PraiseCount", 0, "MessageCount", 0,
                "PresentCount", 0, "ScanCount", 0)));
    }

    // ---------------------------------------------------------------- gifts

    User subject(Req r, String param, User me) {
        int id = r.qi(param, -1);
        return id > 0 ? m.users.get(id) : me;
    }

    Resp presentLibrary(Req r, User me) {
        User u = subject(r, "userId", me);
        if (u == null) {
            return code(400, "用户不存在");
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<Integer, Integer> s : u.stock.entrySet()) {
            if (s.getValue() > 0) {
                Gift g = m.gifts.get(s.getKey());
                out.add(obj("id", g.id, "name", g.name, "picPath", m.url(g.pic), "count", s.getValue()));
            }
        }
        return ok(env(200, "", out));
    }

    Resp flowRecords(Req r, User me) {
        User u = subject(r, "userId", me);
        if (u == null) {
            return code(400, "用户不存在");
        }
        List<Flow> l = new ArrayList<Flow>(u.flows);
        java.util.Collections.reverse(l);
        List<Object> out = new ArrayList<Object>();
        for (Flow f : Model.page(l, r.qi("pageIndex", 1))) {
            User s = m.users.get(f.sendUserId);
            Gift g = m.gifts.get(f.giftId);
            out.add(obj("sendUserId", f.sendUserId, "sendPerName", s == null ? "系统" : s.name,
                    "sendPerImg", s == null ? m.url("files/seed/system.png") : m.img(s),
                    "name", g.name, "picPath", m.url(g.pic), "count", f.count,
                    "addTime", Model.time(f.time), "presentSourceType", f.source));
        }
        return ok(env(200, "", out));
    }

    // ---------------------------------------------------------------- people, follows, friends

    Resp indexInfo(Req r, User me) {
        User u = subject(r, "uId", me);
        if (u == null) {
            return code(400, "用户不存在");
        }
        return ok(env(200, "", obj("isFriend", m.isFriend(me.id, u.id), "isSelf", me.id == u.id,
                "isWatch", m.isWatch(me.id, u.id), "perImg", m.img(u), "perName", u.name,
                "popularity", String.valueOf(m.star(u)), "totalByWatch", u.fans.size(),
                "totalFriend", u.friends.size(), "totalPresent", m.received(u),
                "totalWatch", u.following.size())));
    }

    Resp userInfo(Req r, User me) {
        User u = subject(r, "uId", me);
        if (u == null) {
            return code(400, "用户不存在");
        }
        return ok(env(200, "", m.userInfo(u)));
    }

    Resp personCenter(Req r, User me) {
        User u = subject(r, "uId", me);
        if (u == null) {
            return code(400, "用户不存在");
        }
        int kinds = 0;
        for (Integer c : u.stock.values()) {
            if (c > 0) {
                kinds++;
            }
        }
        int rank = m.usersByStar().indexOf(u) + 1;
        return ok(env(200, "", obj("basicInfo", obj("perName", u.name, "perImg", m.img(u),
                "totalPresent", m.received(u), "totalByWatch", u.fans.size(),
                "totalFriend", u.friends.size(), "totalWatch", u.following.size(),
                "qiMingXing", "第" + rank + "名", "presentCount", kinds,
                "ruKu", new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date(u.created))))));
    }

    Resp addWatch(Req r, User me) {
        User u = m.users.get(r.qi("uId", -1));
        if (u == null) {
            return code(400, "用户不存在");
        }
        if (u.id == me.id) {
            return code(400, "不能关注自己");
        }
        if (me.following.contains(u.id)) {
            return code(400, "已经关注过了");
        }
        me.following.add(u.id);
        u.fans.add(me.id);
        return code(200, "关注成功");
    }

    Resp deleteWatch(Req r, User me) {
        User u = m.users.get(r.qi("uId", -1));
        if (u == null) {
            return code(400, "用户不存在");
        }
        if (!me.following.remove(u.id)) {
            return code(400, "尚未关注该用户");
        }
        u.fans.remove(me.id);
        return code(200, "已取消关注");
    }

    Resp watchList(Req r, User me, boolean following) {
        User u = subject(r, "userId", me);
        if (u == null) {
            return code(400, "用户不存在");
        }
        List<Object> out = new ArrayList<Object>();
        for (Integer id : following ? u.following : u.fans) {
            out.add(m.person(m.users.get(id)));
        }
        return ok(env(200, "", out));
    }

    String relationText(User me, User u) {
        if (m.isFriend(me.id, u.id)) {
            return "friend";
        }
        if (m.pending(me.id, u.id) != null) {
            return "requested";
        }
        return m.pending(u.id, me.id) != null ? "requesting" : "stranger";
    }

    Resp searchUsers(Req r, User me) {
        String key = trim(r.q("str"));
        if (key.isEmpty()) {
            return code(400, "请输入要搜索的昵称或手机号");
        }
        List<Object> out = new ArrayList<Object>();
        for (User u : m.users.values()) {
            if (u.id != me.id && (u.name.contains(key) || u.mobile.contains(key))) {
                out.add(obj("UserID", u.id, "UserName", u.name, "UserImg", m.img(u),
                        "UserMobile", u.mobile, "IsFriend", relationText(me, u)));
            }
        }
        return out.isEmpty() ? code(404, "找不到该用户信息") : ok(env(200, "", out));
    }

    void befriend(User a, User b) {
        a.friends.add(b.id);
        b.friends.add(a.id);
        for (Iterator<FriendReq> it = m.requests.iterator(); it.hasNext(); ) {
            FriendReq q = it.next();
            if ((q.from == a.id && q.to == b.id) || (q.from == b.id && q.to == a.id)) {
                it.remove();
            }
        }
    }

    Resp newFriend(Req r, User me) {
        JsonObject b = r.json();
        User to = m.users.get(ji(b, -1, "toUserID"));
        if (to == null) {
            return status(404, "用户不存在");
        }
        if (to.id == me.id) {
            return status(400, "不能添加自己为好友");
        }
        if (me.friends.contains(to.id)) {
            return status(400, "已经是好友了");
        }
        if (m.pending(to.id, me.id) != null) {
            befriend(me, to);
            return status(200, "对方也请求过添加你，已成为好友");
        }
        if (m.pending(me.id, to.id) != null) {
            return status(400, "已经发送过好友请求");
        }
        FriendReq q = new FriendReq();
        q.from = me.id;
        q.to = to.id;
        q.mark = js(b, "", "mark");
        m.requests.add(q);
        return status(200, "好友请求已发送");
    }

    Resp friendRequests(Req r, User me) {
        User u = subject(r, "uid", me);
        if (u == null) {
            return code(400, "用户不存在");
        }
        List<FriendReq> l = new ArrayList<FriendReq>();
        for (FriendReq q : m.requests) {
            if (q.to == u.id) {
                l.add(0, q);
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (FriendReq q : Model.page(l, r.qi("index", 1))) {
            User f = m.users.get(q.from);
            out.add(obj("UserID", f.id, "UserName", f.name, "UserMobile", f.mobile,
                    "IsFriend", "requesting", "UserImg", m.img(f), "mark", q.mark));
        }
        return ok(env(200, "", out));
    }

    Resp resFriend(Req r, User me) {
        JsonObject b = r.json();
        int requester = ji(b, -1, "userID");
        FriendReq q = m.pending(requester, me.id);
        if (q == null) {
            return status(404, "没有该好友请求");
        }
        int answer = ji(b, 1, "nums");
        if (answer == 1) {
            befriend(me, m.users.get(requester));
            return status(200, "已添加好友");
        }
        m.requests.remove(q);
        return status(200, "已拒绝好友请求");
    }

    Resp addressBook(Req r, User me) {
        User u = subject(r, "uId", me);
        if (u == null) {
            return code(400, "用户不存在");
        }
        List<Object> out = new ArrayList<Object>();
        for (Integer id : u.friends) {
            User f = m.users.get(id);
            out.add(obj("UserID", f.id, "UserName", f.name, "UserImg", m.img(f),
                    "UserFlag", f.enabled, "pinYinName", f.name));
        }
        return ok(env(200, "", out));
    }

    Resp deleteFriend(Req r, User me) {
        User u = m.users.get(r.qi("toUserId", -1));
        if (u == null || !me.friends.contains(u.id)) {
            return status(400, "不是好友");
        }
        me.friends.remove(u.id);
        u.friends.remove(me.id);
        return status(200, "已删除");
    }

    // ---------------------------------------------------------------- profile, feedback

    /** Applies profile fields (and section lists) of a JSON object to u. */
    String applyProfile(User u, JsonObject d) {
        String name = js(d, null, "name", "perName", "userName");
        if (name != null) {
            name = name.trim();
            if (name.isEmpty() || name.length() > 8) {
                return "昵称不能为空且不超过8个字符";
            }
        }
        int pid = ji(d, u.provinceId, "provinceId");
        int cid = ji(d, u.cityId, "cityId");
        Province p = m.provinces.get(pid);
        if (p == null || !p.cities.containsKey(cid)) {
            return "不存在该省市";
        }
        String sex = js(d, null, "sex");
        if (sex != null && !sex.matches("[01]|男|女")) {
            return "性别无效";
        }
        if (name != null) {
            u.name = name;
        }
        u.provinceId = pid;
        u.cityId = cid;
        if (sex != null) {
            u.sex = sex.equals("1") || sex.equals("女") ? 1 : 0;
        }
        u.nation = js(d, u.nation, "nation");
        int nationId = ji(d, -1, "nationId");
        for (Map<String, Object> n : m.nations) {
            if (n.get("id").equals(nationId)) {
                u.nation = (String) n.get("name");
            }
        }
        int typeId = ji(d, -1, "personTypeId", "pTypeId");
        for (Map<String, Object> g : m.personTypes) {
            for (Object c : (List<?>) g.get("pTypeList")) {
                if (((Map<?, ?>) c).get("pTypeId").equals(typeId)) {
                    u.personType = (String) ((Map<?, ?>) c).get("pTypeName");
                }
            }
        }
        u.height = js(d, u.height, "height");
        u.weight = js(d, u.weight, "weight");
        u.ageStage = js(d, u.ageStage, "ageStage");
        u.personType = js(d, u.personType, "personType");
        u.workAdd = js(d, u.workAdd, "workAdd");
        u.recPerson = js(d, u.recPerson, "recPerson");
        int age = ji(d, u.age, "age");
        if (age >= 0 && age <= 120) {
            u.age = age;
        }
        for (String s : Model.SECTIONS) {
            if (d.has(s) && d.get(s).isJsonArray()) {
                u.sections.put(s, d.getAsJsonArray(s));
            }
        }
        List<String> known = Arrays.asList("name", "perName", "userName", "provinceId", "cityId", "sex",
                "nation", "height", "weight", "ageStage", "personType", "workAdd", "recPerson", "age",
                "uId", "eId", "nationId", "personTypeId", "pTypeId");
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            if (!known.contains(e.getKey()) && e.getValue().isJsonPrimitive()) {
                u.extra.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return null;
    }

    Resp userInformation(Req r, User me) {
        JsonObject b = r.json();
        User u = m.users.get(ji(b, me.id, "uId"));
        if (u == null) {
            return code(400, "用户不存在");
        }
        boolean writes = false;
        for (String s : Model.SECTIONS) {
            writes |= b.has(s);
        }
        if (writes) {
            if (u.id != me.id) {
                return code(400, "只能修改自己的资料");
            }
            String err = applyProfile(u, b);
            if (err != null) {
                return code(400, err);
            }
        }
        return ok(env(200, "", m.sections(u)));
    }

    Resp uploadInfo(Req r, User me) {
        Multipart mp = r.multipart();
        String data = mp.text("Data");
        if (data != null && !data.trim().isEmpty()) {
            JsonObject d;
            try {
                d = new JsonParser().parse(data).getAsJsonObject();
            } catch (RuntimeException e) {
                return status(400, "Data 不是 JSON 对象");
            }
            String err = applyProfile(me, d);
            if (err != null) {
                return status(400, err);
            }
        }
        List<Multipart.Part> files = mp.files(null);
        if (!files.isEmpty()) {
            me.avatar = m.store(files.get(0).filename, files.get(0).data);
        }
        Map<String, Object> result = m.userInfo(me);
        result.put("perImg", m.img(me));
        result.put("perName", me.name);
        result.put("age", me.age);
        return ok(env(200, "保存成功", result));
    }

    Resp newFeedback(Req r, User me) {
        String content = trim(js(r.json(), "", "content"));
        if (content.isEmpty()) {
            return status(400, "反馈内容不能为空");
        }
        Feedback f = new Feedback();
        f.id = m.nextFeedback++;
        f.uId = me.id;
        f.content = content;
        m.feedback.add(f);
        return ok(env(200, "提交成功", obj("id", f.id, "uId", f.uId, "content", f.content,
                "addTime", Model.time(f.time))));
    }
}
