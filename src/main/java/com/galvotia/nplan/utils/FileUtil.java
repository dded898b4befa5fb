/*
 * Writes bitmaps as full-quality JPEG files named by the current time into a folder under the
 * external storage root, and offers a quiet close and a recursive delete. The folder path is built
 * and the folder created on the first save only, then cached in a static field.
 */
package com.galvotia.nplan.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    private static final File storageRoot = Environment.getExternalStorageDirectory();
    /**
     * Empty until the first save; after that the folder is not checked again.
     */
    private static String cameraDirPath = "";

    private static String getCameraDir() {
        if (cameraDirPath.equals("")) {
            cameraDirPath = storageRoot.getAbsolutePath() + "/PlayCamera";
            File cameraDir = new File(cameraDirPath);

            if(!cameraDir.exists()){
                // mkdir makes only the last level and its result is ignored, so a failure surfaces
                // when the output stream cannot be opened.
                cameraDir.mkdir();
            }
        }
        return cameraDirPath;
    }


    public static void saveBitmap(Bitmap bitmap) {
        String jpegName = getCameraDir() + "/" + System.currentTimeMillis() + ".jpg";
        Log.i("FileUtil","saveBitmap:jpegName = " + jpegName);

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(jpegName);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // Closing the buffered stream also closes the file stream; the close in finally covers
            // failures that happen before this point.
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Closes the stream when there is one, after a write that may have failed halfway. A failing
     * close is only logged.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void  deleteRecursively( File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                // Children go first because a directory must be empty before delete succeeds;
                // listFiles returns null when listing fails.
                File[] files = fileOrDirectory.listFiles();

                for (int i = 0; files != null && i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            fileOrDirectory.delete();
        }

    }
}
