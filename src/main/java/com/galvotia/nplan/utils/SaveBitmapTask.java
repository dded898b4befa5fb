/*
 * Saves the first given bitmap as a JPEG in an Nplan folder on external storage on a background
 * thread, then on the UI thread shows a toast with the outcome and turns off the ImageView's
 * drawing cache. The message starts as the failure text and becomes the success text, with the
 * folder path, only once writing and closing succeed.
 */
package com.galvotia.nplan.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvotia.nplan.R;

import java.io.File;
import java.io.FileOutputStream;

public class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {
    ImageView imageView;
    Activity activity;

    public SaveBitmapTask(Activity activity, ImageView imageView) {
        this.imageView = imageView;
        this.activity = activity;
    }

    protected String saveToNplanFolder(Bitmap... bitmaps) {
        String stringResult = activity.getResources().getString(R.string.save_picture_failed);

        try {
            FileOutputStream outputStream;
            String path = Environment.getExternalStorageDirectory().toString();
            File nplanFolder = new File(path + "/Nplan");


            if (!nplanFolder.exists()) {
                nplanFolder.mkdirs();
            }

            File nplanFile = new File(nplanFolder.getAbsolutePath(), System.currentTimeMillis() + ".jpg");

            // Opened outside the inner try so close runs only on a stream that exists; any
            // exception, including one from an empty bitmap array, is caught below and leaves the
            // failure message.
            outputStream = new FileOutputStream(nplanFile);
            try {
                Bitmap bitmap = bitmaps[0];
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                outputStream.flush();
            } finally {
                outputStream.close();
            }
            stringResult = activity.getResources().getString(R.string.save_picture_success, nplanFolder.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringResult;
    }

    protected void showResult(String result) {
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        imageView.setDrawingCacheEnabled(false);
    }

    @Override
    protected String doInBackground(Bitmap... bitmaps) {
        return saveToNplanFolder(bitmaps);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }
}
