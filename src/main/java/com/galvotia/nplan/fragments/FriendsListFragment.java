/*
 * Shows the signed-in user's friends sorted by the first letter of their names, with a letter
 * index to jump between sections, and lets the user chat with or delete a friend. loadFriendsList
 * fetches the list, tags each friend with a section letter in toPinyinList, sorts with
 * PinyinComparator and hands the result to the adapter. Deleting a friend sends an
 * 'updatafriendslist' broadcast that updateReceiver, registered in onCreate and removed in
 * onDestroy, turns back into a reload. The same sorted list also answers RongIM's requests for
 * user names and avatars through getUserInfo.
 */
package com.galvotia.nplan.fragments;

import okhttp3.ResponseBody;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.NewFriendsListActivity;
import com.galvotia.nplan.adapter.FriendsListAdapter;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.FriendsList;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.widget.pinyin.LetterIndexView;
import com.galvotia.nplan.widget.pinyin.PinyinComparator;
import com.galvotia.nplan.widget.pinyin.PinyinConverter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsListFragment extends BaseFragment implements OnRefreshListener, RongIM.UserInfoProvider {

    private LinearLayout rootLayout;
    private ListView friendsListView;
    private TextView emptyView;
    private SwipeToLoadLayout swipeLayout;
    private LetterIndexView letterIndexView;
    /**
     * The comparator is rebuilt on each successful load; pinyinConverter is built once in
     * onCreate.
     */
    PinyinComparator pinyinComparator;
    PinyinConverter pinyinConverter;
    private ApiService apiService = ApiClient.getInstance().getService();
    protected ApiClient apiClient = ApiClient.getInstance();
    private FriendsListAdapter friendsAdapter;
    /**
     * friendsList holds the raw server result; sortedFriends is the tagged, sorted list shown in
     * the adapter and searched by getUserInfo.
     */
    List<FriendsList.ResultEntity> friendsList;
    private List<FriendsList.ResultEntity> sortedFriends;

    public static FriendsListFragment newInstance() {
        FriendsListFragment fragment = new FriendsListFragment();
        return fragment;
    }

    /**
     * Tags each friend in place with a section key and returns a new list holding the same objects
     * in the same order; the caller does the sorting.
     */
    private List<FriendsList.ResultEntity> toPinyinList(List<FriendsList.ResultEntity> friendMaps) {
        List<FriendsList.ResultEntity> list = new ArrayList<>();
        for (int i = 0; i < friendMaps.size(); i++) {
            FriendsList.ResultEntity friend = friendMaps.get(i);
            String py = pinyinConverter.getFirstLetter(friend.getUserName());
            // Only a single capital letter is kept: a first letter of 'Z' gives section 'Z', while
            // 'z', '7' or a two-character result gives '#'.
            if (py.matches("[A-Z]")) {
                friend.setPinYinName(py);
            } else {
                friend.setPinYinName("#");
            }
            list.add(friend);

        }
        return list;
    }

    /**
     * Deletes friendID from the list of user id; on success the list is reloaded through the
     * broadcast rather than edited here.
     */
    private void deleteFriend(int id, int friendID) {
        apiService.deleteFriend(apiClient.getTokenAuthorization(), id, friendID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        Intent intent = new Intent();
                        // Sent through the application context so that updateReceiver, registered
                        // on the activity, receives it and calls loadFriendsList.
                        intent.setAction("updatafriendslist");
                        App.getInstance().sendBroadcast(intent);
                        CommonUtils.showToast(App.getInstance(), "已删除");
                    }
                } else {
                    if (response.code() == 401) {
                        redirectToLogin();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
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
    public void onRefresh() {
        loadFriendsList();
    }

    public void loadFriendsList(){
        // Always asks for the logged-in user's address book, unlike FocusListFragment, which takes
        // a user id from its arguments.
        apiService.getAddressBook(ApiClient.getInstance().getTokenAuthorization(), App.getLoginId()).enqueue(new Callback<FriendsList>() {
            @Override
            public void onResponse(Call<FriendsList> call, Response<FriendsList> response) {
                if (response.isSuccessful()) {
                    FriendsList friendsVos = response.body();
                    friendsList = friendsVos.getResult();
                    // A null result leaves the current list and adapter untouched, but the refresh
                    // indicator still stops below.
                    if (friendsList != null) {
                        pinyinComparator = new PinyinComparator();
                        sortedFriends = toPinyinList(friendsList);
                        // Sorting happens before the adapter sees the list, so the section
                        // positions used by the letter index follow this order.
                        Collections.sort(sortedFriends, pinyinComparator);
                        // The adapter is created on the first successful load and set on the list
                        // view; later loads only swap its data.
                        if (friendsAdapter == null) {
                            friendsAdapter = new FriendsListAdapter(getActivity(), sortedFriends);
                            friendsListView.setAdapter(friendsAdapter);
                        } else {
                            friendsAdapter.setFriends(sortedFriends);
                        }
                    }

                } else {
                    if (response.code() == 401) {
                        redirectToLogin();
                    }
                }
                // Runs for both successful and failed HTTP responses.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<FriendsList> call, Throwable t) {
                // A network failure stops the indicator; only a message of exactly 'closed' also
                // sends the user to login.
                swipeLayout.setRefreshing(false);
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

    /**
     * Looks the id up by comparing it with each friend's id as a decimal string, so userID 42
     * matches "42"; the first match becomes a UserInfo with name and image URI. Before any load,
     * or for an id not among the friends, it logs the id and returns null.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        if (sortedFriends != null && sortedFriends.size() > 0) {
            for (FriendsList.ResultEntity user : sortedFriends) {
                if ((user.getUserID()+"").equals(userId)) {
                    return new UserInfo(user.getUserID()+"", user.getUserName(), Uri.parse(user.getUserImg()));
                }
            }
        }
        Log.e("--MainActivity-----", "UserId is ：" + userId);
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so the indicator is shown once the view is attached rather than during activity
        // creation.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("updatafriendslist");
        // Registered against the activity, so getActivity() must be non-null here and in
        // onDestroy, which removes it.
        getActivity().registerReceiver(updateReceiver, updateFilter);
        pinyinConverter = new PinyinConverter(true);
        // Makes this fragment the provider that RongIM asks through getUserInfo; it is set again
        // in onViewCreated.
        RongIM.setUserInfoProvider(this,true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout parameters from XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_friends_lists, null);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.layout);
        LinearLayout addNewFriends = view.findViewById(R.id.add_new_friend);
        // Fully transparent white, so whatever lies behind the fragment shows through.
        rootLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        friendsListView = view.findViewById(R.id.swipe_target);
        emptyView = view.findViewById(R.id.tv);
        emptyView.setVisibility(View.GONE);
        letterIndexView = view.findViewById(R.id.indexview);
        letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexView.TouchingLetterListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // There is nothing to jump to until the first load has created the adapter.
                if (friendsAdapter == null || friendsAdapter.getCount() < 0) {
                    return;
                }
                // The adapter maps the touched letter to the first row of that section; -1 means
                // no friend is in it, and the list stays where it is.
                int position = friendsAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    friendsListView.setSelection(position);
                }
            }
        });

        // Found here, before onActivityCreated posts to it and before any load callback stops it.
        swipeLayout = view.findViewById(R.id.swipe_toLoad);
        addNewFriends.setOnClickListener(new NewFriendsClickListener());
        friendsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final FriendsList.ResultEntity editedFriend = (FriendsList.ResultEntity) friendsAdapter.getItem(position);
                // Only friends whose user flag is set open a private chat; the others get a toast
                // saying the user was deleted or locked.
                if (editedFriend.isUserFlag()) {
                    // A chat starts only when App holds a RongCloud token.
                    if ((""+editedFriend.getUserID())!= null && App.getInstance()!= null && App.getRongCloudToken() != null) {
                        RongIM.getInstance().startPrivateChat(getActivity(), ""+editedFriend.getUserID(), editedFriend.getUserName());
                    }
                } else {
                    CommonUtils.showToast(getActivity(), "该用户被删除或者锁定");
                }

            }
        });

        friendsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final FriendsList.ResultEntity editedFriend = (FriendsList.ResultEntity) friendsAdapter.getItem(position);
                // A long press asks for confirmation; only the positive button calls deleteFriend
                // with the logged-in user's id.
                new AlertDialog.Builder(getActivity())
                        .setTitle("确定删除好友?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFriend(App.getLoginId(), editedFriend.getUserID());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                // Returning true consumes the long press, so onItemClick does not also fire for
                // it.
                return true;
            }
        });

        swipeLayout.setOnRefreshListener(this);
        RongIM.setUserInfoProvider(this,true);

    }

    private class NewFriendsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens NewFriendsListActivity from the add-new-friend row.
            Intent intent = new Intent(getActivity(), NewFriendsListActivity.class);
            startActivity(intent);
        }
    }

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any broadcast with this action, including the one deleteFriend sends, triggers a
            // full reload.
            if (action.equals("updatafriendslist")) {
                loadFriendsList();
            }
        }
    };
}
