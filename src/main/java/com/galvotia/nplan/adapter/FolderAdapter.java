/*
 * Backs a ListView of photo album folders, with an extra first row for all photos. Row 0 is added
 * by the adapter: getCount returns the folder count plus one, getFolder and getItem return null
 * for row 0, and row i from 1 up maps to folders.get(i - 1). getView fills row 0 itself with the
 * total photo count and the first folder's cover, and hands every other row to
 * FolderViewHolder.bind. selectedIndex uses the same row numbering to choose which row shows its
 * indicator. setFolders swaps the data without notifying, while setSelectedIndex redraws when the
 * index changes.
 */
package com.galvotia.nplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    /**
     * 相册文件夹数组集合
     */
    private List<Folder> folders = new ArrayList<Folder>();

    private LayoutInflater inflater;
    private Context context;

    /**
     * 选择选定相册位置
     */
    int selectedIndex = 0;
    /**
     * Pixel size read from folder_cover_size; getDimensionPixelOffset truncates it to an int.
     */
    int coverSize;

    public FolderAdapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(
                R.dimen.folder_cover_size);
    }

    /**
     * 创建view holder来把数据绑定到view并重用view
     */
    class FolderViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView pathView;
        TextView sizeView;
        ImageView indicatorView;

        FolderViewHolder(View view) {
            coverView = view.findViewById(R.id.cover);
            nameView = view.findViewById(R.id.name);
            pathView = view.findViewById(R.id.path);
            sizeView = view.findViewById(R.id.size);
            indicatorView = view.findViewById(R.id.indicator);
            // The holder attaches itself as the view's tag in its constructor, and this is how
            // getView finds it again for a recycled row.
            view.setTag(this);
        }

        void bind(Folder folder) {
            // getFolder returns null for row 0, and such a call leaves the views unchanged.
            if (folder == null)
                return;
            nameView.setText(folder.name);
            pathView.setText(folder.path);
            // The size text is the image count followed by the photo_unit string, so 12 images
            // give "12" plus the unit. Without an image list, "*" takes the place of the count.
            if (folder.images != null) {
                sizeView.setText(String.format("%d%s", folder.images.size(),
                        context.getResources().getString(R.string.photo_unit)));
            } else {
                sizeView.setText("*"
                        + context.getResources()
                        .getString(R.string.photo_unit));
            }

            // Covers are loaded from the local file at cover.path, resized to a folder_cover_size
            // square and center-cropped, with default_error as a placeholder. A folder with no
            // cover shows default_error directly.
            if (folder.cover != null) {
                Picasso.with(context).load(new File(folder.cover.path))
                        .placeholder(R.drawable.default_error)
                        .resizeDimen(R.dimen.folder_cover_size, R.dimen.folder_cover_size)
                        .centerCrop().into(coverView);
            } else {
                coverView.setImageResource(R.drawable.default_error);
            }
        }
    }

    /**
     * 计算所有文件夹里相片总数
     */
    private int countPhotos() {
        // Adds up images.size() over all folders; for example, folders holding 3, 5 and 2 images
        // give 10. An empty list gives 0.
        int count = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder f : folders) {
                count += f.images.size();
            }
        }
        return count;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Folder getFolder(int i) {
        // Row 0 is the all-photos entry and has no single folder, so it gets null. Row 2, for
        // example, returns folders.get(1).
        if (i == 0)
            return null;
        return folders.get(i - 1);
    }

    public void setFolders(List<Folder> folders) {
        // A non-empty list is kept by reference, not copied. A null or empty argument empties the
        // current list in place, and neither case calls notifyDataSetChanged.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
    }

    public void setSelectedIndex(int index) {
        // Setting the same index again returns without a redraw.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the all-photos entry; for example, 3 folders give 4 rows.
        return folders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_folder, parent,
                    false);
            holder = new FolderViewHolder(convertView);
        } else{
            holder = (FolderViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // Row 0 shows the folder_all name, the fixed path "/sdcard" and the countPhotos total.
            // Its cover comes from the first folder, and with no folders the cover image is left
            // as it was.
            if (position == 0) {
                holder.nameView.setText(R.string.folder_all);
                holder.pathView.setText("/sdcard");
                holder.sizeView.setText(String.format("%d%s", countPhotos(),
                        context.getResources().getString(R.string.photo_unit)));
                if (folders.size() > 0) {
                    Folder f = folders.get(0);
                    if (f != null) {
                        Picasso.with(context).load(new File(f.cover.path))
                                .error(R.drawable.default_error)
                                .resizeDimen(R.dimen.folder_cover_size,
                                        R.dimen.folder_cover_size)
                                .centerCrop()
                                .into(holder.coverView);
                    } else {
                        holder.coverView.setImageResource(R.drawable.default_error);
                    }
                }

            } else {
                holder.bind(getFolder(position));
            }
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout is the
            // same whether or not it is selected.
            if (selectedIndex == position) {
                holder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                holder.indicatorView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
