/*
 * Displays a ranked list of stars in a RecyclerView, where each row's rank is its position plus
 * one. createStarViewHolder inflates a row, caches its views in a StarViewHolder and sets the
 * adapter as the row's click listener. bindStarItem shows a crown image for ranks one to three and
 * the rank number from four on, loads the avatar as a circle, fills name and popularity, and tags
 * the row with its Star.Result. onClick passes that tagged result to the listener set through
 * setOnItemClickListener.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.Star;
import com.galvotia.nplan.image.CircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class StarAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private StarItemClickListener listener = null;

    private List<Star.Result> stars;

    public StarAdapter() {
        stars = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return stars != null ? stars.size() : 0;
    }

    public StarViewHolder createStarViewHolder(final ViewGroup parent, final int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View starView = inflater.inflate(R.layout.item_guiding_star, parent, false);
        StarViewHolder holder = new StarViewHolder(starView);

        holder.crownImage = starView.findViewById(R.id.iv_item_guiding_star);
        holder.rankText = starView.findViewById(R.id.tv_item_star_number);
        holder.avatarImage = starView.findViewById(R.id.riv_item_star_image);
        holder.nameText = starView.findViewById(R.id.tv_item_star_name);
        holder.popularityText = starView.findViewById(R.id.tv_item_star_popular);

        // A single adapter instance handles clicks for every row, identifying the item through the
        // row's tag.
        starView.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStarItem((StarViewHolder) holder, position);
    }

    public void setOnItemClickListener(StarItemClickListener listener) {
        this.listener = listener;
    }


    public void bindStarItem(StarViewHolder holder, int position) {
        // Position is 0-based, so position 0 shows rank "1" and position 3 shows "4"; the checks
        // below compare this text.
        holder.rankText.setText(position + 1 + "");

        // the first three ranks show a crown instead of the number
        if (holder.rankText.getText().equals("1")) {
            holder.rankText.setVisibility(View.GONE);
            holder.crownImage.setVisibility(View.VISIBLE);
            holder.crownImage.setImageResource(R.mipmap.ic_crown);
        } else if (holder.rankText.getText().equals("2")) {
            holder.rankText.setVisibility(View.GONE);
            holder.crownImage.setVisibility(View.VISIBLE);
            holder.crownImage.setImageResource(R.mipmap.ic_crown1);
        } else if (holder.rankText.getText().equals("3")) {
            holder.rankText.setVisibility(View.GONE);
            holder.crownImage.setVisibility(View.VISIBLE);
            holder.crownImage.setImageResource(R.mipmap.ic_crown2);
        } else if (position >= 3) {
            // Each branch sets both views' visibility, because a reused row may last have shown
            // the other one; position 3 hides the crown and shows "4".
            holder.crownImage.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setText(position + 1 + "");
        }
        if (stars != null) {
            Context ctx = holder.avatarImage.getContext();
            Picasso picasso = Picasso.with(ctx);
            if (!TextUtils.isEmpty(stars.get(position).getUserImg())) {
                // The "GuidingStarFragment" tag groups these requests so Picasso can pause, resume
                // or cancel them together by that tag.
                picasso.load(stars.get(position).getUserImg())
                        .tag("GuidingStarFragment")
                        .transform(new CircleTransformation())
                        .error(R.drawable.zwt_porital1)
                        .into(holder.avatarImage);
            } else {
                // Cancelling stops a pending load for a reused row from overwriting the default
                // portrait set next.
                picasso.cancelRequest(holder.avatarImage);
                holder.avatarImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.zwt_porital1));
            }
            if (stars.get(position).getUserName() == null) {
                holder.nameText.setText("");
            } else {

                // A null name becomes empty text; otherwise surrounding whitespace is trimmed
                // before display.
                holder.nameText.setText(stars.get(position).getUserName().trim());
            }
            // Popularity gets the "人气" suffix, for example 1200 shows "1200人气"; the concatenation
            // also keeps setText from reading a number as a resource id.
            holder.popularityText.setText(stars.get(position).getPopularity() + "人气");

            // onClick reads this tag back as the Star.Result for the clicked row.
            holder.itemView.setTag(stars.get(position));
        }
    }

    public void replaceStars(List<Star.Result> list) {
        stars.clear();
        stars.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStarViewHolder(parent, viewType);
    }

    public void addStars(List<Star.Result> list) {
        // Appends after the current stars, so ranks continue from the existing count: ten loaded
        // plus five more gives ranks 11 to 15.
        stars.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (Star.Result) v.getTag());
        }
    }

    /**
     * Receives the clicked row view and the star bound to it.
     */
    public interface StarItemClickListener {
        void onItemClick(View view, Star.Result result);
    }

    public class StarViewHolder extends RecyclerView.ViewHolder {
        ImageView crownImage;
        TextView rankText;
        ImageView avatarImage;
        TextView nameText;
        TextView popularityText;

        public StarViewHolder(View itemView) {
            super(itemView);
        }

    }


}
