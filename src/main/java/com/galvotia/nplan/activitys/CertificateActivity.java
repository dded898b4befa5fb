/*
 * Lists the logged-in user's certificates, which loadCertificates fetches, and reloads them
 * whenever a "changeInfo" broadcast arrives while the activity exists. onCreate performs the first
 * load and registers changeInfoReceiver, and onDestroy unregisters it. Tapping the add row opens
 * AddCertificateActivity in add mode.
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
import com.galvotia.nplan.adapter.CertificateAdapter;
import com.galvotia.nplan.beans.AddInformationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificateActivity extends BaseActivity {


    @BindView(R.id.lv_certificate)
    ListView lvCertificate;
    @BindView(R.id.add_certificate)
    LinearLayout addCertificate;
    /**
     * Starts empty, and each successful load replaces the whole list.
     */
    List<AddInformationBean.ResultBean.CertificateListBean>  certificateList = new ArrayList<>();
    private CertificateAdapter adapter;
    private String certificateListText;
    /**
     * Captured when the activity object is created, not at each load.
     */
    private int userId = App.getLoginId();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @OnClick({R.id.add_certificate})
    public void onClick() {
        Intent intent = new Intent(CertificateActivity.this, AddCertificateActivity.class);
        intent.putExtra("type","add");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("证书");
        loadCertificates();

        IntentFilter filter = new IntentFilter();
        filter.addAction("changeInfo");
        // This registration is undone in onDestroy, so the two calls must stay paired.
        registerReceiver(changeInfoReceiver, filter);
    }

    public BroadcastReceiver changeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads without clearing first, since a successful load replaces certificateList
            // outright.
            loadCertificates();

        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(changeInfoReceiver);
        super.onDestroy();
    }

    private void loadCertificates() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("eId", 0);
        paramMap.put("uId", userId);
        // Same request as the art-speciality screen: eId 0 and the user id, authorised by the
        // client's token.
        apiService.updateUserInfo(apiClient.getTokenAuthorization(), paramMap).enqueue(new Callback<AddInformationBean>() {
            @Override
            public void onResponse(Call<AddInformationBean> call, Response<AddInformationBean> response) {
                if(response.isSuccessful()){
                    AddInformationBean bean = response.body();
                    // A body code of 200 replaces certificateList. The adapter is rebuilt only
                    // when the certificate text field is non-null, so a null text keeps whatever
                    // adapter the list view already has.
                    if(bean.getCode() == 200){
                        certificateList = bean.getResult().getCertificate_List();
                        certificateListText =bean.getResult().getCertificateList();
                        if(certificateListText!=null){
                            adapter = new CertificateAdapter(CertificateActivity.this, R.layout.item_change_education_experience, certificateList);
                            lvCertificate.setAdapter(adapter);

                        }
                    }
                }else{
                    // Only 401 triggers forceLogout, and other error statuses are ignored.
                    if(response.code()==401){
                        forceLogout();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddInformationBean> call, Throwable t) {
                if(t!=null&&t.getMessage()!=null){
                    // A failure whose message is exactly "closed" also forces a logout, and other
                    // failures are dropped.
                    if(t.getMessage().equals("closed")){
                        forceLogout();
                    }
                }
            }
        });
    }
}
