// Stand-in for the app's REST backend (not the real server): the in-memory model of the backend
// replacement (accounts, events, posts/works, likes, comments, gifts, follows, friends, profile
// sections), its seed data and the JSON views the endpoints answer with.
package com.galvotia.nplan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static com.galvotia.nplan.server.Http.obj;

final class Model {

    static final int PAGE = 10;
    static final String[] SECTIONS = {"artSpe_List", "certificate_List", "eduEducation_List", "achievement_List"};

    static final class Province {
        int id;
        String name;
        final Map<Integer, String> cities = new LinkedHashMap<Integer, String>();
    }

    static final class User {
        int id;
        String pNo;
        String mobile;
        String pwd;
        String name;
        int sex;
        int provinceId;
        int cityId;
        String avatar;
        String nation = "";
        String height = "";
        String weight = "";
        String ageStage = "";
        String personType = "";
        int age;
        String workAdd = "";
        String recPerson = "";
        boolean enabled = true;
        long created = System.currentTimeMillis();
        final Map<Integer, Integer> stock = new TreeMap<Integer, Integer>();
        final List<Flow> flows = new ArrayList<Flow>();
        final Set<Integer> following = new LinkedHashSet<Integer>();
        final Set<Integer> fans = new LinkedHashSet<Integer>();
        final Set<Integer> friends = new LinkedHashSet<Integer>();
        final Map<String, JsonArray> sections = new LinkedHashMap<String, JsonArray>();
        final Map<String, String> extra = new LinkedHashMap<String, String>();
    }

    static final class Event {
        int id;
        int type;
        String title;
        String img;
        String content;
        String effectiveMonth;
        String lyric = "";
        boolean open;
        boolean banner;
    }

    static final class Post {
        int id;
        int uId;
        int rType;
        int eventId;
        String title = "";
        String fontContent = "";
        String video = "";
        String videoImg = "";
        final List<String> imgs = new ArrayList<String>();
        long time = System.currentTimeMillis();
        int scan;
        final Map<Integer, Long> likes = new LinkedHashMap<Integer, Long>();
        final List<Msg> msgs = new ArrayList<Msg>();
    }

    /** A comment (isMessage) or a gift given on a post. */
    static final class Msg {
        boolean isMessage;
        int uId;
        String message = "";
        int giftId;
        int count;
        long time = System.currentTimeMillis();
    }

    static final class Gift {
        int id;
        String name;
        String pic;
    }

    /** A line of a user's gift flow: "系统赠送", "自购" or "他人赠送" (sendUserId = giver). */
    static final class Flow {
        int sendUserId;
        int giftId;
        int count;
        String source;
        long time = System.currentTimeMillis();
    }

    static final class FriendReq {
        int from;
        int to;
        String mark = "";
        long time = System.currentTimeMillis();
    }

    static final class Enrol {
        int eventId;
        int uId;
        int age;
        String workAdd;
        String recPerson;
        long time = System.currentTimeMillis();
    }

    static final class Feedback {
        int id;
        int uId;
        String content;
        long time = System.currentTimeMillis();
    }

    static final class Sms {
        String code;
        long time = System.currentTimeMillis();
    }

    final String base;
    final SecureRandom rnd = new SecureRandom();
    final Map<Integer, Province> provinces = new LinkedHashMap<Integer, Province>();
    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    final Map<String, User> byMobile = new HashMap<String, User>();
    final Map<Integer, Event> events = new LinkedHashMap<Integer, Event>();
    final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
    final Map<Integer, Gift> gifts = new LinkedHashMap<Integer, Gift>();
    final List<FriendReq> requests = new ArrayList<FriendReq>();
    final List<Enrol> enrols = new ArrayList<Enrol>();
    final List<Feedback> feedback = new ArrayList<Feedback>();
    final Map<String, Integer> tokens = new HashMap<String, Integer>();
    final Map<String, List<String>> keys = new HashMap<String, List<String>>();
    final Map<String, Map<String, Sms>> sms = new HashMap<String, Map<String, Sms>>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Map<String, String> fileTypes = new HashMap<String, String>();
    final List<Map<String, Object>> nations = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> personTypes = new ArrayList<Map<String, Object>>();
    final String appKey;
    final String appIv;
    int nextUser = 1;
    int nextPost = 1;
    int nextFile = 1;
    int nextFeedback = 1;

    Model(String base) {
        this.base = base;
        appKey = random(16);
        appIv = random(16);
        loadProvinces();
        seed();
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        putFile("files/seed/avatar.png", Png.solid(96, 96, 0xB0BEC5));
        putFile("files/seed/system.png", Png.solid(96, 96, 0xFFC107));

        int[] colours = {0xE53935, 0x8E24AA, 0x3949AB, 0x039BE5, 0x00897B, 0x7CB342,
                0xFDD835, 0xFB8C00, 0x6D4C41, 0x546E7A, 0xD81B60, 0x43A047};
        // id, type, open, banner, title (banners are of types 1-3: the home banner opens no other type)
        Object[][] ev = {
                {1, 1, true, true, "春季才艺大赛"},
                {2, 1, true, false, "校园歌手选拔赛"},
                {3, 1, false, false, "冬季舞蹈展演"},
                {4, 2, true, true, "经典影视桥段模仿"},
                {5, 2, true, false, "相声小品桥段挑战"},
                {6, 2, false, false, "戏曲名段演绎"},
                {7, 3, true, true, "十五秒才艺秀"},
                {8, 3, true, false, "秒拍舞蹈接力"},
                {9, 3, false, false, "秒拍器乐快闪"},
                {10, 4, false, false, "新星成长计划 第一期"},
                {11, 4, true, false, "新星成长计划 第二期"},
                {12, 4, true, false, "新星成长计划 第三期"},
        };
        String[] kinds = {"", "活动", "桥段", "秒拍", "成长计划"};
        for (int i = 0; i < ev.length; i++) {
            Event e = new Event();
            e.id = (Integer) ev[i][0];
            e.type = (Integer) ev[i][1];
            e.open = (Boolean) ev[i][2];
            e.banner = (Boolean) ev[i][3];
            e.title = (String) ev[i][4];
            e.img = "files/seed/event" + e.id + ".png";
            putFile(e.img, Png.solid(480, 270, colours[i % colours.length]));
            e.effectiveMonth = e.open ? "2026年" + (e.id % 12 + 1) + "月" : "已结束";
            String text = e.title + "（" + kinds[e.type] + "）面向所有热爱表演的朋友开放。";
            // Events and plans (types 1, 4) show HTML; the plot and seconds-shot screens plain text.
            e.content = e.type == 2 || e.type == 3 ? text + "上传参赛视频即可参与，优秀作品将获得推荐与礼物奖励。"
                    : "<p>" + text + "</p><p>报名后请按时参加，优秀作品将获得推荐与礼物奖励。</p>";
            if (e.type == 2 || e.type == 3) {
                e.lyric = "第一句：台上一分钟\n第二句：台下十年功\n第三句：请带着你的精彩来";
            }
            events.put(e.id, e);
        }

        String[] giftNames = {"鲜花", "掌声", "爱心", "奖杯", "皇冠", "火箭"};
        int[] giftColours = {0xEC407A, 0xFFCA28, 0xE53935, 0xFFB300, 0xAB47BC, 0x42A5F5};
        for (int i = 0; i < giftNames.length; i++) {
            Gift g = new Gift();
            g.id = i + 1;
            g.name = giftNames[i];
            g.pic = "files/seed/gift" + g.id + ".png";
            putFile(g.pic, Png.solid(96, 96, giftColours[i]));
            gifts.put(g.id, g);
        }

        String[] ns = {"汉族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族",
                "朝鲜族", "满族", "侗族", "瑶族", "白族", "土家族", "哈尼族", "傣族", "黎族"};
        for (int i = 0; i < ns.length; i++) {
            nations.add(obj("id", i + 1, "name", ns[i]));
        }

        Object[][] groups = {
                {1, "表演", new String[]{"歌手", "舞者", "演员", "主持人"}},
                {2, "器乐", new String[]{"钢琴", "小提琴", "古筝", "吉他"}},
                {3, "其他", new String[]{"模特", "书画", "曲艺"}},
        };
        int typeId = 100;
        for (Object[] g : groups) {
            List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
            int order = 1;
            for (String n : (String[]) g[2]) {
                children.add(obj("pTypeId", ++typeId, "pTypeName", n, "displayOrder", order++,
                        "isVisible", 1, "upId", g[0]));
            }
            personTypes.add(obj("pTypeId", g[0], "pTypeName", g[1], "displayOrder", g[0],
                    "pTypeList", children));
        }
    }

    /** Grants given to every new account ("系统赠送"). */
    static final int[][] REGISTER_GRANT = {{1, 20}, {2, 20}, {3, 10}, {4, 5}, {5, 2}, {6, 1}};

    private void loadProvinces() {
        String text = null;
        try {
            File f = new File("src/main/assets/provinces.json");
            if (f.isFile()) {
                text = new String(Files.readAllBytes(f.toPath()), Http.UTF8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read provinces.json", e);
        }
        if (text == null) {
            throw new IllegalStateException("provinces.json not found: start from the project root"
                    + " (src/main/assets/provinces.json)");
        }
        JsonObject root = new JsonParser().parse(text).getAsJsonObject();
        for (JsonElement pe : root.getAsJsonArray("result")) {
            JsonObject po = pe.getAsJsonObject();
            Province p = new Province();
            p.id = po.get("id").getAsInt();
            p.name = po.get("name").getAsString();
            if (po.has("city")) {
                for (JsonElement ce : po.getAsJsonArray("city")) {
                    JsonObject co = ce.getAsJsonObject();
                    p.cities.put(co.get("id").getAsInt(), co.get("name").getAsString());
                }
            }
            provinces.put(p.id, p);
        }
    }

    // ---------------------------------------------------------------- helpers

    String random(int n) {
        String a = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(a.charAt(rnd.nextInt(a.length())));
        }
        return b.toString();
    }

    void putFile(String rel, byte[] data) {
        files.put(rel, data);
        fileTypes.put(rel, sniff(rel, data));
    }

    /** Stores an upload under files/up/ and returns its relative path. */
    String store(String filename, byte[] data) {
        String safe = filename == null ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String rel = "files/up/" + (nextFile++) + "-" + safe;
        putFile(rel, data);
        return rel;
    }

    private static String sniff(String name, byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) {
            return "image/jpeg";
        }
        if (d.length > 4 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "image/png";
        }
        if (d.length > 4 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "image/gif";
        }
        String n = name.toLowerCase();
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    String url(String rel) {
        return rel == null || rel.isEmpty() ? "" : base + rel;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static <T> List<T> page(List<T> all, int index) {
        int from = (Math.max(index, 1) - 1) * PAGE;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    String img(User u) {
        return url(u.avatar);
    }

    String sexText(User u) {
        return u.sex == 1 ? "女" : "男";
    }

    String provinceCity(User u) {
        Province p = provinces.get(u.provinceId);
        if (p == null) {
            return "";
        }
        String c = p.cities.get(u.cityId);
        return c == null ? p.name : p.name + " " + c;
    }

    String ageStage(User u) {
        if (!u.ageStage.isEmpty() || u.age <= 0) {
            return u.ageStage;
        }
        return u.age < 12 ? "儿童" : u.age < 18 ? "少年" : u.age < 36 ? "青年" : u.age < 60 ? "中年" : "老年";
    }

    boolean isFriend(int a, int b) {
        User u = users.get(a);
        return u != null && u.friends.contains(b);
    }

    boolean isWatch(int follower, int followee) {
        User u = users.get(follower);
        return u != null && u.following.contains(followee);
    }

    FriendReq pending(int from, int to) {
        for (FriendReq r : requests) {
            if (r.from == from && r.to == to) {
                return r;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- counts and rankings

    static int praiseCount(Post p) {
        return p.likes.size();
    }

    static int messageCount(Post p) {
        int n = 0;
        for (Msg m : p.msgs) {
            if (m.isMessage) {
                n++;
            }
        }
        return n;
    }

    /** Gifts on a post = sum of the counts given. */
    static int presentCount(Post p) {
        int n = 0;
        for (Msg m : p.msgs) {
            if (!m.isMessage) {
                n += m.count;
            }
        }
        return n;
    }

    /** Video score: gifts×5 + likes×3 + comments×2 + plays (scanCount)×1. */
    static int popularity(Post p) {
        return presentCount(p) * 5 + praiseCount(p) * 3 + messageCount(p) * 2 + p.scan;
    }

    /** Star score: the user's posts' popularity + fans×2 + friends×3. */
    int star(User u) {
        int s = u.fans.size() * 2 + u.friends.size() * 3;
        for (Post p : posts.values()) {
            if (p.uId == u.id) {
                s += popularity(p);
            }
        }
        return s;
    }

    /** Gifts received by u (sum of counts). */
    int received(User u) {
        int n = 0;
        for (Post p : posts.values()) {
            if (p.uId == u.id) {
                n += presentCount(p);
            }
        }
        return n;
    }

    List<User> usersByStar() {
        List<User> l = new ArrayList<User>(users.values());
        final Map<Integer, Integer> score = new HashMap<Integer, Integer>();
        for (User u : l) {
            score.put(u.id, star(u));
        }
        Collections.sort(l, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                int c = score.get(b.id).compareTo(score.get(a.id));
                return c != 0 ? c : a.id - b.id;
            }
        });
        return l;
    }

    /** Posts matching a filter, newest first. */
    interface Filter {
        boolean keep(Post p);
    }

    List<Post> posts(Filter f) {
        List<Post> l = new ArrayList<Post>();
        for (Post p : posts.values()) {
            if (f.keep(p)) {
                l.add(p);
            }
        }
        Collections.reverse(l);
        return l;
    }

    static void byPopularity(List<Post> l) {
        Collections.sort(l, new Comparator<Post>() {
            @Override
            public int compare(Post a, Post b) {
                int c = popularity(b) - popularity(a);
                return c != 0 ? c : b.id - a.id;
            }
        });
    }

    // ---------------------------------------------------------------- JSON views

    Map<String, Object> person(User u) {
        return obj("uId", u.id, "perName", u.name, "perImg", img(u));
    }

    List<Map<String, Object>> praiseList(Post p) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        List<Integer> ids = new ArrayList<Integer>(p.likes.keySet());
        Collections.reverse(ids);
        for (Integer id : ids) {
            l.add(person(users.get(id)));
        }
        return l;
    }

    /** Comments and gifts of a post, newest first. */
    List<Map<String, Object>> messageList(Post p) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (int i = p.msgs.size() - 1; i >= 0; i--) {
            Msg m = p.msgs.get(i);
            User u = users.get(m.uId);
            Gift g = gifts.get(m.giftId);
            l.add(obj("isMessage", m.isMessage, "message", m.message, "uId", u.id, "perName", u.name,
                    "perImg", img(u), "addTime", time(m.time),
                    "name", g == null ? "" : g.name, "picPath", g == null ? "" : url(g.pic),
                    "count", m.count));
        }
        return l;
    }

    Map<String, Object> huoDong(Post p) {
        Event e = events.get(p.eventId);
        return e == null ? null : obj("id", e.id, "title", e.title, "hdType", e.type);
    }

    /** The post ("activity") object; also used as a "work". */
    Map<String, Object> post(Post p, int viewer) {
        User u = users.get(p.uId);
        Event e = events.get(p.eventId);
        List<String> imgs = new ArrayList<String>();
        for (String i : p.imgs) {
            imgs.add(url(i));
        }
        List<Map<String, Object>> msgs = messageList(p);
        Map<String, Object> m = obj(
                "id", p.id, "uId", u.id, "userName", u.name, "userImg", img(u),
                "title", p.title, "reTitle", p.title, "fontContent", p.fontContent,
                "vwContent", p.fontContent, "vwIntroduction", e == null ? "" : e.title,
                "addTime", time(p.time), "rType", p.rType, "imgList", imgs,
                "videoPath", url(p.video), "videoImg", url(p.videoImg), "audioPath", "",
                "scanCount", p.scan, "praiseCount", praiseCount(p), "messageCount", messageCount(p),
                "presentCount", presentCount(p), "isDianZaned", p.likes.containsKey(viewer),
                "praiseList", praiseList(p), "presentMessageList", msgs, "messageList", msgs);
        Map<String, Object> hd = huoDong(p);
        if (hd != null) {
            m.put("huoDongInfo", hd);
        }
        return m;
    }

    List<Map<String, Object>> postList(List<Post> l, int viewer) {
        List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
        for (Post p : l) {
            r.add(post(p, viewer));
        }
        return r;
    }

    /** Cover of a post for thumbnail lists. */
    String cover(Post p) {
        if (!p.videoImg.isEmpty()) {
            return url(p.videoImg);
        }
        return p.imgs.isEmpty() ? url("files/seed/avatar.png") : url(p.imgs.get(0));
    }

    /** Row of CompletedActList / ExcellentActList. */
    Map<String, Object> entry(Post p) {
        User u = users.get(p.uId);
        return obj("id", p.id, "title", p.title.isEmpty() ? p.fontContent : p.title,
                "userName", u.name, "userImg", img(u), "imgPath", cover(p), "uid", u.id);
    }

    Map<String, Object> eventCard(Event e) {
        return obj("id", e.id, "img", url(e.img), "title", e.title, "type", e.type, "isUse", e.open ? 1 : 0);
    }

    /** basicInfo of a detail screen: the author as seen by the viewer. */
    Map<String, Object> relation(User author, int viewer) {
        return obj("isFriend", isFriend(viewer, author.id), "isSelf", viewer == author.id,
                "isWatch", isWatch(viewer, author.id), "perImg", img(author), "perName", author.name);
    }

    Map<String, Object> feedUser(User u) {
        return obj("userId", u.id, "userName", u.name, "userImg", img(u));
    }

    /** Profile sections answered by Mine/UserInformation. */
    Map<String, Object> sections(User u) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        String[] labels = {"artName", "name", "school", "danwei"};
        for (int i = 0; i < SECTIONS.length; i++) {
            JsonArray a = u.sections.get(SECTIONS[i]);
            if (a == null) {
                a = new JsonArray();
            }
            StringBuilder text = new StringBuilder();
            for (JsonElement e : a) {
                if (e.isJsonObject() && e.getAsJsonObject().has(labels[i])) {
                    if (text.length() > 0) {
                        text.append("、");
                    }
                    text.append(e.getAsJsonObject().get(labels[i]).getAsString());
                }
            }
            m.put(SECTIONS[i], a);
            m.put(SECTIONS[i].replace("_", ""), text.toString());
        }
        return m;
    }

    Map<String, Object> userInfo(User u) {
        Map<String, Object> info = obj("uId", u.id, "name", u.name, "sex", sexText(u), "nation", u.nation,
                "provinceCity", provinceCity(u), "height", u.height, "weight", u.weight,
                "ageStage", ageStage(u), "personType", u.personType,
                "workAdd", u.workAdd, "recPerson", u.recPerson);
        info.putAll(u.extra);
        return info;
    }
}
