/*
 * Collects the second step of registration (nickname, password, sex, province and city, and an
 * optional avatar) and posts it together with the phone number and SMS code taken from the
 * starting Intent. onClick fans out to dialogs that fill shared state such as selectedProvince,
 * selectedCity, sexIndex and imagePath, and submitRegister reads that state, validates it in a
 * fixed order and sends a multipart request. Avatar selection flows through onActivityResult into
 * handleCropResult, which shows the cropped bitmap and saves it so its path can be uploaded. A
 * successful response stores the session in App and opens the main screen.
 */
package com.galvotia.nplan.activitys;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.LoginIn;
import com.galvotia.nplan.beans.ProvinceBean;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Avatar view; a tap starts photo selection and handleCropResult replaces its image.
     */
    @BindView(R.id.iv_header1)
    ImageView ivHeader1;
    /**
     * Created on first use and reused afterwards, together with its list and adapter.
     */
    MaterialDialog provinceDialog;
    ListView provinceList;
    ArrayAdapter<String> provinceAdapter;
    ListView cityList;
    ArrayAdapter<String> cityAdapter;

    /**
     * Loaded once when the province dialog is first built; list row positions index directly into
     * its result list.
     */
    ProvinceBean provinceBean;
    /**
     * Both selections are required by submitRegister; the province is set from the province
     * dialog, the city only from the city dialog.
     */
    ProvinceBean.Province selectedProvince;
    ProvinceBean.Province.City selectedCity;
    MaterialDialog cityDialog;
    /**
     * Path of the saved avatar file; null means the request is sent without a photo.
     */
    private String imagePath = null;
    /**
     * Row position chosen in the sex dialog, sent as a string.
     */
    int sexIndex;
    @BindView(R.id.register_button)
    Button register;

    @BindView(R.id.textView_province)
    TextView textProvince;

    @BindView(R.id.sex)
    TextView textsex;
    @BindView(R.id.username)
    EditText userName;
    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.register_form)
    LinearLayout registerForm;


    /**
     * Both come from Intent extras and are sent unchanged in the request.
     */
    String phone;
    String smsCode;

    @Override
    protected int getLayoutId() {
        supportRequestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_register_finish;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("phone");
        smsCode = getIntent().getStringExtra("sms");

        // Caps the nickname at 8 characters, so typed input beyond that is cut off before
        // validation sees it.
        userName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

    }

    /**
     * Builds a fresh dialog each time a province is picked, adding the cities in list order so a
     * tapped row position maps straight into cities.
     */
    private void showCityDialog(ProvinceBean.Province province, final List<ProvinceBean.Province.City> cities) {
        cityDialog = new MaterialDialog.Builder(this)
                .title(province.getName())
                .customView(R.layout.dialog_list, false)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        cityDialog.dismiss();
                        showProvinceDialog();
                    }
                })
                .autoDismiss(false)
                .neutralText("返回选择省")
                .show();
        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (ProvinceBean.Province.City city : cities) {
            cityAdapter.add(city.getName());
        }
        cityList = cityDialog.getCustomView().findViewById(R.id.listView);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCity = cities.get(position);
                cityDialog.dismiss();
                // A province "P" with city "C" shows as "P/C".
                textProvince.setText(selectedProvince.getName() + "/" + selectedCity.getName());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case 0:
                    cropImage(data.getData());
                    break;
                // 如果是调用相机拍照时
                case 3023:
                    cropImage(imageUri);
                    break;
                // 取得裁剪后的图片
                case 2:
                    // 非空判断一定要做，否则放弃裁剪时会报NullPointerException
                    if (data != null) {
                        handleCropResult(data);
                    }
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.register_button, R.id.textView_province, R.id.sex, R.id.back, R.id.iv_header1})
    public void onClick(View v) {
        // Single handler for all the clickable views bound by the view binder, dispatched by view
        // id.
        switch (v.getId()) {
            case R.id.register_button:
                submitRegister();
                break;
            case R.id.textView_province:
                showProvinceDialog();
                break;
            case R.id.sex:
                showSexDialog();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.iv_header1:
                showPhotoDialog();
                break;
        }
    }

    /**
     * The cropped picture arrives as a Bitmap under the "data" extra; without extras nothing
     * changes.
     */
    private void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            BitmapDrawable drawable = new BitmapDrawable(photo);
            ivHeader1.setImageDrawable(drawable);
            // Saving sets imagePath, which switches submitRegister to the call that uploads the
            // avatar.
            saveHeaderImage(photo);
        }

    }

    /**
     * Checks run top to bottom and only the first failing one shows a message, so nothing is sent
     * until every check passes.
     */
    private void submitRegister() {

        final String name = userName.getText().toString();
        final String password = mPasswordView.getText().toString();

        String sex = textsex.getText().toString();


        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast(this, "请输入用户名");

        } else if (!CommonUtils.isAlphaNumericChinese(name)) {
            CommonUtils.showToast(this, "昵称只能含有文字数字和英文字母");
        } else if (CommonUtils.containsEmoji(name) | CommonUtils.containsEmoji(password)) {
            CommonUtils.showToast(this, "昵称或密码不能把含有emoji表情");

        } else if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            CommonUtils.showToast(this, "密码长度为6-20位哦");

        } else if (TextUtils.isEmpty(sex)) {
            CommonUtils.showToast(this, "请选择性别");

        } else if (selectedProvince == null) {
            CommonUtils.showToast(this, "请选择省");

        } else if (selectedCity == null) {
            CommonUtils.showToast(this, "请选择市");

        } else {

            // Each field goes as a separate multipart/form-data part; the ids and sexIndex become
            // strings by concatenation with "".
            RequestBody phoneBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"), phone);
            // The password is sent as its MD5 hash rather than as entered.
            RequestBody passwordBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"), CommonUtils.md5(mPasswordView.getText().toString()));
            RequestBody provinceId = RequestBody.create(
                    MediaType.parse("multipart/form-data"), selectedProvince.getId() + "");

            RequestBody cityIdBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"), selectedCity.getId() + "");
            // The nickname is trimmed here, although validation ran on the untrimmed text.
            RequestBody nameBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"), userName.getText().toString().trim());
            RequestBody sexBody = RequestBody.create(MediaType.parse("multipart/form-data"), sexIndex + "");
            RequestBody smsCodeBody = RequestBody.create(MediaType.parse("multipart/form-data"), smsCode);
            Call<LoginIn> loginInCall;
            // Without a saved avatar the plain register call is used; otherwise the file is
            // attached as a "photos" part.
            if (imagePath == null) {
                loginInCall = apiService.register(apiClient.getAuthorization(2),
                        phoneBody, passwordBody, provinceId, cityIdBody, nameBody, sexBody, smsCodeBody);
            } else {
                File file = new File(imagePath);
                MultipartBody.Part mPart = MultipartBody.Part.createFormData("photos", "icon.png", RequestBody.create(MediaType.parse("image/png"), file));

                loginInCall = apiService.registerWithAvatar(apiClient.getAuthorization(2),
                        phoneBody, passwordBody, provinceId, cityIdBody, nameBody, sexBody, smsCodeBody, mPart);
            }
            loginInCall.enqueue(new Callback<LoginIn>() {
                @Override
                public void onResponse(Call<LoginIn> call, final Response<LoginIn> response) {
                    if (response.isSuccessful()) {

                        final LoginIn loginInfo = response.body();
                        // Application-level result code carried in the body, separate from the
                        // HTTP status tested by isSuccessful.
                        if (loginInfo.getCode() == 200) {
                            // Token, user ids, phone and hashed password are stored in App before
                            // MainActivity starts, and finish then removes this screen.
                            App.setAccessToken(loginInfo.getResult().getToken().getAccess_token());
                            App.setTokenType(loginInfo.getResult().getToken().getToken_type());
                            App.setUserId(loginInfo.getResult().getPerson().getUId());

                            App.setPersonNo(loginInfo.getResult().getPerson().getPNo());

                            App.setPhone(phone);
                            App.setPassword(CommonUtils.md5(password));
                            App.setRongCloudToken(loginInfo.getResult().getRongCloudToken());

                            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                            finish();
                        } else if (loginInfo.getCode() == 201) {
                            CommonUtils.showToast(RegisterActivity.this, "已经存在该用户！");
                        } else if (loginInfo.getCode() == 400) {
                            CommonUtils.showToast(RegisterActivity.this, "不存在该省市！");
                        } else {
                            CommonUtils.showToast(RegisterActivity.this, loginInfo.getMsg());
                        }
                    } else {
                        // HTTP 401 ends the session through forceLogout; any other HTTP error
                        // shows a generic retry message.
                        if (response.code() == 401) {
                            forceLogout();
                        } else {
                            CommonUtils.showToast(RegisterActivity.this, "注册失败，请稍后重试");
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginIn> call, Throwable t) {
                    // A failure whose message is exactly "closed" is also handled as a forced
                    // logout; any other failure, including a null throwable or message, shows a
                    // network error.
                    if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                        forceLogout();
                    } else {
                        CommonUtils.showToast(RegisterActivity.this, "注册失败，请检查网络后重试");
                    }
                }
            });
        }
    }

    /**
     * Builds the dialog and loads the province data only on the first call; later calls re-show
     * the same dialog with its existing adapter.
     */
    private void showProvinceDialog() {
        if (provinceDialog == null) {
            provinceDialog = new MaterialDialog.Builder(this)
                    .title("请选择省/市")
                    .customView(R.layout.dialog_list, false)
                    .autoDismiss(false)
                    .show();
            provinceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);

            provinceBean = CommonUtils.getProvinces(this);
            for (ProvinceBean.Province province : provinceBean.getResult()) {
                provinceAdapter.add(province.getName());
            }
            provinceList = provinceDialog.getCustomView().findViewById(R.id.listView);

            provinceList.setAdapter(provinceAdapter);
            provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a province closes this dialog and opens its city dialog;
                    // selectedProvince is updated before a city is chosen.
                    provinceDialog.dismiss();
                    selectedProvince = provinceBean.getResult().get(position);
                    showCityDialog(selectedProvince, selectedProvince.getCity());
                }
            });
        } else {
            provinceDialog.show();
        }
    }

    private void showSexDialog() {
        new MaterialDialog.Builder(this)
                .items(R.array.sex)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is the row position in R.array.sex, and that row's text becomes
                        // the label.
                        sexIndex = which;
                        textsex.setText(text);
                    }
                })
                .show();
    }

    /**
     * Writes the bitmap as a JPEG at quality 40 into a PersonImage folder on external storage,
     * named after the current time in milliseconds, so a clock value of 123 gives 123.jpg.
     */
    public void saveHeaderImage(Bitmap bitmap) {
        File newPath = new File(Environment.getExternalStorageDirectory(),
                "PersonImage");
        if (!newPath.exists()) {
            newPath.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File outImage = new File(newPath, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outImage);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
            fos.flush();
            fos.close();
            // Nulling fos after closing it leaves the finally block nothing to close on success.
            fos = null;

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure imagePath is reset, so submitRegister falls back to registering
            // without an avatar.
            imagePath = null;
            CommonUtils.showToast(this, "头像保存失败");
            return;
        } finally {
            FileUtil.closeQuietly(fos);
        }
        CommonUtils.logMessage("path" + Environment.getExternalStorageDirectory()
                .getPath());
        // Built from the same folder and file name used for writing, and assigned only after the
        // write succeeded.
        imagePath = Environment.getExternalStorageDirectory()
                .getPath() + "/PersonImage/" + fileName;
        CommonUtils.logMessage("urlImage" + imagePath);
    }

}
