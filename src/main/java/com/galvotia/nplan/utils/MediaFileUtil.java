/*
 * Helpers for browsing media and taking photos: a case-insensitive name ordering, two filters that
 * keep only visible files or visible folders, thumbnails scaled and center-cropped to an exact
 * size for images and videos, and a place for a new camera photo. Storage falls back from the
 * public DCIM folders to an app cache folder. That cache folder prefers external storage when it
 * is mounted and writable, and the internal cache otherwise.
 */
package com.galvotia.nplan.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Comparator;

public class MediaFileUtil {
    public static Comparator<File> fileNameComparator = new Comparator<File>() {

        @Override
        public int compare(File left, File right) {
            return left.getName().toLowerCase()
                    .compareTo(right.getName().toLowerCase());
        }

    };
    public static FileFilter fileOnlyFilter = new FileFilter() {

        @Override
        public boolean accept(File file) {
            String filename = file.getName();
            // Names starting with a dot count as hidden and are skipped.
            return file.isFile() && !filename.startsWith(".");
        }
    };
    public static FileFilter directoryFilter = new FileFilter() {

        @Override
        public boolean accept(File file) {
            String filename = file.getName();
            return file.isDirectory() && !filename.startsWith(".");
        }
    };
    public static Bitmap getImageThumbnail(String imagePath, int thumbnailWidth, int thumbnailHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        options.inJustDecodeBounds = false;
        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;

        int heightRatio = originalHeight / thumbnailHeight;
        int widthRatio = originalWidth / thumbnailWidth;

        // Taking the smaller ratio, floored by integer division, keeps the decoded image at least
        // as large as the target on both sides: a 4000 by 3000 image for 200 by 200 gives ratios
        // 20 and 15, so it samples by 15. Thumbnail sizes must be positive or the division throws.
        int finalRatio = heightRatio < widthRatio ? heightRatio : widthRatio;

        options.inSampleSize = finalRatio > 0 ? finalRatio : 1;

        Bitmap originalImage = BitmapFactory.decodeFile(imagePath, options);
        // Center-crops to exactly the requested size and recycles the decoded bitmap.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(originalImage, thumbnailWidth, thumbnailHeight,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return thumbnail;
    }

    public static Bitmap getVideoThumbnail(String videoPath, int thumbnailWidth, int thumbnailHeight, int mediaStoreKind) {
        // The kind passed through decides the size of the frame the platform extracts; the frame
        // is then cropped and recycled just as the image path does.
        Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, mediaStoreKind);
        videoThumbnail = ThumbnailUtils.extractThumbnail(videoThumbnail, thumbnailWidth, thumbnailHeight,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return videoThumbnail;
    }

    public static File createImageFile(Context mContext) throws IOException {
        String toState = Environment.getExternalStorageState();
        File storageDir;
        if (TextUtils.equals(toState, Environment.MEDIA_MOUNTED)) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (!storageDir.exists()) {
                storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
                if (!storageDir.exists()) {
                    storageDir = getAvailableCacheDir(mContext, true);
                }
            }
        }else{
            storageDir = getAvailableCacheDir(mContext, true);
        }

        // createTempFile inserts random digits between the prefix and suffix and creates the empty
        // file, throwing IOException if the folder cannot be written.
        return File.createTempFile("IMG_", ".jpg", storageDir);
    }

    public static File getAvailableCacheDir(Context context, boolean allowExternal) {
        String status = "";
        try {
            // A failed state query leaves the status empty, which skips external storage and drops
            // to the internal cache.
            status = Environment.getExternalStorageState();
        } catch (NullPointerException ignored) {
        } catch (IncompatibleClassChangeError ignored) {
        }
        File dir = null;
        if ((allowExternal) && (Environment.MEDIA_MOUNTED.equals(status)) && hasWriteStoragePermission(context)) {

            dir = getExternalCacheDir(context);
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Last resort when getCacheDir returns null: the conventional internal cache path built
        // from the package name.
        if (dir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";

            dir = new File(cacheDirPath);
        }
        return dir;
    }

    private static File getExternalCacheDir(Context context) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        dir = new File(new File(dir, context.getPackageName()), "cache");
        if (!dir.exists()) {
            // Returns null if the folder cannot be made, so the caller falls back to the internal
            // cache; the .nomedia marker is written only on creation and keeps media scanners from
            // indexing cached files.
            if (!dir.mkdirs()) {
                return null;
            } else {
                try {
                    new File(dir, ".nomedia").createNewFile();
                } catch (IOException ignored) {
                }
            }
        }
        return dir;
    }
    private static boolean hasWriteStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
