/*
 * Shows one activity's details and lets the logged-in user enroll in it. onCreate reads the id and
 * type extras and starts loadDetailInfo, whose response fills the title, image, month and HTML
 * content and sets up the button from the result's canJoin code. onClick branches on that same
 * code: 1 enrolls at once with the stored profile through submitSignUp, and 3 opens a dialog where
 * the user edits age, unit or school and referee before submitInfo sends them. Both enroll paths
 * post to enrollUser and, on success, switch the button to the enrolled text that later clicks
 * check.
 */
package com.galvotia.nplan.activitys;

import okhttp3.ResponseBody;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.DetailInfoBean;
import com.galvotia.nplan.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailInfoActivity extends BaseActivity {
    @BindView(R.id.title_img)
    ImageView titleImg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.effectiveMonth)
    TextView effectiveMonth;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.gogogo)
    Button gogogo;
    int activityId;
    int activityType;
    /**
     * These dialog views stay null until showPerfectInfoDialog runs; submitInfo reads the edits.
     */
    EditText ageEdit;
    EditText refereeEdit;
    EditText unitOrSchoolEdit;
    TextView schoolLabel;
    TextView refereeLabel;
    /**
     * Holds the latest detail response and is null until loadDetailInfo succeeds; onClick checks
     * it before using it.
     */
    DetailInfoBean detailInfo;
    MaterialDialog perfectInfoDialog;
    TextView ageLabel;

    /**
     * Needs detailInfo with at least three perenInfo entries: entry 0 fills the age field, entry 1
     * fills unit or school, and entry 2 fills referee.
     */
    private void showPerfectInfoDialog() {
        // autoDismiss(false) keeps the dialog open when the positive button fails validation; only
        // a passing check dismisses it, right after submitInfo has been called.
        perfectInfoDialog = new MaterialDialog.Builder(this)
                .title("请完善资料")
                .customView(R.layout.perfact_info_dialog, false)
                .autoDismiss(false)
                .positiveText("确认报名")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        // Rejects an empty age or an empty unit or school after trimming, while
                        // the referee may stay empty; the age range is checked later in
                        // submitInfo.
                        if (ageEdit.getText().toString().trim().length() < 1 | unitOrSchoolEdit.getText().toString().trim().length() < 1|ageEdit.getText().toString().trim().equals("")) {
                            CommonUtils.showToast(DetailInfoActivity.this, "请填写完整,且年龄不为\"0\" ");
                        } else {
                            submitInfo();
                            perfectInfoDialog.dismiss();
                        }
                    }
                }).show();
        // The views come from the built dialog's custom view and are kept in fields so the
        // positive callback and submitInfo can read them later.
        ageEdit = perfectInfoDialog.getView().findViewById(R.id.et_age);
        refereeEdit = perfectInfoDialog.getView().findViewById(R.id.et_referee);
        unitOrSchoolEdit = perfectInfoDialog.getView().findViewById(R.id.et_unit_or_school);
        ageLabel = perfectInfoDialog.getView().findViewById(R.id.tv_age);
        schoolLabel = perfectInfoDialog.getView().findViewById(R.id.tv_school_util);
        refereeLabel = perfectInfoDialog.getView().findViewById(R.id.tv_referee);
        // A stored age of "0" counts as unset, so the edit starts empty; any other value is
        // prefilled.
        if (detailInfo.getResult().getPerenInfo().get(0).getValue().equals("0")) {
            ageLabel.setText(detailInfo.getResult().getPerenInfo().get(0).getName() + ":");
            ageEdit.setText("");
        } else {
            ageLabel.setText(detailInfo.getResult().getPerenInfo().get(0).getName() + ":");
            ageEdit.setText(detailInfo.getResult().getPerenInfo().get(0).getValue());
        }
        // Together the two flags below reduce to "value is non-null". An empty referee therefore
        // still gets its label and an empty text, while a null value leaves both views as the
        // layout set them.
        boolean haveReferre = detailInfo.getResult().getPerenInfo().get(2).getValue() != null && !detailInfo.getResult().getPerenInfo().get(2).getValue().equals("");
        boolean hasReferrePersonName = (detailInfo.getResult().getPerenInfo().get(2).getValue() != null);
        if (haveReferre | hasReferrePersonName) {
            refereeLabel.setText(detailInfo.getResult().getPerenInfo().get(2).getName() + ":");
            refereeEdit.setText(detailInfo.getResult().getPerenInfo().get(2).getValue());
        }
        // Same rule as for the referee: the unit or school entry is copied whenever its value is
        // non-null.
        boolean haveSchool = detailInfo.getResult().getPerenInfo().get(1).getValue() != null && !detailInfo.getResult().getPerenInfo().get(1).getValue().equals("");
        boolean hasShcoolUtil = (detailInfo.getResult().getPerenInfo().get(1).getValue() != null);
        if (haveSchool | hasShcoolUtil) {
            schoolLabel.setText(detailInfo.getResult().getPerenInfo().get(1).getName() + ":");
            unitOrSchoolEdit.setText(detailInfo.getResult().getPerenInfo().get(1).getValue());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_info;
    }

    /**
     * Fetches the details for activityType and activityId with the token and the login id;
     * Retrofit on Android delivers the callback on the main thread, so the views are updated
     * directly.
     */
    public void loadDetailInfo() {

        Map<String, Object> params = new HashMap<>();
        params.put("type", activityType);
        params.put("id", activityId);
        // The progress indicator is dismissed on every response and in onFailure.
        showProgress();
        apiService.getDetailInfo(apiClient.getTokenAuthorization(), activityType, activityId, App.getLoginId()).enqueue(new Callback<DetailInfoBean>() {
            @Override
            public void onResponse(Call<DetailInfoBean> call, Response<DetailInfoBean> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    detailInfo = response.body();
                    // Only result codes 200 and 201 fill the screen; any other code leaves the
                    // views unchanged.
                    if (detailInfo.getCode() == 200 || detailInfo.getCode() == 201) {
                        if (detailInfo.getResult() == null) {
                            CommonUtils.showToast(DetailInfoActivity.this, "没有数据");
                        } else {
                            title.setText(detailInfo.getResult().getTitle());
                            // Picasso rejects an empty path string, so an empty image URL is
                            // passed as null instead. RGB_565 uses half the bitmap memory of
                            // ARGB_8888, and the two memory policies neither read from nor write
                            // to Picasso's memory cache.
                            Picasso.with(DetailInfoActivity.this)
                                    .load(android.text.TextUtils.isEmpty(detailInfo.getResult().getImg()) ? null : detailInfo.getResult().getImg())
                                    .config(Bitmap.Config.RGB_565)
                                    .error(R.mipmap.zwt)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .into(titleImg);
                            effectiveMonth.setText(detailInfo.getResult().getEffectiveMonth());
                            if (detailInfo.getResult().getContent() != null) {
                                // The content is rendered as HTML with an indent prepended to its
                                // first line; null content leaves the view untouched.
                                content.setText(Html.fromHtml("　　"+detailInfo.getResult().getContent()));
                            }
                            // canJoin 0 and 2 show a closed label and disable clicks. Code 4 shows
                            // the enrolled label but stays clickable so onClick can answer with a
                            // toast. Codes 1 and 3 leave the button as laid out for onClick to
                            // handle.
                            switch (detailInfo.getResult().getCanJoin()) {
                                case 0:
                                    gogogo.setText("已过期");
                                    gogogo.setBackgroundResource(R.drawable.shape_button_joined);
                                    gogogo.setClickable(false);
                                    break;
                                case 2:
                                    gogogo.setText("不可参与");
                                    gogogo.setBackgroundResource(R.drawable.shape_button_joined);
                                    gogogo.setClickable(false);
                                    break;
                                case 4:
                                    gogogo.setText("已报名");
                                    gogogo.setBackgroundResource(R.drawable.shape_button_joined);
                                    break;
                            }
                        }
                    }
                } else {
                    // Of the failed status codes, only 401 is handled here, by logging out. The
                    // others only dismiss the progress indicator.
                    if (response.code() == 401) {
                        forceLogout();
                        dismissProgress();
                    } else {
                        dismissProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<DetailInfoBean> call, Throwable t) {
                dismissProgress();
                // A failure whose message is exactly "closed" is treated as an ended session and
                // logs out; other failures only hide the progress.
                if (t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
    }

    /**
     * Sends the dialog's entries to enrollUser. The age must pass CommonUtils.isValidAge on the
     * trimmed text and must not be "0"; otherwise only the range toast is shown and nothing is
     * sent.
     */
    public void submitInfo() {
        int age = 0;
        boolean ageIsVaild = CommonUtils.isValidAge(ageEdit.getText().toString().trim());
        if (!ageEdit.getText().toString().equals("0") & ageIsVaild) {
            age = Integer.parseInt(ageEdit.getText().toString().trim());
            Map<String, Object> params = new HashMap<>();
            params.put("id", activityId);
            params.put("uid", App.getLoginId());
            params.put("type", activityType);
            params.put("age", age);
            // Unit or school and referee are sent untrimmed, and the referee may be empty.
            params.put("workAdd", unitOrSchoolEdit.getText().toString());
            params.put("recPerson", refereeEdit.getText().toString());
            apiService.enrollUser(apiClient.getTokenAuthorization(), params).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // Only status 200 counts as enrolled; any other 2xx status changes
                        // nothing.
                        if (response.code() == 200) {
                            CommonUtils.showToast(DetailInfoActivity.this, "报名成功，请按时参加");
                            gogogo.setText("已报名");
                            gogogo.setBackgroundResource(R.drawable.shape_button_joined);
                            // The button stays clickable after enrolling; onClick then matches its
                            // new text and shows the already-enrolled toast instead of sending
                            // again.
                            gogogo.setClickable(true);
                            ageEdit.setText("");
                            unitOrSchoolEdit.setText("");
                            refereeEdit.setText("");
                        }
                    } else {
                        if (response.code() == 401) {
                            forceLogout();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (t != null && t.getMessage() != null) {
                        if (t.getMessage().equals("closed")) {
                            forceLogout();
                        } else {
                            CommonUtils.showToast(DetailInfoActivity.this, "网络信号不稳定，请稍后再点");
                        }

                    }
                }
            });
        } else {
            CommonUtils.showToast(this, "年龄范围为1~120");
        }

    }

    /**
     * Clicks do nothing until a detail result is loaded. The button-text check runs before
     * canJoin, so a user who enrolled on this screen, whose stored canJoin is still 1 or 3, is not
     * enrolled a second time.
     */
    @OnClick(R.id.gogogo)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gogogo:
                if (detailInfo != null && detailInfo.getResult() != null) {
                    if (gogogo.getText().toString().equals("已报名")) {
                        CommonUtils.showToast(this, "已经报名了哦");
                        return;
                    }
                    // Code 0 has no case here because loadDetailInfo already made the button
                    // unclickable for 0 and 2.
                    switch (detailInfo.getResult().getCanJoin()) {
                        case 1:
                            submitSignUp();
                            break;
                        case 2:
                            //不可参与
                            break;
                        case 3:
                            //完善资料
                            showPerfectInfoDialog();
                            break;
                        case 4:
                            CommonUtils.showToast(this, "已经报名了哦");
                            break;
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras give -1, which is then sent to the server unchanged.
        activityId = intent.getIntExtra("id", -1);
        activityType = intent.getIntExtra("type", -1);
        setTitle("活动详情");
        loadDetailInfo();
    }

    /**
     * Enrolls directly with the loaded profile. Entry 0 must hold an integer string, because
     * Integer.parseInt throws NumberFormatException otherwise; entries 1 and 2 are passed on as
     * they are.
     */
    public void submitSignUp() {

        int age = Integer.parseInt(detailInfo.getResult().getPerenInfo().get(0).getValue().toString());
        Map<String, Object> params = new HashMap<>();
        params.put("id", activityId);
        params.put("uid", App.getLoginId());
        params.put("type", activityType);
        params.put("age", age);
        params.put("workAdd", detailInfo.getResult().getPerenInfo().get(1).getValue());
        params.put("recPerson", detailInfo.getResult().getPerenInfo().get(2).getValue());
        apiService.enrollUser(apiClient.getTokenAuthorization(), params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        CommonUtils.showToast(DetailInfoActivity.this, "报名成功，请按时参加");
                        gogogo.setText("已报名");
                        gogogo.setBackgroundResource(R.drawable.shape_button_joined);
                        gogogo.setClickable(true);
                    }
                } else {
                    // A 401 logs out; any other failed status shows a retry toast.
                    if (response.code() == 401) {
                        forceLogout();
                        dismissProgress();
                    } else {
                        CommonUtils.showToast(DetailInfoActivity.this, "报名失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t != null && t.getMessage() != null) {
                    if (t.getMessage().equals("closed")) {
                        forceLogout();
                    } else {
                        CommonUtils.showToast(DetailInfoActivity.this, "网络信号不稳定，请稍后再点");
                    }

                }
            }
        });
    }
}
