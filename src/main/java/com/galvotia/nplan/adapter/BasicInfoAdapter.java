/*
 * Shows a list of BasicInfo items, each as a row with a title and an info text. getView inflates
 * the row layout given to the constructor only when no recycled row is passed in. It keeps the
 * row's two text views in a holder stored as the view's tag, and on every call refills them from
 * the item at that position.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.BasicInfo;

import java.util.List;

public class BasicInfoAdapter extends ArrayAdapter<BasicInfo> {
    /**
     * Row layout id used to inflate new rows; the layout must contain the school_name and time
     * views that getView looks up.
     */
    private int layoutResource;

    public BasicInfoAdapter(Context context, int layoutResource, List<BasicInfo> basicInfos) {
        super(context, layoutResource, basicInfos);
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BasicInfo basicInfo = getItem(position);
        BasicInfoViewHolder basicInfoViewHolder;
        if (convertView == null) {
            basicInfoViewHolder = new BasicInfoViewHolder();
             /*用inflate加载布局*/
            convertView = LayoutInflater.from(getContext()).inflate(layoutResource, null);
/*
 * 绑定布局到相应的组件
 * */
            basicInfoViewHolder.nameView = convertView.findViewById(R.id.school_name);
            basicInfoViewHolder.infoView = convertView.findViewById(R.id.time);
            // Storing the holder as the tag lets a recycled row skip both findViewById lookups the
            // next time it is handed back.
            convertView.setTag(basicInfoViewHolder);
        } else {
/*
* 如果convertView已经加载过，则使用已有的，节省时间*/
            basicInfoViewHolder = (BasicInfoViewHolder) convertView.getTag();
        }

        // Both texts are set on every call, including for recycled rows, so a reused row never
        // keeps the previous item's text.
        basicInfoViewHolder.infoView.setText(basicInfo.getInfo());
        basicInfoViewHolder.nameView.setText(basicInfo.getTitle());
        return convertView;
    }
    /*
* 声明一个类，用于持有不同的组件*/
    class BasicInfoViewHolder {
        TextView nameView;
        TextView infoView;
    }
}
