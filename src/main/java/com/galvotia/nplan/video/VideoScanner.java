/*
 * Queries the media store's external video collection for the file path column alone, sorted by
 * date added from newest, and wraps each non-null path in a MyVideo. getVideos, the VideoSource
 * method, only delegates to scan, so each call runs a fresh query. The application context is
 * stored rather than the one passed in, so a long-lived scanner does not hold a screen's context.
 */
package com.galvotia.nplan.video;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.galvotia.nplan.beans.MyVideo;
import com.galvotia.nplan.videos.VideoSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos on the device from the media store's video table, newest first. Runs on the
 * calling thread.
 */
public class VideoScanner implements VideoSource {

    private static final String TAG = "VideoScanner";

    private final Context context;

    public VideoScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns an empty list when the media store can't be read (no storage permission, no
     * provider).
     */
    public List<MyVideo> scan() {
        List<MyVideo> videos = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = null;
        try {
            // query may return null, for instance when no provider answers, which the check below
            // turns into an empty list.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing,
                // which the catch below logs before any row is read.
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Rows without a path are skipped, so the list can be shorter than the
                    // cursor's row count.
                    if (path == null) {
                        continue;
                    }
                    MyVideo video = new MyVideo();
                    video.setPath(path);
                    videos.add(video);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w(TAG, "video table not readable", e);
        } finally {
            // Closing in finally frees the cursor even when an exception not caught above leaves
            // the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    @Override
    public List<MyVideo> getVideos() {
        return scan();
    }
}
