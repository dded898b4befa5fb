package com.galvotia.nplan.activitys;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.BasicInfoAdapter;
import com.galvotia.nplan.beans.AddInformationBean;
import com.galvotia.nplan.beans.BasicInfo;
import com.galvotia.nplan.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Common part of the screens that add or change one entry of a profile section (艺术特长, 证书,
 * 教育经历, 艺术成就). Extras: String "type", "add" or "change", and with "change" the int
 * "position" of the entry in the section list.
 * The section is read with Mine/UserInformation {eId:0, uId} and written back whole through the
 * same call, with the new list under the section's key. A successful write sends the
 * "changeInfo" broadcast the list screens reload on.
 * Each form row is a title with its value: text values are edited in ChangePersonalInfoActivity
 * (its result code names the field, the same number as a string is the key of the text), dates
 * in a date picker.
 */
public abstract class BaseAddInfoActivity<T> extends BaseActivity {

    private static final int REQUEST_EDIT = 1;

    private String type;
    private int position;
    /**
     * The entry shown in the form: a new one, or with "change" the one at position once the
     * section has loaded.
     */
    protected T item;
    private List<T> items = new ArrayList<>();
    /**
     * No write is sent before the section has loaded, so a save can never replace the whole list
     * with this one entry.
     */
    private boolean loaded;
    private boolean loading;
    private int userId = App.getLoginId();
    private List<BasicInfo> rows = new ArrayList<>();
    private BasicInfoAdapter adapter;

    /** Key of the section list in Mine/UserInformation, e.g. "artSpe_List". */
    protected abstract String getSectionKey();

    /** Shown in the title after 添加 or 修改. */
    protected abstract String getSectionName();

    protected abstract List<T> getSection(AddInformationBean.ResultBean result);

    protected abstract T newItem();

    protected abstract String[] getRowTitles();

    protected abstract String getRowValue(int row);

    protected abstract void onRowClick(int row);

    /** Takes the text ChangePersonalInfoActivity returned under resultCode. */
    protected abstract void setText(int resultCode, String text);

    protected abstract void setDate(int row, String year, String month);

    /** Whether every field the list screens show is filled. */
    protected abstract boolean isComplete();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", -1);
        item = newItem();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The views are looked up after onStart, so a form held by a fragment is in place too.
        setTitle((isChange() ? "修改" : "添加") + getSectionName());
        ListView listView = findViewById(R.id.lv_add_info);
        for (String title : getRowTitles()) {
            BasicInfo row = new BasicInfo();
            row.setTitle(title);
            rows.add(row);
        }
        adapter = new BasicInfoAdapter(this, R.layout.item_change_education_experience, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                if (isChange() && !loaded) {
                    if (!loading) {
                        loadSection();
                    }
                    CommonUtils.showToast(BaseAddInfoActivity.this, "正在加载，请稍候");
                    return;
                }
                onRowClick(row);
            }
        });
        showItem();
        loadSection();
    }

    private boolean isChange() {
        return "change".equals(type);
    }

    private void showItem() {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setInfo(getRowValue(i));
        }
        adapter.notifyDataSetChanged();
    }

    protected void editText(String editType, String title) {
        Intent intent = new Intent(this, ChangePersonalInfoActivity.class);
        intent.putExtra("type", editType);
        intent.putExtra("title", title);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * Only year and month are kept; the month is 1-based.
     */
    protected void pickDate(final int row) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                setDate(row, String.valueOf(year), String.valueOf(month + 1));
                showItem();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && data != null) {
            String text = data.getStringExtra(String.valueOf(resultCode));
            if (text != null) {
                setText(resultCode, text);
                showItem();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu__basic_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_save) {
            if (!loaded) {
                if (!loading) {
                    loadSection();
                }
                CommonUtils.showToast(this, "正在加载，请稍候");
            } else if (!isComplete()) {
                CommonUtils.showToast(this, "请填写完整信息");
            } else {
                List<T> list = new ArrayList<>(items);
                if (isChange() && position >= 0 && position < list.size()) {
                    list.set(position, item);
                } else {
                    list.add(item);
                }
                saveSection(list);
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void loadSection() {
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("eId", 0);
        params.put("uId", userId);
        apiService.updateUserInfo(apiClient.getTokenAuthorization(), params).enqueue(new Callback<AddInformationBean>() {
            @Override
            public void onResponse(Call<AddInformationBean> call, Response<AddInformationBean> response) {
                loading = false;
                if (response.isSuccessful()) {
                    AddInformationBean bean = response.body();
                    if (bean != null && bean.getCode() == 200 && bean.getResult() != null) {
                        List<T> section = getSection(bean.getResult());
                        if (section != null) {
                            items = section;
                        }
                        loaded = true;
                        if (isChange() && position >= 0 && position < items.size()) {
                            item = items.get(position);
                            showItem();
                        }
                    }
                } else if (response.code() == 401) {
                    forceLogout();
                }
            }

            @Override
            public void onFailure(Call<AddInformationBean> call, Throwable t) {
                loading = false;
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
    }

    private void saveSection(List<T> list) {
        Map<String, Object> params = new HashMap<>();
        params.put("eId", 0);
        params.put("uId", userId);
        params.put(getSectionKey(), list);
        showProgress();
        apiService.updateUserInfo(apiClient.getTokenAuthorization(), params).enqueue(new Callback<AddInformationBean>() {
            @Override
            public void onResponse(Call<AddInformationBean> call, Response<AddInformationBean> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    AddInformationBean bean = response.body();
                    if (bean != null && bean.getCode() == 200) {
                        sendBroadcast(new Intent("changeInfo"));
                        CommonUtils.showToast(BaseAddInfoActivity.this, "保存成功");
                        finish();
                    } else if (bean != null) {
                        CommonUtils.showToast(BaseAddInfoActivity.this, bean.getMsg());
                    }
                } else if (response.code() == 401) {
                    forceLogout();
                } else {
                    CommonUtils.showToast(BaseAddInfoActivity.this, "保存失败");
                }
            }

            @Override
            public void onFailure(Call<AddInformationBean> call, Throwable t) {
                dismissProgress();
                if (t != null && t.getMessage() != null && t.getMessage().equals("closed")) {
                    forceLogout();
                } else {
                    CommonUtils.showToast(BaseAddInfoActivity.this, "保存失败");
                }
            }
        });
    }
}
