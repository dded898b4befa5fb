/*
 * Once the activity exists, a background task queries the media store once, builds the full image
 * list and a folder list keyed by parent directory, and hands both to the two adapters on the main
 * thread. The grid adapter and the click handler share selectedPaths: clicks toggle paths in it
 * and report each change to the host, and getView reads it to draw check marks. Taking a photo
 * goes through a permission request, a file made in advance and a camera activity, and that file's
 * path is saved across recreation so the result can still find it.
 */
package com.galvotia.nplan.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.FolderAdapter;
import com.galvotia.nplan.beans.Folder;
import com.galvotia.nplan.beans.LoadedImage;
import com.galvotia.nplan.utils.MediaFileUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片选择网格: all images of the device from the media store, newest first, optionally led by a
 * camera cell. The folder button at the bottom narrows the grid to one folder. Choices are
 * reported to the host activity, which must implement OnImageSelectListener.
 * Arguments: "max_select_count" (int), "select_count_mode" (0 single, 1 multi), "show_camera"
 * (boolean), "default_list" (preselected paths).
 */
public class MultiImageSelectorFragment extends Fragment {

    /**
     * Also tags every thumbnail request, so the scroll listener can pause and resume exactly the
     * grid's loads.
     */
    private static final String TAG = "MultiImageSelector";
    private static final int MODE_SINGLE = 0;
    private static final int MODE_MULTI = 1;
    /**
     * Request codes for the camera activity and the permission prompt; any other code is passed on
     * to the superclass.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_CAMERA_PERMISSION = 110;

    /**
     * What the picker reports to its host.
     */
    public interface OnImageSelectListener {
        /** Single mode: the one image chosen. */
        void onSingleImageSelected(String path);

        /** Multi mode: an image was added to the selection. */
        void onImageSelected(String path);

        /** Multi mode: an image was taken out of the selection. */
        void onImageDeselected(String path);

        /** A photo was taken with the camera and saved at imageFile. */
        void onCameraCaptured(File imageFile);
    }

    /**
     * Set in onAttach and cleared in onDetach, so each use checks it for null.
     */
    private OnImageSelectListener callback;
    private int maxCount;
    private int mode;
    private boolean showCamera;
    /**
     * Paths of the multi selection in the order they were added; seeded from default_list in
     * onCreate and read by getView to draw check marks. Single mode never adds to it.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Every loaded image, newest first; replaced in onPostExecute and shown when the picked folder
     * row has no Folder behind it.
     */
    private List<LoadedImage> allImages = new ArrayList<>();

    private GridView gridView;
    private View footer;
    private TextView categoryButton;
    private ImageGridAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    private ListPopupWindow folderPopup;
    /**
     * The file the camera writes to; held from openCamera until onActivityResult and saved in
     * onSaveInstanceState so a recreated fragment can still report or delete it.
     */
    private File cameraFile;
    /**
     * Kept so onDestroyView can cancel the load.
     */
    private LoadTask loadTask;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host can't receive results, so later code uses callback
        // without a cast.
        if (context instanceof OnImageSelectListener) {
            callback = (OnImageSelectListener) context;
        } else {
            throw new IllegalStateException("The host activity must implement OnImageSelectListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made without arguments uses the defaults: up to 9 images, multi mode, camera
        // shown.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        maxCount = args.getInt("max_select_count", 9);
        mode = args.getInt("select_count_mode", MODE_MULTI);
        showCamera = args.getBoolean("show_camera", true);
        ArrayList<String> defaults = args.getStringArrayList("default_list");
        // Preselected paths are taken only in multi mode; in single mode default_list is ignored.
        if (mode == MODE_MULTI && defaults != null) {
            selectedPaths.addAll(defaults);
        }
        // Restores the pending camera file after recreation, so onActivityResult can still check
        // it and then report or delete it.
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString("camera_file");
            if (saved != null) {
                cameraFile = new File(saved);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_image, container, false);
        gridView = view.findViewById(R.id.grid);
        footer = view.findViewById(R.id.footer);
        categoryButton = view.findViewById(R.id.category_btn);

        imageAdapter = new ImageGridAdapter(getActivity());
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // With the camera cell shown, position 0 opens the camera and every later position
                // maps one back into the image list.
                if (imageAdapter.isCameraPosition(position)) {
                    openCamera();
                } else {
                    selectImage(imageAdapter.getItem(position));
                }
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // Thumbnails load only while the grid rests, so a fling stays smooth.
                if (state == SCROLL_STATE_IDLE) {
                    Picasso.with(absListView.getContext()).resumeTag(TAG);
                } else {
                    Picasso.with(absListView.getContext()).pauseTag(TAG);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int visible, int total) {
            }
        });

        folderAdapter = new FolderAdapter(getActivity());
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderPopup();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here, after onCreateView, because onPostExecute needs the adapters and views
        // built there; each activity creation starts a new task.
        loadTask = new LoadTask(getActivity().getApplicationContext());
        loadTask.execute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            // cancel(false) does not interrupt the thread: the row loop stops at its next
            // isCancelled check, and a cancelled task never runs onPostExecute.
            loadTask.cancel(false);
        }
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
        // Cleared so showFolderPopup builds a new popup for the next view instead of reusing one
        // anchored to the old footer.
        folderPopup = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * Single mode reports the image and keeps no selection. Multi mode toggles: a selected path is
     * removed, any other is added unless the selection is full; with maxCount 9 and nine paths
     * held, a tenth tap shows a toast and changes nothing.
     */
    private void selectImage(LoadedImage image) {
        if (image == null || callback == null) {
            return;
        }
        if (mode == MODE_SINGLE) {
            callback.onSingleImageSelected(image.path);
            return;
        }
        if (selectedPaths.contains(image.path)) {
            selectedPaths.remove(image.path);
            callback.onImageDeselected(image.path);
        } else {
            if (selectedPaths.size() >= maxCount) {
                Toast.makeText(getActivity(), "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedPaths.add(image.path);
            callback.onImageSelected(image.path);
        }
        // Redraws the grid so check marks and masks follow selectedPaths; the full-selection case
        // returns before this because nothing changed.
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Built once per view and reused; its height is five eighths of the screen, so a 1600 px tall
     * display gives 1000 px.
     */
    private void showFolderPopup() {
        if (folderPopup == null) {
            folderPopup = new ListPopupWindow(getActivity());
            folderPopup.setAdapter(folderAdapter);
            folderPopup.setAnchorView(footer);
            folderPopup.setWidth(ListPopupWindow.MATCH_PARENT);
            folderPopup.setHeight(getResources().getDisplayMetrics().heightPixels * 5 / 8);
            folderPopup.setModal(true);
            folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showFolder(position);
                    folderPopup.dismiss();
                }
            });
        }
        folderPopup.show();
        folderPopup.getListView().setSelection(folderAdapter.getSelectedIndex());
    }

    /**
     * Row 0 of the folder list is "all images"; the camera cell is offered only there.
     */
    private void showFolder(int index) {
        // A row whose getFolder is null shows allImages with the camera cell when enabled; any
        // other row shows that folder's list without it. The grid then scrolls to the top, since
        // the old position may not exist in the new list.
        folderAdapter.setSelectedIndex(index);
        Folder folder = folderAdapter.getFolder(index);
        if (folder == null) {
            categoryButton.setText(R.string.folder_all);
            imageAdapter.setImages(allImages, showCamera);
        } else {
            categoryButton.setText(folder.name);
            imageAdapter.setImages(folder.images, false);
        }
        gridView.smoothScrollToPosition(0);
    }

    /**
     * Checks in order: room in the selection, camera permission, an app that can take the photo,
     * and a file to write to. Each failure stops with a toast except the permission case, which
     * asks and resumes in onRequestPermissionsResult; single mode skips the room check.
     */
    private void openCamera() {
        if (mode == MODE_MULTI && selectedPaths.size() >= maxCount) {
            Toast.makeText(getActivity(), "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            Toast.makeText(getActivity(), "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            cameraFile = MediaFileUtil.createImageFile(getActivity());
        } catch (IOException e) {
            Log.w(TAG, "no file for the photo", e);
            Toast.makeText(getActivity(), "无法创建图片文件", Toast.LENGTH_SHORT).show();
            return;
        }
        // The camera app gets a content URI for cameraFile from the app's FileProvider, whose
        // authority is the package name plus ".fileprovider", and the flags grant it read and
        // write access.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                getActivity().getPackageName() + ".fileprovider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults array counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On a grant openCamera runs again from the start, so the selection limit is
                // checked once more.
                openCamera();
            } else {
                Toast.makeText(getActivity(), "没有相机的权限，无法拍照", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Success needs RESULT_OK and a file with content; an OK result that wrote nothing is
        // handled like a cancel.
        if (resultCode == Activity.RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            if (callback != null) {
                // The photo is not added to selectedPaths or to the grid here; only the host hears
                // of it.
                callback.onCameraCaptured(cameraFile);
            }
        } else if (cameraFile != null) {
            // Nothing was taken: the empty file made for the photo is removed.
            cameraFile.delete();
        }
        // Cleared after every camera result so a later save or result can't reuse a stale file.
        cameraFile = null;
    }

    /**
     * Reads the image table off the main thread and groups the images by their folder.
     */
    private class LoadTask extends AsyncTask<Void, Void, List<LoadedImage>> {

        private final Context appContext;
        /**
         * Filled by doInBackground and handed to the folder adapter in onPostExecute, which runs
         * after it.
         */
        private final List<Folder> foundFolders = new ArrayList<>();

        LoadTask(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        protected List<LoadedImage> doInBackground(Void... params) {
            List<LoadedImage> images = new ArrayList<>();
            // Keyed by the parent directory's absolute path; the LinkedHashMap keeps folders in
            // the order first met, so the folder holding the newest image comes first.
            Map<String, Folder> byPath = new LinkedHashMap<>();
            ContentResolver resolver = appContext.getContentResolver();
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                // Only JPEG and PNG rows, newest added first; only the file path column is read.
                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // Stops early once cancelled; the images found so far are still returned.
                    while (cursor.moveToNext() && !isCancelled()) {
                        String path = cursor.getString(dataIndex);
                        // Rows without a path are skipped entirely; a path with no parent
                        // directory still joins the full list but no folder.
                        if (path == null) {
                            continue;
                        }
                        LoadedImage image = new LoadedImage();
                        image.path = path;
                        images.add(image);

                        File parent = new File(path).getParentFile();
                        if (parent == null) {
                            continue;
                        }
                        Folder folder = byPath.get(parent.getAbsolutePath());
                        if (folder == null) {
                            folder = new Folder();
                            folder.name = parent.getName();
                            folder.path = parent.getAbsolutePath();
                            // Rows come newest first, so the cover is the folder's newest image.
                            folder.cover = image;
                            folder.images = new ArrayList<>();
                            byPath.put(folder.path, folder);
                        }
                        folder.images.add(image);
                    }
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // A missing storage permission or a table without the path column ends the scan;
                // images read before it are kept.
                Log.w(TAG, "image table not readable", e);
            } finally {
                // Releases the cursor whether the scan finished, was cancelled or threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
            foundFolders.addAll(byPath.values());
            return images;
        }

        @Override
        protected void onPostExecute(List<LoadedImage> images) {
            // The result is dropped once the fragment is no longer added, since showFolder would
            // touch views of a detached fragment.
            if (!isAdded()) {
                return;
            }
            allImages = images;
            folderAdapter.setFolders(foundFolders);
            folderAdapter.notifyDataSetChanged();
            // Keeps the folder the user had picked if that row still exists after the reload,
            // otherwise falls back to row 0; an index of 3 with only 2 rows becomes 0.
            showFolder(folderAdapter.getSelectedIndex() < folderAdapter.getCount()
                    ? folderAdapter.getSelectedIndex() : 0);
        }
    }

    /**
     * The grid: an optional camera cell first, then one square thumbnail per image, checked when
     * the image is in the selection (multi mode only).
     */
    private class ImageGridAdapter extends BaseAdapter {

        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_IMAGE = 1;

        private final LayoutInflater inflater;
        private List<LoadedImage> images = new ArrayList<>();
        private boolean cameraShown;

        ImageGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * A null list is replaced by an empty one; the list is held, not copied, so a folder's own
         * list is shown directly.
         */
        void setImages(List<LoadedImage> images, boolean withCamera) {
            this.images = images != null ? images : new ArrayList<LoadedImage>();
            this.cameraShown = withCamera;
            notifyDataSetChanged();
        }

        boolean isCameraPosition(int position) {
            return cameraShown && position == 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isCameraPosition(position) ? TYPE_CAMERA : TYPE_IMAGE;
        }

        @Override
        public int getCount() {
            // The camera cell adds one to the count: 5 images with the camera shown give 6 cells.
            return images.size() + (cameraShown ? 1 : 0);
        }

        @Override
        public LoadedImage getItem(int position) {
            if (isCameraPosition(position)) {
                return null;
            }
            // Shifts past the camera cell: with it shown, position 3 reads images.get(2).
            return images.get(cameraShown ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isCameraPosition(position)) {
                // The camera cell has its own view type, so a recycled view here is always a
                // camera view and is reused unchanged.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_camera, parent, false);
                }
                return convertView;
            }
            ImageHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_image, parent, false);
                holder = new ImageHolder(convertView);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            LoadedImage image = getItem(position);
            boolean selected = selectedPaths.contains(image.path);
            if (mode == MODE_MULTI) {
                holder.checkmark.setVisibility(View.VISIBLE);
                holder.checkmark.setImageResource(selected
                        ? android.R.drawable.checkbox_on_background
                        : android.R.drawable.checkbox_off_background);
                holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                holder.checkmark.setVisibility(View.GONE);
                holder.mask.setVisibility(View.GONE);
            }
            // Thumbnails are squares of the grid's column width; before layout that width is 0, so
            // a dimension resource is used instead.
            int size = gridView.getColumnWidth() > 0 ? gridView.getColumnWidth()
                    : parent.getResources().getDimensionPixelSize(R.dimen.folder_cover_size);
            // Loading into holder.image replaces any request still pending for that recycled view,
            // so a reused cell doesn't show an earlier image.
            Picasso.with(parent.getContext())
                    .load(new File(image.path))
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .tag(TAG)
                    .resize(size, size)
                    .centerCrop()
                    .into(holder.image);
            return convertView;
        }
    }

    /**
     * Finds the three views once per inflated cell and stores itself as the view's tag, which
     * getView reads back when a view is recycled.
     */
    private static class ImageHolder {
        final ImageView image;
        final ImageView checkmark;
        final View mask;

        ImageHolder(View view) {
            image = view.findViewById(R.id.image);
            checkmark = view.findViewById(R.id.checkmark);
            mask = view.findViewById(R.id.mask);
            view.setTag(this);
        }
    }
}
