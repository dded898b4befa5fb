/*
 * Builds one list row per achievement entry, showing the unit and post text together with a
 * start-to-end year/month range. A tap on the row opens the achievement editor for that row.
 * getView reuses a recycled row through the holder kept in the view's tag. Rows whose getBm() is
 * empty are hidden. The editor gets only the list position and the type "change".
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.AddArtAchievementActivity;
import com.galvotia.nplan.beans.AddInformationBean;

import java.util.List;

public class AchievementAdapter extends ArrayAdapter<AddInformationBean.ResultBean.AchievementListBean> {
    /**
     * Layout inflated for every new row; the same id is also handed to the superclass.
     */
    private int layoutResId;
    private Context context;

    public AchievementAdapter(Context context, int layoutResId, List<AddInformationBean.ResultBean.AchievementListBean> objects) {
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AchievementAdapter.AchievementViewHolder viewHolder;
        final AddInformationBean.ResultBean.AchievementListBean item = getItem(position);
        // A new row is inflated and its views are looked up once; a recycled row brings its holder
        // back through getTag.
        if (null == convertView) {
            viewHolder = new AchievementAdapter.AchievementViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            viewHolder.schoolNameView = convertView.findViewById(R.id.school_name);
            viewHolder.timeView = convertView.findViewById(R.id.time);
            viewHolder.layout = convertView.findViewById(R.id.ll_item_education);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (AchievementAdapter.AchievementViewHolder) convertView.getTag();
        }
        // getBm() must not be null here. An empty value hides the whole row with GONE, but the
        // entry still keeps its position in the adapter.
        if (!item.getBm().equals("")) {
            viewHolder.layout.setVisibility(View.VISIBLE);
            viewHolder.schoolNameView.setText(item.getDanwei() + item.getZw());
            // For a start of 2015/9 and an end of 2018/6 this reads "2015年9月 到 2018年6月".
            viewHolder.timeView.setText(item.getStartYear() + "年" + item.getStartMonth() + "月" + " 到 " + item.getEndYear() + "年" + item.getEndMonth() + "月");
        } else {
            viewHolder.layout.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled row always carries the position
        // it now shows.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), AddArtAchievementActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("type","change");
                v.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the looked-up views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class AchievementViewHolder {
        TextView schoolNameView;

        TextView timeView;

        LinearLayout layout;

    }
}
