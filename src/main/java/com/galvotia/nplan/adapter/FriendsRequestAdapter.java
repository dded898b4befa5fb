/*
 * Lists incoming friend requests and lets the user accept one with a confirm button. The adapter
 * owns its list: setData replaces the contents and appendData adds more, and both trigger a
 * redraw. A click sends the acceptance through Retrofit asynchronously, relabels the button and
 * opens MainActivity at once. When the response arrives, agreeFriend broadcasts a list refresh,
 * opens the login screen, or shows a toast. The click handler casts the context to
 * NewFriendsListActivity, so the adapter must be built with that activity.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.LoginActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.NewFriendsListActivity;
import com.galvotia.nplan.api.ApiClient;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.AgreeFriends;
import com.galvotia.nplan.beans.FriendsRequestList;
import com.galvotia.nplan.image.CircleTransformation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsRequestAdapter extends BaseAdapter {

    private Context context;
    private List<FriendsRequestList.ResultEntity> requests;
    private LayoutInflater inflater;
    /**
     * The service is fetched from the ApiClient singleton when the adapter is created and is used
     * for every acceptance request.
     */
    ApiService apiService = ApiClient.getInstance().getService();

    /**
     * The inflater comes from the application context, not from the context passed in, which
     * is still used for broadcasts and starting activities.
     */
    public FriendsRequestAdapter(Context context) {
        this.context = context;
        // Rows are copied into this list, so the caller's list can change later without affecting
        // the adapter.
        requests = new ArrayList<FriendsRequestList.ResultEntity>();
        inflater = LayoutInflater.from(App.getInstance());
    }

    /**
     * On success, broadcasts "updatafriendslist" so a receiver can reload the list. HTTP 401 sends
     * the user to LoginActivity. Any other status is reported with a toast.
     */
    private void agreeFriend(int id , int userID , int nums) {
        // The click handler passes the logged-in user's id, the requester's id and 1.
        AgreeFriends agreeFriends = new AgreeFriends(id, userID, nums);
        // The authorization header comes from the token held by ApiClient.
        Call<ResponseBody> call = apiService.respondFriendRequest(ApiClient.getInstance().getTokenAuthorization(), agreeFriends);
        // enqueue returns immediately, and Retrofit on Android delivers the callbacks on the main
        // thread, which is why toasts and startActivity can be called from them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    Intent intent = new Intent();
                    intent.setAction("updatafriendslist");
                    context.sendBroadcast(intent);
                }else if (response.code()==401){
                    // session expired: log in again
                    Intent intent1 = new Intent(context,LoginActivity.class);
                    context.startActivity(intent1);
                }else {
                    Toast.makeText(App.getInstance(), "添加失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only a failure whose message is exactly "closed" is treated like an expired
                // session. Every other failure is reported with a toast.
                if (t!=null){
                    if (t.getMessage()!=null && t.getMessage().equals("closed")){
                        Intent intent1 = new Intent(context,LoginActivity.class);
                        context.startActivity(intent1);
                    }else {
                        Toast.makeText(App.getInstance(), "添加失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Clearing before adding replaces the contents. ArrayList.addAll throws NullPointerException
     * when data is null.
     */
    public void setData(List<FriendsRequestList.ResultEntity> data){
        requests.clear();
        requests.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the existing ones, as for a further page.
     */
    public void appendData(List<FriendsRequestList.ResultEntity> data){
        requests.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return requests==null? 0 : requests.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null, so callers have to read entries from their own data, not
        // through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FriendsRequestViewHolder holder;
        if (convertView == null) {
            holder = new FriendsRequestViewHolder();
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            convertView = inflater.inflate(R.layout.item_add_friends,parent,false);

            holder.name = convertView.findViewById(R.id.friendname);
            holder.avatar = convertView.findViewById(R.id.frienduri);
            holder.confirmButton = convertView.findViewById(R.id.queren);
            convertView.setTag(holder);
        }else {
            holder = (FriendsRequestViewHolder) convertView.getTag();
        }
        holder.name.setText(requests.get(position).getUserName());

        Picasso picasso = Picasso.with(App.getInstance());
        // NO_CACHE and NO_STORE skip both reading and writing Picasso's memory cache, so each bind
        // loads the avatar again and a changed image appears.
        if (!TextUtils.isEmpty(requests.get(position).getUserImg())){
            picasso.load(requests.get(position).getUserImg())
                    .placeholder(R.drawable.zwt_porital1)
                    .transform(new CircleTransformation())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(holder.avatar);
        }else {
            // Cancelling keeps a late load for the row's previous entry from overwriting the
            // placeholder.
            picasso.cancelRequest(holder.avatar);
            holder.avatar.setImageDrawable(holder.avatar.getContext().getResources().getDrawable(R.drawable.zwt_porital1));
        }

        // The listener is set again on every bind, so a recycled button always uses the current
        // final position.
        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only queued here. The button label changes and navigation starts
                // whatever the server answers.
                agreeFriend(App.getLoginId(), requests.get(position).getUserID(), 1);
                holder.confirmButton.setText("已添加");
                // Opens MainActivity with the extra type "addressBook". The start goes through the
                // context cast to NewFriendsListActivity, which throws ClassCastException for any
                // other context.
                Intent intent = new Intent();
                intent.putExtra("type","addressBook");
                intent.setClass(App.getInstance(), MainActivity.class);
                ((NewFriendsListActivity)context).startActivity(intent);

            }
        });



        return convertView;
    }

    class FriendsRequestViewHolder {
        ImageView avatar;
        TextView name;
        Button confirmButton;
    }
}
