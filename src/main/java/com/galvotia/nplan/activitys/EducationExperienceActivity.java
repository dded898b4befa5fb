/*
 * Lists the logged-in user's education entries and keeps that list current. onCreate loads the
 * entries through updateUserInfo and registers a receiver for the changeInfo action, which reloads
 * them on each broadcast; onDestroy unregisters it. The add row opens AddEducationActivity with
 * type "add".
 */
package com.galvotia.nplan.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.EducationAdapter;
import com.galvotia.nplan.beans.AddInformationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationExperienceActivity extends BaseActivity {


    @BindView(R.id.add_education_experience)
    LinearLayout addEducationExperience;
    @BindView(R.id.lv_education_experience)
    ListView lvEducationExperience;
    private String eduEducationList;
    private EducationAdapter adapter;
    /**
     * Replaced rather than appended by each successful load; the adapter built in that load wraps
     * whichever list is current at that moment.
     */
    List<AddInformationBean.ResultBean.EduEducationListBean> educationList = new ArrayList<>();
    /**
     * The uid is read once when the activity is constructed. A later change to App.getLoginId() is not
     * picked up.
     */
    private int userId = App.getLoginId();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_education_experience;
    }


    /**
     * Only the type extra is passed, so no entry data goes along for a new item.
     */
    @OnClick({R.id.add_education_experience})
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(this, AddEducationActivity.class);
        intent.putExtra("type", "add");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("教育经历");
        loadEducationList();
        // Registered after the first load is queued; each later changeInfo broadcast repeats the
        // full request.
        IntentFilter filter = new IntentFilter();
        filter.addAction("changeInfo");
        registerReceiver(changeInfoReceiver, filter);
    }

    private void loadEducationList() {
        Map<String, Object> params = new HashMap<>();
        params.put("eId", 0);
        params.put("uId", userId);
        // Retrofit delivers these callbacks on the main thread, so the list view can be given its
        // adapter directly.
        apiService.updateUserInfo(apiClient.getTokenAuthorization(), params).enqueue(new Callback<AddInformationBean>() {
            @Override
            public void onResponse(Call<AddInformationBean> call, Response<AddInformationBean> response) {
                if (response.isSuccessful()) {
                    AddInformationBean bean = response.body();
                    if (bean.getCode() == 200) {
                        educationList = bean.getResult().getEduEducation_List();
                        eduEducationList = bean.getResult().getEduEducationList();
                        // The adapter depends on the eduEducationList string being non-null, while
                        // its rows come from the separate getEduEducation_List list. When that
                        // string is null, the list view keeps its previous adapter, or none on the
                        // first load.
                        if (eduEducationList != null) {
                            adapter = new EducationAdapter(EducationExperienceActivity.this, R.layout.item_change_education_experience, educationList);
                            lvEducationExperience.setAdapter(adapter);
                        }
                    }
                } else {
                    // Only 401 is acted on, by logging out; other failed statuses leave the list
                    // unchanged.
                    if (response.code() == 401) {
                        forceLogout();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddInformationBean> call, Throwable t) {
                if (t!=null&&t.getMessage()!=null&&t.getMessage().equals("closed")) {
                    forceLogout();
                }
            }
        });
    }
   /**
    * Created along with the activity, so it already exists when onCreate registers it.
    */
   public BroadcastReceiver changeInfoReceiver=new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {
           loadEducationList();
       }
   };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered, and a receiver that is never
        // unregistered leaks.
        unregisterReceiver(changeInfoReceiver);
        super.onDestroy();
    }
}
