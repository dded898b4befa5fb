// Stand-in for the Pgyer update SDK's UpdateManagerListener (com.pgyersdk, not served by any
// registry): not the real library. The stand-in service never reports an update, so the two helpers
// are only reached by an app that calls onUpdateAvailable itself.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /** Reads {"versionName": .., "downloadURL": ..}; missing or unreadable fields stay null. */
    public static AppBean getAppBeanFromString(String result) {
        AppBean bean = new AppBean();
        try {
            JSONObject json = new JSONObject(result);
            bean.setVersionName(json.optString("versionName", null));
            bean.setDownloadURL(json.optString("downloadURL", null));
        } catch (JSONException | NullPointerException e) {
            // an unreadable answer gives an empty bean
        }
        return bean;
    }

    /** Nothing is downloaded in-process: the URL is handed to whatever views it. */
    public static void startDownloadTask(Activity activity, String url) {
        if (url != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
