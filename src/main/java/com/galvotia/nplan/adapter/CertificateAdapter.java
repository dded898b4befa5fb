/*
 * Lists certificate entries in a ListView, each row showing the certificate's name and the year
 * and month it was obtained. getView reuses recycled rows through a holder kept in the view tag.
 * It hides rows whose name is empty and makes each row open AddCertificateActivity in edit mode
 * for that row's position.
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
import com.galvotia.nplan.activitys.AddCertificateActivity;
import com.galvotia.nplan.beans.AddInformationBean;

import java.util.List;

public class CertificateAdapter extends ArrayAdapter<AddInformationBean.ResultBean.CertificateListBean> {
    /**
     * Row layout id; the layout must contain the school_name, time and ll_item_education views
     * looked up in getView.
     */
    private int layoutResource;
    private Context context;

    class CertificateViewHolder {
        TextView nameView;
        TextView timeView;
        LinearLayout itemLayout;
    }

    public CertificateAdapter(Context context, int layoutResource, List<AddInformationBean.ResultBean.CertificateListBean> certificateBeen) {
        super(context, layoutResource, certificateBeen);
        this.layoutResource = layoutResource;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AddInformationBean.ResultBean.CertificateListBean item = getItem(position);
        CertificateViewHolder certificateViewHolder;
        if (convertView == null) {
            certificateViewHolder = new CertificateViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(layoutResource, null);
            certificateViewHolder.nameView = convertView.findViewById(R.id.school_name);
            certificateViewHolder.timeView = convertView.findViewById(R.id.time);
            certificateViewHolder.itemLayout = convertView.findViewById(R.id.ll_item_education);
            convertView.setTag(certificateViewHolder);
        } else {
            certificateViewHolder = (CertificateViewHolder) convertView.getTag();
        }
        /*
        * 如果数据列表的item的内容为空，则该布局隐藏*/
        if (!item.getName().equals("")) {
            certificateViewHolder.itemLayout.setVisibility(View.VISIBLE);
            certificateViewHolder.nameView.setText(item.getName());
            // The time text is the year, then 年, then the month, then 月, joined straight from the
            // two fields with no padding.
            certificateViewHolder.timeView.setText(item.getCfYear() + "年" + item.getCfMonth() + "月");
        } else {
            certificateViewHolder.itemLayout.setVisibility(View.GONE);
        }
        /*
        * 点击数据改每项时候跳转到改项目，并增加Position*/
        certificateViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), AddCertificateActivity.class);
                // The list index and the type value "change" are the only extras, so the opened
                // screen identifies the entry only by its position in this list.
                intent.putExtra("position", position);
                intent.putExtra("type","change");
                v.getContext().startActivity(intent);
            }
        });
        /*返回该每项*/
        return convertView;
    }
}
