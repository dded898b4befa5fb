/*
 * Shows a single text field for editing one profile value and returns the entered text to the
 * calling screen. onCreate reads the "type" extra into pageType, and that string selects the
 * prompt, keyboard type and length limit. When save is tapped, onOptionsItemSelected switches on
 * the same pageType and checks the text with the CommonUtils method for that type. Accepted text
 * goes into the result Intent under a key equal to the decimal form of the type's result code, and
 * the screen finishes. Rejected text only shows a toast, so the screen stays open for correction.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galvotia.nplan.R;
import com.galvotia.nplan.utils.CommonUtils;

public class ChangePersonalInfoActivity extends BaseActivity {
    /**
     * Result codes passed to setResult, one per page type, so a receiving onActivityResult can
     * tell which value was edited. Each code also appears as a string literal for its extra key:
     * for example, 11 travels under "11". The codes are distinct, running 11 to 36 plus 40.
     * Changing a code means changing its key literal below to match.
     */
    private int nameResultCode = 11;
    private int heightResultCode = 12;
    private int weightResultCode = 36;
    private int parentNameResultCode = 13;
    private int parentPhoneResultCode = 14;
    private int identityCardResultCode = 15;
    private int schoolNameResultCode = 16;
    private int phoneNumberResultCode = 17;
    private int telephoneResultCode = 18;
    private int qqResultCode = 19;
    private int wechatResultCode = 20;
    private int companyBasicResultCode = 40;
    private int artSpecialityResultCode = 21;
    private int certifierResultCode = 22;
    private int positionResultCode = 23;
    private int phoneResultCode = 24;
    private int schoolResultCode = 25;
    private int specialtyResultCode = 26;
    private int certificateNameResultCode = 27;
    private int certificateCompanyResultCode = 28;
    private int companyResultCode = 29;
    private int departmentResultCode = 30;
    private int positionAchievementResultCode = 31;
    private int certifierAchievementResultCode = 32;
    private int certifierPositionResultCode = 33;
    private int certifierNumberResultCode = 34;
    private int specialty2ResultCode = 35;

    /**
     * Both bound views are used in onCreate right after super.onCreate, so binding must already
     * have happened by then.
     */
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_little_note)
    TextView tvLittleNote;
    /**
     * Set once in onCreate from the "type" extra and read again when save is tapped; nothing else
     * changes it.
     */
    String pageType;

    @Override
    protected int getLayoutId() {
        // This layout must contain the ids et and tv_little_note, because the binder requires
        // both.
        return R.layout.activity_change_personal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();

        // If the "type" extra is absent, pageType is null, and a switch on a null String throws
        // NullPointerException, so callers must always pass it. A value that matches no case
        // leaves both views as the layout defines them.
        pageType = i.getStringExtra("type");

        // The title is read here but applied only after the switch has configured the views.
        String title = i.getStringExtra("title");

        // Gives every page type the gray hint colour, including the cases below that set no hint
        // text of their own.
        et.setHintTextColor(getResources().getColor(R.color.group_list_gray));

        // Each case sets the prompt text and, for some types, a numeric keyboard or a length cap;
        // types without a cap accept text of any length.
        switch (pageType) {
            case "changeName":
                tvLittleNote.setText("好的昵称可以让好友更容易记住你");
                et.setHint("不得超过8个字符");
                et.setHintTextColor(getResources().getColor(R.color.group_list_gray));
                // setFilters replaces the field's whole filter array, so any filter from the
                // layout is dropped. LengthFilter(8) blocks a ninth character while typing, rather
                // than rejecting it at save.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            case "changeHeight":
                tvLittleNote.setText("填写真实身高，默认单位为“cm”，例：175cm");
                // TYPE_CLASS_NUMBER shows a digit keyboard, and together with the 3-character cap,
                // a height of 175 can be typed but 1750 cannot.
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setHint("不得超过3个字符");
                et.setHintTextColor(getResources().getColor(R.color.group_list_gray));
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                break;
            case "changeWeight":
                tvLittleNote.setText("填写真实体重，默认单位为“kg”，例：60kg");
                // Weight uses the same digit keyboard and 3-character cap as height, so 60 fits
                // and 1000 cannot be entered.
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setHint("不得超过3个字符");
                et.setHintTextColor(getResources().getColor(R.color.group_list_gray));
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                break;
            case "parentOrReferrer":
                tvLittleNote.setText("请填写真实姓名");
                et.setHint("不得超过8个字符");
                et.setHintTextColor(getResources().getColor(R.color.group_list_gray));
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            case "parentOrReferrerNumber":
                // This case sets a digit keyboard but no length cap, so the length is left to the
                // isMobileNumber check on save.
                tvLittleNote.setText("请填写号码");
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // No input type or cap is set here, so ID card text is checked only by isIdCard on
            // save.
            case "identityCard":
                tvLittleNote.setText("请输入身份证号码");
                break;
            case "schoolName2":
                tvLittleNote.setText("请填写学校名称");
                break;
            case "phoneNumber":
                tvLittleNote.setText("请输入手机号码");
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // No keyboard or length setting for this type, and on save it gets no check beyond the
            // shared empty and emoji test.
            case "wechatID":
                tvLittleNote.setText("请输入微信号");
                break;
            case "telephone":
                tvLittleNote.setText("请输入固定电话号码");
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "QQnumber":
                tvLittleNote.setText("请输入QQ号码");
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "artSpeciality":
                tvLittleNote.setText("请填写艺术特长");
                break;
            case "certifier":
                tvLittleNote.setText("请填写姓名");
                break;
            case "position":
                tvLittleNote.setText("请填写职位");
                break;
            case "phone":
                tvLittleNote.setText("请填写电话号码");
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "school":
                tvLittleNote.setText("请填写学校名称");
                break;
            case "specialty":
                tvLittleNote.setText("请填写专业");
                break;
            case "certificateName":
                tvLittleNote.setText("请填写证书名称");
                break;
            case "certificateCompany":
                tvLittleNote.setText("请填写发证单位");
                break;
            case "company":
                tvLittleNote.setText("所在单位");
                break;
            case "department":
                tvLittleNote.setText("部门");
                break;
            case "certifierPosition":
                tvLittleNote.setText("证明人职位");
                break;
            case "certifierNumber":
                tvLittleNote.setText("证明人电话");
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "specialty2":
                tvLittleNote.setText("专业");
                break;
            case "positionInAchievement":
                tvLittleNote.setText("请填写职位");
                break;
            case "certifierInAchievement":
                tvLittleNote.setText("请填写姓名");
                break;
            case "companyInBasic":
                tvLittleNote.setText("单位名称");
                break;
        }

        // Runs after the switch, so the title is set for every page type, including unmatched
        // ones.
        setTitle(title);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu__basic_info, menu);
        // Returning true shows the inflated menu; its action_save item drives the save handling
        // below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the save action is handled here; every other item falls through to the superclass
        // call at the end.
        if (id == R.id.action_save) {
            // Both tests run because `|` does not short-circuit, and the block runs only when the
            // text is non-empty and has no emoji. For example, "" is refused, while "abc" moves on
            // to the per-type switch.
            if (!((et.getText() + "").equals("") | CommonUtils.containsEmoji(et.getText() + ""))) {
                // A single Intent is filled by whichever case matches. The screen closes only when
                // that case calls setResult and finish.
                Intent intent = new Intent();

                // A pageType that matches no case sets no result and does not finish, but true is
                // still returned below.
                switch (pageType) {
                    case "changeName":
                        // A nickname must pass isAlphaNumericChinese; otherwise a toast appears
                        // and the text stays in the field for editing.
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            // Key "11" equals nameResultCode, so a receiver reads the value back
                            // with the same string.
                            intent.putExtra("11", et.getText() + "");
                            setResult(nameResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "昵称只能含有文字数字和英文字母");
                        }

                        break;
                    // Height and weight skip content checks. The digit keyboard and the
                    // 3-character cap set in onCreate are their only limits.
                    case "changeHeight":
                        intent.putExtra("12", et.getText() + "");
                        setResult(heightResultCode, intent);
                        finish();
                        break;
                    case "changeWeight":
                        // Weight uses key and code 36, outside the 11 to 35 run used by most other
                        // types.
                        intent.putExtra("36", et.getText() + "");
                        setResult(weightResultCode, intent);
                        finish();
                        break;
                    case "parentOrReferrer":
                        // Parent or referrer names use isAlphaChinese rather than the
                        // isAlphaNumericChinese check used for the nickname.
                        if (CommonUtils.isAlphaChinese(et.getText().toString())) {
                            intent.putExtra("13", et.getText() + "");
                            setResult(parentNameResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含汉字或英文字母");
                        }
                        break;
                    case "parentOrReferrerNumber":
                        // The same isMobileNumber check guards the phoneNumber, phone and
                        // certifierNumber cases as well.
                        if (CommonUtils.isMobileNumber(et.getText() + "")) {
                            intent.putExtra("14", et.getText() + "");
                            setResult(parentPhoneResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "请输入正确的手机号码");
                        }
                        break;
                    case "identityCard":
                        // The whole string is checked by isIdCard, since onCreate set no keyboard
                        // type or length cap for this type.
                        if (CommonUtils.isIdCard(et.getText() + "")) {
                            intent.putExtra("15", et.getText() + "");
                            setResult(identityCardResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "请输入正确的格式");
                        }
                        break;
                    case "schoolName2":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("16", et.getText() + "");
                            setResult(schoolNameResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                    case "phoneNumber":
                        if (CommonUtils.isMobileNumber(et.getText() + "")) {
                            intent.putExtra("17", et.getText() + "");
                            setResult(phoneNumberResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "请输入正确的号码");
                        }
                        break;
                    case "wechatID":
                        // Key "20" pairs with wechatResultCode, even though this case comes before
                        // telephone (18) and QQ (19) in the switch.
                        intent.putExtra("20", et.getText() + "");
                        setResult(wechatResultCode, intent);
                        finish();
                        break;
                    case "telephone":
                        // Fixed-line numbers go through isTelephoneNumber, not isMobileNumber,
                        // although they get the same numeric keyboard as the mobile fields.
                        if (CommonUtils.isTelephoneNumber(et.getText() + "")) {
                            intent.putExtra("18", et.getText() + "");
                            setResult(telephoneResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "请输入正确的号码");
                        }
                        break;
                    case "QQnumber":
                        // isQqNumber alone decides validity, because onCreate set a digit keyboard
                        // but no length cap for QQ numbers.
                        if (CommonUtils.isQqNumber(et.getText() + "")) {
                            intent.putExtra("19", et.getText() + "");
                            setResult(qqResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "请输入正确的QQ号码");
                        }
                        break;
                    case "artSpeciality":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("21", et.getText() + "");
                            setResult(artSpecialityResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                    case "certifier":
                        // This certifier case uses isAlphaChinese, while certifierInAchievement
                        // further down uses isAlphaNumericChinese.
                        if (CommonUtils.isAlphaChinese(et.getText().toString())) {
                            intent.putExtra("22", et.getText() + "");
                            setResult(certifierResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字和英文字母");
                        }
                        break;
                    case "position":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("23", et.getText() + "");
                            setResult(positionResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                    case "phone":
                        if (CommonUtils.isMobileNumber(et.getText() + "")) {
                            intent.putExtra("24", et.getText() + "");
                            setResult(phoneResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "请输入正确的手机号码");
                        }
                        break;
                    case "school":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("25", et.getText() + "");
                            setResult(schoolResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                    case "specialty":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("26", et.getText() + "");
                            setResult(specialtyResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                    case "certificateName":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("27", et.getText() + "");
                            setResult(certificateNameResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                    case "certificateCompany":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("28", et.getText() + "");
                            setResult(certificateCompanyResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                    case "company":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            // Most free-text cases share this pattern: the isAlphaNumericChinese
                            // check, then the key string for their result code, then setResult and
                            // finish.
                            intent.putExtra("29", et.getText() + "");
                            setResult(companyResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;

                    case "department":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("30", et.getText() + "");
                            setResult(departmentResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                    case "certifierPosition":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("33", et.getText() + "");
                            setResult(certifierPositionResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                    case "certifierNumber":
                        // Like the other phone cases, the certifier's number must pass
                        // isMobileNumber before it is returned under key "34".
                        if (CommonUtils.isMobileNumber(et.getText().toString())) {
                            intent.putExtra("34", et.getText() + "");
                            setResult(certifierNumberResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "请输入正确的手机号码");
                        }

                        break;
                    case "specialty2":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("35", et.getText() + "");
                            setResult(specialty2ResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;

                    // Keys "31" and "32" fall between department (30) and certifierPosition (33)
                    // in number, although their cases come later in the switch.
                    case "positionInAchievement":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("31", et.getText() + "");
                            setResult(positionAchievementResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                    case "certifierInAchievement":
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("32", et.getText() + "");
                            setResult(certifierAchievementResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                    case "companyInBasic":
                        // Key "40" and companyBasicResultCode must stay equal, as for every other
                        // type.
                        if (CommonUtils.isAlphaNumericChinese(et.getText().toString())) {
                            intent.putExtra("40", et.getText() + "");
                            setResult(companyBasicResultCode, intent);
                            finish();
                        } else {
                            CommonUtils.showToast(this, "只能包含文字数字和英文字母");
                        }
                        break;
                }
                // The save tap is consumed whether validation passed, failed, or matched no type.
                return true;
            } else {
                // After this toast, control goes on to the superclass call below rather than
                // returning true.
                CommonUtils.showToast(this, "不能为空或含有emoji表情");
            }
        }
        // Reached for items other than save, and for save when the text was empty or contained
        // emoji.
        return super.onOptionsItemSelected(item);
    }
}
