/*
 * Lists education entries in a ListView, each row showing a school name and its start-to-end
 * period. getView reuses recycled rows through a holder stored in the view tag. It hides entries
 * with an empty school and makes each row open AddEducationActivity in edit mode for that row's
 * position.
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
import com.galvotia.nplan.activitys.AddEducationActivity;
import com.galvotia.nplan.beans.AddInformationBean;

import java.util.List;

public class EducationAdapter extends ArrayAdapter<AddInformationBean.ResultBean.EduEducationListBean> {
    /*声明成员变量*/
    private int layoutResource;
    /**
     * The row layout given to the constructor must contain the school_name, time and
     * ll_item_education views.
     */
    private Context context;

    public EducationAdapter(Context context, int layoutResource, List<AddInformationBean.ResultBean.EduEducationListBean> educations) {
        super(context, layoutResource, educations);
        this.layoutResource = layoutResource;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AddInformationBean.ResultBean.EduEducationListBean item = getItem(position);
        EducationViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new EducationViewHolder();
             /*用inflate加载布局*/
            convertView = LayoutInflater.from(getContext()).inflate(layoutResource, null);

            /*绑定布局到相应的组件*/
            viewHolder.schoolView = convertView.findViewById(R.id.school_name);
            viewHolder.timeView = convertView.findViewById(R.id.time);
            viewHolder.itemLayout = convertView.findViewById(R.id.ll_item_education);
            convertView.setTag(viewHolder);
        } else {
            /*如果convertView已经加载过，则使用已有的，节省时间*/
            viewHolder = (EducationViewHolder) convertView.getTag();
        }
        // An empty school name hides the row. Otherwise VISIBLE is set again, because a recycled
        // row may still be GONE from an earlier item.
        if (!item.getSchool().equals("")) {
            /*将数据放到布局中的容器中*/
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            viewHolder.schoolView.setText(item.getSchool());
            // The period reads start year, 年, start month, 月, then 到, then end year, 年, end month,
            // 月, built from four fields with no padding.
            viewHolder.timeView.setText(item.getStartYear() + "年" + item.getStartdMonth() + "月 到 "
                    + item.getEndYear() + "年" + item.getEndMonth() + "月");
        } else {
            viewHolder.itemLayout.setVisibility(View.GONE);
        }
        // The listener is rebuilt on every bind so the final position it captures always belongs
        // to the row's current item.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), AddEducationActivity.class);
                // Only the list index and the type "change" are passed, so the editor finds the
                // entry by its position in this list.
                intent.putExtra("position", position);
                intent.putExtra("type", "change");
                v.getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    /*
* 声明一个类，用于持有不同的组件*/
    class EducationViewHolder {
        TextView schoolView;
        TextView timeView;
        LinearLayout itemLayout;
    }
}
