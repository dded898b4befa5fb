/*
 * Shows a list of activity types fetched from the server for one type code. When the user taps an
 * entry, its type, title and id go back to the host activity as a result, and the host is
 * finished. The type code comes from the arguments set by newInstance. onCreate prepares the API
 * service and the adapter. onCreateView configures the list, starts the request, and wires the
 * click and scroll listeners. The response callback fills the shared adapter. A 401 reply or a
 * failure with the message "closed" sends the user to the login screen.
 */
package com.galvotia.nplan.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.ActivitiesTypesAdapter;
import com.galvotia.nplan.activitys.VideoUploadActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.FragmentActivitiesTypes;
import com.galvotia.nplan.utils.CommonUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitiesTypeFragment extends BaseFragment {

    protected ApiClient apiClient;
    protected ApiService apiService;
    /**
     * This is only a default. onCreateView overwrites it with the "type" argument before
     * loadActivityTypes runs, so both the request and the result carry the argument value.
     */
    private int fragmentType = 2;
    private List<FragmentActivitiesTypes.ResultFragmentActivitiesType> activityTypes = null;
    private ActivitiesTypesAdapter adapter;
    private int extraType;
    /**
     * The result intent and bundle are reused across clicks, so each click writes its extras into
     * the same two objects.
     */
    private Intent resultIntent = new Intent();
    private Bundle resultBundle = new Bundle();
    @BindView(R.id.rv_selectActivities_fragment)
    RecyclerView rvSelectActivitiesFragment;

    /**
     * Stores userid and type in the arguments bundle. Only "type" is read back in this class, in
     * onCreateView.
     */
    public static ActivitiesTypeFragment newInstance(int userid, int type) {
        ActivitiesTypeFragment fragment = new ActivitiesTypeFragment();
        Bundle args = new Bundle();
        args.putInt("userid", userid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();
        adapter = new ActivitiesTypesAdapter();
        // Reads the "extra" int from the intent that launched the host activity, with -1 when it
        // is absent. The fragment is attached by onCreate, so getActivity() is available here.
        extraType = getActivity().getIntent().getIntExtra("extra", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities_type, container, false);
        rvSelectActivitiesFragment = view.findViewById(R.id.rv_selectActivities_fragment);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvSelectActivitiesFragment.setLayoutManager(manager);
        rvSelectActivitiesFragment.setHasFixedSize(true);
        // Replaces the LinearLayoutManager set just above, so the list is laid out as a one-column
        // vertical staggered grid.
        rvSelectActivitiesFragment.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Must come before loadActivityTypes below, which sends fragmentType with the request.
        fragmentType = getArguments().getInt("type");
        ButterKnife.bind(this, view);
        // The request is asynchronous. The adapter is attached to the list below and only gets
        // items when the response arrives.
        loadActivityTypes();
        adapter.setOnTypeClickListener(new ActivitiesTypesAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(View v, FragmentActivitiesTypes.ResultFragmentActivitiesType resultBean) {
                // The check mark is made visible, the host is finished, and then the mark is
                // hidden again on the same item view within this handler.
                v.findViewById(R.id.iv_select_activities_check).setVisibility(View.VISIBLE);
                // When the value is 1101, the result intent also names VideoUploadActivity as its
                // class. For any other value the intent carries only the extras.
                if(extraType==1101){
                    resultIntent.setClass(getActivity(), VideoUploadActivity.class);
                }
                resultBundle.putInt("type", fragmentType);
                resultBundle.putString("title", resultBean.getTitle());
                resultBundle.putInt("id1", resultBean.getId());
                resultIntent.putExtras(resultBundle);
                // Returns the bundle to the activity that started the host, with result code 1009,
                // then closes the host.
                getActivity().setResult(1009, resultIntent);
                getActivity().finish();
                v.findViewById(R.id.iv_select_activities_check).setVisibility(View.GONE);
            }
        });
        rvSelectActivitiesFragment.setAdapter(adapter);
        rvSelectActivitiesFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests tagged with this string are paused while the list moves and
                // resumed once it settles. Requests under other tags are not affected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.with(recyclerView.getContext()).resumeTag("ActivitiesTypeFragment");
                } else {
                    Picasso.with(recyclerView.getContext()).pauseTag("ActivitiesTypeFragment");
                }
            }
        });
        return view;
    }

    private void loadActivityTypes() {
        // Sends the stored token authorization and fragmentType. Retrofit delivers this callback
        // on the Android main thread, so it can touch the adapter and show toasts directly.
        apiService.getActivityListByType(apiClient.getTokenAuthorization(), fragmentType).enqueue(new Callback<FragmentActivitiesTypes>() {
            @Override
            public void onResponse(Call<FragmentActivitiesTypes> call, Response<FragmentActivitiesTypes> response) {
                if (response.isSuccessful()) {
                    FragmentActivitiesTypes bean = response.body();
                    // A null body passes this check but ends in the toast below. A body with code
                    // 200 or 201 fills the adapter when its result list is non-null, and shows the
                    // toast otherwise.
                    if (bean == null || bean.getCode() == 200 || bean.getCode() == 201) {
                        if (bean != null) {
                            if (bean.getResult() == null) {
                                CommonUtils.showToast(getContext(), "暂时无此类活动");
                            } else {
                                activityTypes = bean.getResult();
                                adapter.setTypes(activityTypes);
                            }
                        } else {
                            CommonUtils.showToast(getContext(), "暂时无此类活动");
                        }

                    } else if (bean.getCode() == 202) {
                    }
                } else {
                    // Only HTTP 401 leads to the login screen. Any other failed status leaves the
                    // list empty with no message.
                    if (response.code() == 401) {
                        redirectToLogin();
                    }
                }
            }

            @Override
            public void onFailure(Call<FragmentActivitiesTypes> call, Throwable t) {
                if (t != null) {
                    if (t.getMessage() != null) {
                        // Only a failure whose message is exactly "closed" redirects to login. Any
                        // other exception is dropped.
                        if (t.getMessage().equals("closed")) {
                            redirectToLogin();
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

}
