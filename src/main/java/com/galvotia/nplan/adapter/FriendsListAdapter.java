/*
 * Supplies the rows of a friends list whose entries carry a pinyin name, an avatar path and a user
 * name. getView pairs each row with a view holder cached in the view's tag. It shows a letter
 * header only when the row is the first entry for its section: getSection gives the section key,
 * and getPositionForSection scans for the first entry with that key. Avatars load through Picasso
 * with a circular transform. setFriends swaps in a new list and redraws.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.FriendsList;
import com.galvotia.nplan.image.CircleTransformation;

import java.util.List;

public class FriendsListAdapter extends BaseAdapter {

    private Context context;
    private List<FriendsList.ResultEntity> friends = null;

    public FriendsListAdapter(Context context, List<FriendsList.ResultEntity> list) {
        this.context = context;
        this.friends = list;
    }


    /**
     * The section key is the char code of the first pinyin character, so a name starting with 'Z'
     * gives 90. Unlike the scan below, this character is not uppercased.
     */
    public int getSection(int postion){
        return friends.get(postion).getPinYinName().charAt(0);
    }
    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * up at the next redraw.
     */
    public void setFriends(List<FriendsList.ResultEntity> list){
        this.friends = list;
        this.notifyDataSetChanged();

    }
    /**
     * Linear scan from index 0 that compares the uppercased first pinyin character with the key
     * and returns -1 when nothing matches. Because getView calls it for every row, each bind costs
     * O(n).
     */
    public int getPositionForSection(int section) {
        for (int i =0; i < getCount(); i++) {
            String sortStr = friends.get(i).getPinYinName().toUpperCase();
            int firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public int getCount() {
        return this.friends.size();
    }

    @Override
    public Object getItem(int position) {
        return this.friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FriendsList.ResultEntity friend = friends.get(position);
        FriendsListViewHolder holder;

        // Views are looked up once per inflated row and kept in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new FriendsListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_list, null);
            holder.name = convertView.findViewById(R.id.itemTv);
            holder.avatar = convertView.findViewById(R.id.frienduri);
            holder.catalog = convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
        } else {
            holder = (FriendsListViewHolder) convertView.getTag();
        }

        int section = getSection(position);

        // the letter header is shown only on the first entry of its section
        if(position == getPositionForSection(section)){
            holder.catalog.setVisibility(View.VISIBLE);
            // The header shows the whole pinyin name, not only its first letter.
            holder.catalog.setText(friend.getPinYinName());
        }else{
            holder.catalog.setVisibility(View.GONE);
        }

        holder.name.setText(friend.getUserName());

        String picture = friend.getUserImg();
        // A null or empty picture path skips the request and shows the placeholder.
        if (!TextUtils.isEmpty(picture)){
            Picasso.with(context).load(picture)
                    .placeholder(R.drawable.zwt_porital1)
                    .transform(new CircleTransformation())
                    .into(holder.avatar);
        } else {
            // Cancelling stops a pending load started for the entry this recycled row showed
            // before from replacing the placeholder later.
            Picasso.with(context).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.zwt_porital1);
        }
        return convertView;
    }

    private class FriendsListViewHolder {
        ImageView avatar;
        private TextView name;
        TextView catalog;
    }

}
