/*
 * Shows the logged-in user's profile as 21 rows built from TITLES, filled by three server reads:
 * getUserInfo for the first 17 rows, getPersonBasicInfo for the avatar, and loadSections for the
 * four section summaries in rows 17 to 20. A tap is routed by row index, either through the
 * parallel arrays EDIT_TYPES, RESULT_CODES and KEYS for text fields or through the switch in
 * onRowClick for the pickers and section screens. Every edit ends in saveInfo, which writes one
 * change and only then updates the row on screen. The avatar goes from album or camera to
 * cropImage, then saveHeadImage, then saveInfo with the file. The changeInfo receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.galvotia.nplan.activitys;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.AchievementAdapter;
import com.galvotia.nplan.adapter.BasicInfoAdapter;
import com.galvotia.nplan.beans.AddInformationBean;
import com.galvotia.nplan.beans.BasicInfo;
import com.galvotia.nplan.beans.CodeBean;
import com.galvotia.nplan.beans.NationBean;
import com.galvotia.nplan.beans.PerTypeListBean;
import com.galvotia.nplan.beans.PersonCenterBean;
import com.galvotia.nplan.beans.PersonInfoBean;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 基本资料: the current user's avatar and basic fields. Every change is saved on its own with
 * Mine/UploadInfo, the field as JSON in the "Data" part and a new avatar as the file part. A saved
 * avatar sends "changeHead" (extra "headurl", the local file) and a saved nickname "changeName",
 * which PersonalCenterActivity listens for.
 * Text fields are edited in ChangePersonalInfoActivity; sex, nation and person type are picked
 * from lists; the last rows open the profile sections, which are reloaded on "changeInfo".
 */
public class BasicInfoActivity extends BaseActivity {

    /** Request codes of the avatar flow of BaseActivity.showPhotoDialog and cropImage. */
    private static final int REQUEST_ALBUM = 0;
    private static final int REQUEST_CROP = 2;
    private static final int REQUEST_CAMERA = 3023;
    /** ChangePersonalInfoActivity answers with the field's own result code. */
    private static final int REQUEST_EDIT = 100;

    /**
     * Row positions in TITLES that onRowClick and the save calls refer to; rows 17 to 20 are the
     * four section rows that lie after the 17 entries of the parallel arrays.
     */
    private static final int ROW_NAME = 0;
    private static final int ROW_SEX = 1;
    private static final int ROW_NATION = 2;
    private static final int ROW_TYPE = 7;
    private static final int ROW_ART = 17;
    private static final int ROW_CERTIFICATE = 18;
    private static final int ROW_EDUCATION = 19;
    private static final int ROW_ACHIEVEMENT = 20;

    /**
     * One row per title, 21 in all; the first 17 line up index for index with EDIT_TYPES,
     * RESULT_CODES, KEYS and the values read in loadUserInfo, so a row that is added or moved must
     * change all of them together.
     */
    private static final String[] TITLES = {"昵称", "性别", "民族", "所在地", "身高(cm)", "体重(kg)", "年龄段",
            "人员类型", "家长/推荐人", "家长/推荐人电话", "身份证号", "学校", "手机号码", "固定电话", "QQ", "微信",
            "单位", "艺术特长", "证书", "教育经历", "艺术成就"};
    /** The "type" extra of ChangePersonalInfoActivity per row; null where the row is not a text field. */
    private static final String[] EDIT_TYPES = {"changeName", null, null, null, "changeHeight", "changeWeight", null,
            null, "parentOrReferrer", "parentOrReferrerNumber", "identityCard", "schoolName2", "phoneNumber",
            "telephone", "QQnumber", "wechatID", "companyInBasic"};
    /** The result code ChangePersonalInfoActivity sets for the row's type. */
    private static final int[] RESULT_CODES = {11, 0, 0, 0, 12, 36, 0, 0, 13, 14, 15, 16, 17, 18, 19, 20, 40};
    /** The key of the text field's value in the "Data" JSON. */
    private static final String[] KEYS = {"name", null, null, null, "height", "weight", null, null,
            "recPerson", "recPersonPhone", "idCard", "schoolName", "phoneNumber", "telephone", "qq", "wechat",
            "workAdd"};

    ImageView ivHead;
    ListView lvBasicInfo;
    private List<BasicInfo> rows = new ArrayList<>();
    private BasicInfoAdapter adapter;
    /**
     * Refilled in place by loadSections and then announced to achievementAdapter, which the
     * achievement dialog builds on this list.
     */
    private List<AddInformationBean.ResultBean.AchievementListBean> achievements = new ArrayList<>();
    /**
     * Null until the achievement dialog is first opened; loadSections checks for that.
     */
    private AchievementAdapter achievementAdapter;
    /**
     * Read once when the screen is built, and used by the user and section reads.
     */
    private int userId = App.getLoginId();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("基本资料");
        ivHead = findViewById(R.id.iv_head);
        lvBasicInfo = findViewById(R.id.lv_basic_info);
        // The rows exist before any reply arrives, so the callbacks can set rows by index without
        // a size check.
        for (String title : TITLES) {
            BasicInfo row = new BasicInfo();
            row.setTitle(title);
            rows.add(row);
        }
        adapter = new BasicInfoAdapter(this, R.layout.item_change_education_experience, rows);
        lvBasicInfo.setAdapter(adapter);
        lvBasicInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(position);
            }
        });
        findViewById(R.id.ll_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPhotoDialog starts the album or camera request whose answer comes back in
                // onActivityResult.
                showPhotoDialog();
            }
        });
        // These reads run at the same time; each fills its own rows, so the order in which they
        // arrive does not matter.
        loadUserInfo();
        loadSections();
        // The add/change screens send changeInfo after a successful write, which brings the
        // section summaries here up to date.
        registerReceiver(changeInfoReceiver, new IntentFilter("changeInfo"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; the receiver must not outlive the activity.
        unregisterReceiver(changeInfoReceiver);
        super.onDestroy();
    }

    public BroadcastReceiver changeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadSections();
        }
    };

    private void onRowClick(int position) {
        // Rows 17 to 20 lie past the 17 entries of EDIT_TYPES, so the length check lets them reach
        // the switch, and null entries fall through as well. For example, row 4 opens the editor
        // with type changeHeight and title 身高(cm), while row 18 opens CertificateActivity.
        if (position < EDIT_TYPES.length && EDIT_TYPES[position] != null) {
            Intent intent = new Intent(this, ChangePersonalInfoActivity.class);
            intent.putExtra("type", EDIT_TYPES[position]);
            intent.putExtra("title", TITLES[position]);
            startActivityForResult(intent, REQUEST_EDIT);
            return;
        }
        // Rows 3 (所在地) and 6 (年龄段) have neither an edit type nor a case, so a tap on them does
        // nothing.
        switch (position) {
            case ROW_SEX:
                showSexDialog();
                break;
            case ROW_NATION:
                showNationDialog();
                break;
            case ROW_TYPE:
                showPersonTypeDialog();
                break;
            case ROW_ART:
                startActivity(new Intent(this, ArtSpecialityActivity.class));
                break;
            case ROW_CERTIFICATE:
                startActivity(new Intent(this, CertificateActivity.class));
                break;
            case ROW_EDUCATION:
                startActivity(new Intent(this, EducationExperienceActivity.class));
                break;
            case ROW_ACHIEVEMENT:
                showAchievementDialog();
                break;
        }
    }

    private void loadUserInfo() {
        // Reads the text fields; a 401 or a closed connection ends the session through
        // forceLogout, the rule every call in this screen follows except the avatar read.
        apiService.getUserInfo(apiClient.getTokenAuthorization(), userId).enqueue(new Callback<PersonInfoBean>() {
            @Override
            public void onResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                if (response.isSuccessful()) {
                    PersonInfoBean bean = response.body();
                    // Both 200 and 201 count as success for this read, unlike the other reads
                    // here, which take only 200.
                    if (bean != null && (bean.getCode() == 200 || bean.getCode() == 201) && bean.getResult() != null) {
                        PersonInfoBean.ResultBean info = bean.getResult();
                        // Listed in row order 0 to 16, so values[i] goes into rows.get(i); the
                        // section rows are left to loadSections.
                        String[] values = {info.getName(), info.getSex(), info.getNation(), info.getProvinceCity(),
                                info.getHeight(), info.getWeight(), info.getAgeStage(), info.getPersonType(),
                                info.getRecPerson(), info.getRecPersonPhone(), info.getIdCard(), info.getSchoolName(),
                                info.getPhoneNumber(), info.getTelephone(), info.getQq(), info.getWechat(),
                                info.getWorkAdd()};
                        for (int i = 0; i < values.length; i++) {
                            rows.get(i).setInfo(values[i]);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (response.code() == 401) {
                    forceLogout();
                }
            }

            @Override
            public void onFailure(Call<PersonInfoBean> call, Throwable t) {
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
        // The avatar comes from a separate read; any failure, or an empty image path, leaves
        // ivHead as it is.
        apiService.getPersonBasicInfo(apiClient.getTokenAuthorization(), userId).enqueue(new Callback<PersonCenterBean>() {
            @Override
            public void onResponse(Call<PersonCenterBean> call, Response<PersonCenterBean> response) {
                if (response.isSuccessful()) {
                    PersonCenterBean bean = response.body();
                    if (bean != null && bean.getCode() == 200 && bean.getResult() != null
                            && bean.getResult().getBasicInfo() != null
                            && !TextUtils.isEmpty(bean.getResult().getBasicInfo().getPerImg())) {
                        // The placeholder also stands in when the image cannot be loaded.
                        Picasso.with(BasicInfoActivity.this).load(bean.getResult().getBasicInfo().getPerImg())
                                .placeholder(R.drawable.zwt_porital1).error(R.drawable.zwt_porital1)
                                .transform(new CircleTransformation()).into(ivHead);
                    }
                }
            }

            @Override
            public void onFailure(Call<PersonCenterBean> call, Throwable t) {
            }
        });
    }

    /**
     * The section rows show the server's summary texts; the achievement list also feeds the
     * achievement dialog while it is open.
     */
    private void loadSections() {
        // The same {eId:0, uId} request BaseAddInfoActivity uses to read the sections; no section
        // key is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("eId", 0);
        params.put("uId", userId);
        apiService.updateUserInfo(apiClient.getTokenAuthorization(), params).enqueue(new Callback<AddInformationBean>() {
            @Override
            public void onResponse(Call<AddInformationBean> call, Response<AddInformationBean> response) {
                if (response.isSuccessful()) {
                    AddInformationBean bean = response.body();
                    if (bean != null && bean.getCode() == 200 && bean.getResult() != null) {
                        AddInformationBean.ResultBean result = bean.getResult();
                        // The rows show the server's summary strings, while the full achievement
                        // list goes to the dialog.
                        rows.get(ROW_ART).setInfo(result.getArtSpeList());
                        rows.get(ROW_CERTIFICATE).setInfo(result.getCertificateList());
                        rows.get(ROW_EDUCATION).setInfo(result.getEduEducationList());
                        rows.get(ROW_ACHIEVEMENT).setInfo(result.getAchievementList());
                        adapter.notifyDataSetChanged();
                        // A null list from the server leaves the dialog empty rather than showing
                        // the previous entries.
                        achievements.clear();
                        if (result.getAchievement_List() != null) {
                            achievements.addAll(result.getAchievement_List());
                        }
                        // Skipped until the dialog has been opened once.
                        if (achievementAdapter != null) {
                            achievementAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (response.code() == 401) {
                    forceLogout();
                }
            }

            @Override
            public void onFailure(Call<AddInformationBean> call, Throwable t) {
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit answer is matched by request code whatever its result code, since
        // ChangePersonalInfoActivity answers with the field's own code. A cancelled edit comes
        // back as RESULT_CANCELED, which is 0, and the zero check below skips it along with the
        // rows that have no text field.
        if (requestCode == REQUEST_EDIT) {
            if (data == null) {
                return;
            }
            for (int row = 0; row < RESULT_CODES.length; row++) {
                if (RESULT_CODES[row] != 0 && RESULT_CODES[row] == resultCode) {
                    // The matching row's text is read under its code as a string; for example,
                    // result code 12 is row 4, read from extra "12" and sent as {"height": text}.
                    String text = data.getStringExtra(String.valueOf(resultCode));
                    Map<String, Object> info = new HashMap<>();
                    info.put(KEYS[row], text);
                    saveInfo(info, null, row, text);
                }
            }
        } else if (resultCode != RESULT_CANCELED) {
            // The photo requests are handled only when the user did not cancel.
            switch (requestCode) {
                case REQUEST_ALBUM:
                    if (data != null) {
                        // The picked image's Uri is handed to cropImage, whose answer returns as
                        // REQUEST_CROP.
                        cropImage(data.getData());
                    }
                    break;
                case REQUEST_CAMERA:
                    // The camera path crops from imageUri and does not read data, so a null intent
                    // is fine here.
                    cropImage(imageUri);
                    break;
                case REQUEST_CROP:
                    // Giving up the crop returns no data.
                    if (data != null && data.getExtras() != null) {
                        Bitmap photo = data.getExtras().getParcelable("data");
                        // A missing bitmap or a failed file write sends nothing.
                        File head = photo != null ? saveHeadImage(photo) : null;
                        if (head != null) {
                            // The avatar goes with an empty field map, so the Data part is the
                            // JSON {}.
                            saveInfo(new HashMap<String, Object>(), head, -1, null);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sends one change. With head set it is the new avatar, otherwise info holds the field shown
     * in row, whose text becomes text once the server took it.
     */
    private void saveInfo(Map<String, Object> info, final File head, final int row, final String text) {
        // info is sent as JSON text in the Data part; for example, a sex choice becomes {"sex":1}.
        RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), new Gson().toJson(info));
        MultipartBody.Part upfile = null;
        if (head != null) {
            // The file is sent under the part name upfile as image/jpeg, matching the JPEG that
            // saveHeadImage writes.
            upfile = MultipartBody.Part.createFormData("upfile", head.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), head));
        }
        // The progress shown here is dismissed in both callbacks.
        showProgress();
        apiService.uploadInfo(apiClient.getTokenAuthorization(), data, upfile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    if (head != null) {
                        // Loaded from the local file with the memory cache neither read nor
                        // written, so Picasso draws the new picture fresh and does not keep it in
                        // memory.
                        Picasso.with(BasicInfoActivity.this).load(head).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .placeholder(R.drawable.zwt_porital1).transform(new CircleTransformation()).into(ivHead);
                        Intent intent = new Intent("changeHead");
                        // The broadcast carries the local path, not a server address.
                        intent.putExtra("headurl", head.getAbsolutePath());
                        sendBroadcast(intent);
                    } else {
                        // The row is only updated after the server accepts the change, so a failed
                        // save keeps the old value on screen; row is -1 only for an avatar, which
                        // takes the branch above.
                        rows.get(row).setInfo(text);
                        adapter.notifyDataSetChanged();
                        // Only a nickname change is announced to other screens.
                        if (row == ROW_NAME) {
                            sendBroadcast(new Intent("changeName"));
                        }
                    }
                    CommonUtils.showToast(BasicInfoActivity.this, "保存成功");
                } else if (response.code() == 401) {
                    forceLogout();
                } else {
                    CommonUtils.showToast(BasicInfoActivity.this, errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgress();
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                } else {
                    CommonUtils.showToast(BasicInfoActivity.this, "保存失败");
                }
            }
        });
    }

    /**
     * The server's msg from an error reply, or "保存失败".
     */
    private String errorMessage(Response<ResponseBody> response) {
        try {
            // Any failure while reading or parsing the error body, including a missing body, drops
            // to the default text.
            CodeBean bean = new Gson().fromJson(response.errorBody().string(), CodeBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                return bean.getMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "保存失败";
    }

    private void showSexDialog() {
        new MaterialDialog.Builder(this)
                .title("性别")
                .items(R.array.sex)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        Map<String, Object> info = new HashMap<>();
                        // Sex is sent as the index of the tapped item in R.array.sex, so the
                        // second item sends 1, while the row shows the item's text.
                        info.put("sex", which);
                        saveInfo(info, null, ROW_SEX, text.toString());
                    }
                })
                .show();
    }

    private void showNationDialog() {
        // The nation list is fetched on every tap, and the dialog opens only once it arrives with
        // code 200.
        apiService.getNationList(apiClient.getTokenAuthorization()).enqueue(new Callback<NationBean>() {
            @Override
            public void onResponse(Call<NationBean> call, Response<NationBean> response) {
                if (response.isSuccessful()) {
                    NationBean bean = response.body();
                    if (bean != null && bean.getCode() == 200 && bean.getResult() != null) {
                        final List<NationBean.ResultBean> nations = bean.getResult();
                        String[] names = new String[nations.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = nations.get(i).getName();
                        }
                        new MaterialDialog.Builder(BasicInfoActivity.this)
                                .title("民族")
                                .items(names)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        // names was built in the order of nations, so which
                                        // indexes both.
                                        NationBean.ResultBean nation = nations.get(which);
                                        Map<String, Object> info = new HashMap<>();
                                        info.put("nationId", nation.getId());
                                        info.put("nation", nation.getName());
                                        saveInfo(info, null, ROW_NATION, nation.getName());
                                    }
                                })
                                .show();
                    }
                } else if (response.code() == 401) {
                    forceLogout();
                }
            }

            @Override
            public void onFailure(Call<NationBean> call, Throwable t) {
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
    }

    /**
     * The person types come in groups; the dialog lists every type as "group - type".
     */
    private void showPersonTypeDialog() {
        apiService.getPerTypeList(apiClient.getTokenAuthorization()).enqueue(new Callback<PerTypeListBean>() {
            @Override
            public void onResponse(Call<PerTypeListBean> call, Response<PerTypeListBean> response) {
                if (response.isSuccessful()) {
                    PerTypeListBean bean = response.body();
                    if (bean != null && bean.getCode() == 200 && bean.getResult() != null) {
                        // types and names are filled together so that the index a tap returns
                        // picks the matching type; groups without a list add nothing.
                        final List<PerTypeListBean.ResultBean.PTypeListBean> types = new ArrayList<>();
                        List<String> names = new ArrayList<>();
                        for (PerTypeListBean.ResultBean group : bean.getResult()) {
                            if (group.getPTypeList() == null) {
                                continue;
                            }
                            for (PerTypeListBean.ResultBean.PTypeListBean type : group.getPTypeList()) {
                                types.add(type);
                                // For example, group G with types a and b gives "G - a" and "G -
                                // b", and a tap on the second sends type b.
                                names.add(group.getPTypeName() + " - " + type.getPTypeName());
                            }
                        }
                        new MaterialDialog.Builder(BasicInfoActivity.this)
                                .title("人员类型")
                                .items(names.toArray(new String[names.size()]))
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        PerTypeListBean.ResultBean.PTypeListBean type = types.get(which);
                                        Map<String, Object> info = new HashMap<>();
                                        info.put("personTypeId", type.getPTypeId());
                                        info.put("personType", type.getPTypeName());
                                        // The row shows the type name alone, without its group.
                                        saveInfo(info, null, ROW_TYPE, type.getPTypeName());
                                    }
                                })
                                .show();
                    }
                } else if (response.code() == 401) {
                    forceLogout();
                }
            }

            @Override
            public void onFailure(Call<PerTypeListBean> call, Throwable t) {
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
    }

    /**
     * Lists the art achievements; a tap on one changes it, "添加" adds one. The list follows
     * loadSections while the dialog is open.
     */
    private void showAchievementDialog() {
        // The 添加 button opens the add screen with type add, so its save appends a new achievement;
        // the list below updates through loadSections when that save sends changeInfo.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("艺术成就")
                .customView(R.layout.dialog_list, false)
                .positiveText("添加")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(BasicInfoActivity.this, AddArtAchievementActivity.class);
                        intent.putExtra("type", "add");
                        startActivity(intent);
                    }
                })
                .show();
        ListView listView = dialog.getCustomView().findViewById(R.id.listView);
        // A new adapter is made on each opening and kept in the field so loadSections can refresh
        // it while the dialog is up.
        achievementAdapter = new AchievementAdapter(this, R.layout.item_change_education_experience, achievements);
        listView.setAdapter(achievementAdapter);
    }

    /**
     * Writes the cropped avatar to a new file under the app's files; null if that fails.
     */
    private File saveHeadImage(Bitmap bitmap) {
        // Files go to the app's private files directory, in a PersonImage folder made on first
        // use.
        File dir = new File(getFilesDir(), "PersonImage");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current time in milliseconds, so each crop gets a file of its own.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // JPEG at quality 80, the type the upload declares.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                // Closed in finally so the stream is released even when compress or flush throws;
                // an IOException then yields null.
                fos.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
