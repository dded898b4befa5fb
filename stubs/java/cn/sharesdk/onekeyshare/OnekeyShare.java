// Stand-in for ShareSDK's OnekeyShare sheet (cn.sharesdk, not served by any registry): not the real
// library. Nothing is shared: show() displays what would be shared (title, text, image URL and
// link) in a plain AlertDialog and keeps it as the last shown share, readable through getLastShown().
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

public class OnekeyShare {
    private static OnekeyShare lastShown;

    private boolean ssoDisabled;
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private String titleUrl;
    private String musicUrl;

    public static synchronized OnekeyShare getLastShown() {
        return lastShown;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public boolean isSSODisabled() {
        return ssoDisabled;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    /** The dialog text: one line each for title, text, image URL and link. */
    public String getSummary() {
        return "标题：" + nonNull(title) + "\n内容：" + nonNull(text) + "\n图片：" + nonNull(imageUrl) + "\n链接：" + nonNull(url);
    }

    private static String nonNull(String s) {
        return s != null ? s : "";
    }

    /**
     * Shows the share in a dialog. Callers may pass the application context, which cannot hold a
     * dialog window on a device; then the same text is shown as a toast.
     */
    public void show(Context context) {
        synchronized (OnekeyShare.class) {
            lastShown = this;
        }
        try {
            new AlertDialog.Builder(context)
                    .setTitle("分享")
                    .setMessage(getSummary())
                    .setPositiveButton("关闭", null)
                    .show();
        } catch (WindowManager.BadTokenException e) {
            Toast.makeText(context, getSummary(), Toast.LENGTH_LONG).show();
        }
    }
}
