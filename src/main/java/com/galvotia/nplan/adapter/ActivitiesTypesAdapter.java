/*
 * Shows a list of activity types as tiles, each as wide as the screen and one third of the screen
 * height less 100 px. setTypes copies the given items into the adapter's own list and refreshes
 * everything. Binding loads each item's image through Picasso, or shows a placeholder when there
 * is no image, and stores the item in the tile's view tag. One click handler, the adapter itself,
 * reads that tag back and passes the item to the OnTypeClickListener, if one is set.
 */
package com.galvotia.nplan.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.FragmentActivitiesTypes;
import com.galvotia.nplan.utils.ScreenSize;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesTypesAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        ImageView typeImage;
        TextView typeTitle;

        public TypeViewHolder(View itemView) {
            super(itemView);
            typeImage = itemView.findViewById(R.id.item_select_activities1);
            typeTitle = itemView.findViewById(R.id.item_select_title1);

        }
    }


    private LayoutInflater inflater;
    private OnTypeClickListener listener = null;
    private List<FragmentActivitiesTypes.ResultFragmentActivitiesType> types = new ArrayList<>();

    @Override
    public int getItemCount() {
        return types.size();
    }

    /**
     * Every tile gets a fixed size: the full screen width, and a height of (screenHeight - 100) /
     * 3. For example, a 1920 px tall screen gives (1920 - 100) / 3 = 606 px. The adapter registers
     * itself as the click listener, so onClick handles every tile.
     */
    public TypeViewHolder createTypeViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        view = inflater.inflate(R.layout.item_select_activities_types, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ScreenSize.screenWidth;
        params.height = (ScreenSize.screenHeight - 100) / 3;
        view.setLayoutParams(params);
        TypeViewHolder holder = new TypeViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TypeViewHolder) holder, position);
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
       this.listener = listener;
    }

    /**
     * Reads the item for this position. With an image URL it starts a Picasso load in RGB_565.
     * Without one it cancels any pending load on this recycled ImageView before setting the
     * placeholder, so an older load cannot finish later and cover it. The item goes into the view
     * tag because onClick reads it from there.
     */
    public void bindHolder(final TypeViewHolder holder, int position) {
        Picasso picasso = Picasso.with(holder.typeImage.getContext());
        if (!TextUtils.isEmpty(types.get(position).getImg())) {
            picasso.load(types.get(position).getImg())
                    .config(Bitmap.Config.RGB_565)
                    .tag("MisVideoAdapter").into(holder.typeImage);
        } else {
            picasso.cancelRequest(holder.typeImage);
            holder.typeImage.setImageDrawable(holder.typeImage
                    .getContext().getResources().getDrawable(R.mipmap.zwt));

        }
        holder.typeTitle.setText(types.get(position).getTitle());
        holder.itemView.setTag(types.get(position));


    }

    /**
     * The items are copied into the adapter's own list. Later changes to the caller's list do not
     * show until setTypes is called again.
     */
    public void setTypes(List<FragmentActivitiesTypes.ResultFragmentActivitiesType> items) {
        types.clear();
        types.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTypeViewHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing. The tag cast depends on bindHolder having
        // stored the item first.
        if (listener != null) {
                listener.onTypeClick(v, (FragmentActivitiesTypes.ResultFragmentActivitiesType) v.getTag());
        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(View view, FragmentActivitiesTypes.ResultFragmentActivitiesType item);
    }
}
