/*
 * Builds one list row per art speciality, showing its name, and hides rows whose name is empty. A
 * tap on the row opens the speciality editor, passing the list position and the type "change".
 * getView reuses recycled rows through a holder kept in each row's tag.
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
import com.galvotia.nplan.activitys.AddArtSpecialityActivity;
import com.galvotia.nplan.beans.AddInformationBean;

import java.util.List;

public class ArtSpecialityAdapter extends ArrayAdapter<AddInformationBean.ResultBean.ArtSpeListBean> {
    /**
     * Layout inflated for every new row; the same id is given to the superclass.
     */
    private int layoutResId;
    private Context context;

    public ArtSpecialityAdapter(Context context, int layoutResId, List<AddInformationBean.ResultBean.ArtSpeListBean> objects) {
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ArtSpecialityAdapter.ArtSpecialityViewHolder viewHolder;
        final AddInformationBean.ResultBean.ArtSpeListBean item = getItem(position);
        // Views are looked up only for a newly inflated row; recycled rows return their holder
        // from the tag.
        if (null == convertView) {
            viewHolder = new ArtSpecialityAdapter.ArtSpecialityViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            viewHolder.nameView = convertView.findViewById(R.id.school_name);
            viewHolder.layout = convertView.findViewById(R.id.ll_item_education);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ArtSpecialityAdapter.ArtSpecialityViewHolder) convertView.getTag();
        }
        // getArtName() must not be null. An empty name hides the row with GONE, but the entry
        // stays in the adapter.
        if (!item.getArtName().equals("")) {
            viewHolder.nameView.setText(item.getArtName());
            viewHolder.layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout.setVisibility(View.GONE);
        }

        // Set on every bind, so a recycled row opens the editor for the position it shows now.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), AddArtSpecialityActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("type","change");
                v.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the name view and the clickable row layout so they are not looked up again.
     */
    class ArtSpecialityViewHolder {
        TextView nameView;
        LinearLayout layout;
    }
}
