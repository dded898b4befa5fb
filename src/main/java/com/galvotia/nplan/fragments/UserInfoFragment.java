/*
 * Shows one user's profile in a layout of paired text views, filled from a remote service.
 * newInstance stores the user id in the arguments and onCreate reads it back. onCreateView
 * inflates the layout and binds the views, and onViewCreated obtains the API client and service.
 * onActivityCreated then calls onRefresh, which sends an asynchronous request whose callback
 * writes the result into the capitalised views. onDestroyView releases the bindings, so a reply
 * that arrives later finds the views null and writes nothing.
 */
package com.galvotia.nplan.fragments;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvotia.nplan.R;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.PersonInfoBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {
    public static final String TAG = UserInfoFragment.class.getSimpleName();
    /**
     * Read from the arguments in onCreate. It is -1 when the key "userId" is missing, and
     * onRefresh sends whatever value it holds to the service.
     */
    private int userId;
    /**
     * Both API fields stay null until onViewCreated assigns them.
     */
    private ApiClient apiClient;
    private ApiService apiService;
    /**
     * The ids come in lowercase and capitalised pairs, and onRefresh writes data only into the
     * capitalised views. The fields are package-private because the binder class assigns them
     * directly.
     */
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvsex)
    TextView tvsex;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvnation)
    TextView tvnation;
    @BindView(R.id.tvNation)
    TextView tvNation;
    @BindView(R.id.tvprovince)
    TextView tvprovince;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvheight)
    TextView tvheight;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvweight)
    TextView tvweight;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvage)
    TextView tvage;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvtype)
    TextView tvtype;
    @BindView(R.id.tvType)
    TextView tvType;

    private UserInfoAdapter adapter;
    /**
     * Non-null from onCreateView until onDestroyView has unbound the views.
     */
    private Unbinder unbinder;

    /**
     * The id goes into the arguments bundle instead of a field, so it is still there when the
     * system recreates the fragment. Example: newInstance(42) stores 42 under "userId", and
     * onCreate reads 42 back.
     */
    public static BaseFragment newInstance(int userId) {
        UserInfoFragment userInfoFragment = new UserInfoFragment();

        Bundle args = new Bundle();
        args.putInt("userId", userId);

        userInfoFragment.setArguments(args);

        return userInfoFragment;
    }

    /**
     * adapter for recycler view
     */
    public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts as an empty bean rather than null, so getItemCount is 1 from the outset and the
         * row shows whatever that empty bean's getters return.
         */
        private PersonInfoBean.ResultBean resultBean = new PersonInfoBean.ResultBean();

        public UserInfoAdapter() {

        }

        /**
         * attachToRoot is false because the RecyclerView adds the item view itself.
         */
        private View inflateItemView(ViewGroup parent, int layoutId) {
            return LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
        }

        @Override
        public int getItemCount() {
            // There is at most one row: 1 while a result is held, 0 when resultBean is null.
            return resultBean == null ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only UserInfoViewHolder instances.
            // position is ignored since there is a single row.
            UserInfoViewHolder userInfoViewHolder = (UserInfoViewHolder) holder;
            userInfoViewHolder.nameView.setText(resultBean.getName());
            userInfoViewHolder.sexView.setText(resultBean.getSex());
            userInfoViewHolder.nationView.setText(resultBean.getNation());
            userInfoViewHolder.provinceView.setText(resultBean.getProvinceCity());
            userInfoViewHolder.heightView.setText(resultBean.getHeight());
            userInfoViewHolder.weightView.setText(resultBean.getWeight());
            userInfoViewHolder.ageView.setText(resultBean.getAgeStage());
            userInfoViewHolder.typeView.setText(resultBean.getPersonType());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // This is the same layout the fragment inflates, so the holder finds the capitalised
            // ids in it.
            View view = inflateItemView(parent, R.layout.item_user_info);
            return new UserInfoViewHolder(view);
        }

        /**
         * ViewHolder class
         */
        class UserInfoViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            TextView sexView;
            TextView nationView;
            TextView provinceView;
            TextView heightView;
            TextView weightView;
            TextView ageView;
            TextView typeView;

            /**
             * Looks the views up once per holder, so binding does not search the view tree again.
             * Only the capitalised ids are fetched.
             */
            public UserInfoViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvName);
                sexView = itemView.findViewById(R.id.tvSex);
                nationView = itemView.findViewById(R.id.tvNation);
                provinceView = itemView.findViewById(R.id.tvProvince);
                heightView = itemView.findViewById(R.id.tvHeight);
                weightView = itemView.findViewById(R.id.tvWeight);
                ageView = itemView.findViewById(R.id.tvAge);
                typeView = itemView.findViewById(R.id.tvType);
            }
        }
    }

    // Loads the user's profile and shows it in the views
    @Override
    public void onRefresh() {
        // Both onResponse and onFailure hide the progress first, so every outcome of the request
        // ends the progress display.
        showProgress();

        // Needs apiClient and apiService, which are set in onViewCreated. onActivityCreated runs
        // after that and calls this method.
        Call<PersonInfoBean> call = apiService.getUserInfo(apiClient.getTokenAuthorization(), userId);
        // enqueue returns at once and the reply comes through the callback later, possibly after
        // the fragment's view is gone.
        call.enqueue(new Callback<PersonInfoBean>() {
            @Override
            public void onResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                hideProgress();
                // isSuccessful covers HTTP 2xx, and the body then carries its own code. Example:
                // HTTP 200 with body code 201 fills the views, while HTTP 200 with body code 500
                // changes nothing.
                if (response.isSuccessful()) {
                    PersonInfoBean bean = response.body();
                    int code = bean.getCode();

                    // tvName is null once onDestroyView has unbound the views. Since unbind clears
                    // all the fields together, checking this one field covers the rest.
                    if ((code == 200 || code == 201) && tvName != null) {
                        PersonInfoBean.ResultBean result = bean.getResult();
                        tvName.setText(result.getName());
                        tvSex.setText(result.getSex());
                        tvNation.setText(result.getNation());
                        tvProvince.setText(result.getProvinceCity());
                        tvHeight.setText(result.getHeight());
                        tvWeight.setText(result.getWeight());
                        tvAge.setText(result.getAgeStage());
                        tvType.setText(result.getPersonType());
                    } else if (code == 202) {

                    }

                } else if (response.code() == 401) {
                    // Among failed HTTP statuses only 401 sends the user to login; the others only
                    // end the progress display.
                    redirectToLogin();
                }
            }

            @Override
            public void onFailure(Call<PersonInfoBean> call, Throwable t) {
                hideProgress();
                // Only a failure whose message is exactly "closed" redirects to login. Any other
                // failure, or one with no message, only hides the progress.
                if (t != null) {
                    if (t.getMessage() != null) {
                        if (t.getMessage().equals("closed")) {
                            redirectToLogin();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads the profile each time the hosting activity is created, after onViewCreated has set
        // the API fields.
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the arguments set by newInstance; -1 is the fallback when the key is missing.
        userId = getArguments().getInt("userId", -1);
        adapter = new UserInfoAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout the adapter uses for its row and binds all sixteen annotated
        // fields to it. Binding fails if any of those ids is absent.
        View view = inflater.inflate(R.layout.item_user_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the field to null after unbinding means a later call skips unbind, and it marks
        // the views as released.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @TargetApi(21)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onRefresh() uses these two fields, so they must be set before onActivityCreated calls it.
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getService();

    }
}
