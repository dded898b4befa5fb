/*
 * Shows the logged-in user's art specialities in a list that loadArtSpecialities fetches from the
 * server. onCreate loads once and registers changeInfoReceiver for the "changeInfo" broadcast,
 * which triggers a reload, and onDestroy unregisters it. Tapping the add row opens
 * AddArtSpecialityActivity in add mode. Tapping a list item opens it in change mode with that
 * item's position.
 */
package com.galvotia.nplan.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.ArtSpecialityAdapter;
import com.galvotia.nplan.beans.AddInformationBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArtSpecialityActivity extends BaseActivity {


    @BindView(R.id.lv_art_speciality)
    ListView lvArtSpeciality;
    @BindView(R.id.add_art_speciality)
    LinearLayout addArtSpeciality;

    List<AddInformationBean.ResultBean.ArtSpeListBean>  artSpeList;

    private ArtSpecialityAdapter adapter;

    private String artSpeListText;
    /**
     * Read once when the activity object is built, so this instance does not pick up a later
     * change of login.
     */
    private int userId = App.getLoginId();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_speciality;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in onCreate so no broadcast reaches this activity
        // after it is destroyed.
        unregisterReceiver(changeInfoReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.add_art_speciality})
    public void onClick() {
        Intent intent = new Intent(ArtSpecialityActivity.this, AddArtSpecialityActivity.class);
        intent.putExtra("type", "add");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("艺术特长");

        // Runs after super.onCreate, which assigns apiService and apiClient and binds
        // lvArtSpeciality; the callback below uses all three.
        loadArtSpecialities();

        IntentFilter filter = new IntentFilter();
        filter.addAction("changeInfo");
        registerReceiver(changeInfoReceiver, filter);
    }

    public BroadcastReceiver changeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // the list is still null when no load has succeeded yet
            if (artSpeList != null) {
                artSpeList.clear();
            }
            loadArtSpecialities();
        }
    };


    private void loadArtSpecialities() {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("eId", 0);
        // CertificateActivity sends the same eId/uId map through the same call; this screen reads
        // only the art-speciality fields of the result.
        paramMap.put("uId", userId);

        apiService.updateUserInfo(apiClient.getTokenAuthorization(), paramMap).enqueue(new Callback<AddInformationBean>() {
            @Override
            public void onResponse(Call<AddInformationBean> call, Response<AddInformationBean> response) {
                if(response.isSuccessful()){
                    AddInformationBean bean = response.body();
                    // Only an HTTP success whose body code is 200 replaces the list, and each such
                    // load builds a new adapter so the view shows the fresh list.
                    if(bean.getCode() == 200){
                        artSpeList = bean.getResult().getArtSpe_List();
                        artSpeListText = bean.getResult().getArtSpeList();
                            adapter = new ArtSpecialityAdapter(ArtSpecialityActivity.this, R.layout.item_simple_list, artSpeList);
                            lvArtSpeciality.setAdapter(adapter);
                            // The position passed on is the row index in the list just loaded; for
                            // example, tapping the third row sends 2.
                            lvArtSpeciality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(ArtSpecialityActivity.this,AddArtSpecialityActivity.class);
                                    intent.putExtra("position",position);
                                    intent.putExtra("type","change");
                                    startActivity(intent);
                                }
                            });


                    }
                }else{
                    // Of the error statuses only 401 is acted on, by sending the user to log in;
                    // any other status leaves the current list as it is.
                    if(response.code()==401){
                        forceLogout();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddInformationBean> call, Throwable t) {
                if(t!=null&&t.getMessage()!=null){
                    // A transport failure whose message is exactly "closed" is treated like a 401,
                    // and any other failure is ignored.
                    if(t.getMessage().equals("closed")){
                        forceLogout();
                    }
                }
            }
        });
    }
}
