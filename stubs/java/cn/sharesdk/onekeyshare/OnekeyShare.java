// Stand-in for ShareSDK's OnekeyShare sheet (cn.sharesdk, not served by any registry): not the real
// library. Nothing is shared: show() displays what would be shared (title, text, image URL and
// link) in a plain AlertDialog and keeps it as the last shown share, readable through getLastShown().
// The SSO switch, title link and music link are not shown.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

public class OnekeyShare {
    private static OnekeyShare lastShown;

    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public static synchronized OnekeyShare getLastShown() {
        return lastShown;
    }

    public void disableSSOWhenAuthorize() {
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
    }

    public void setMusicUrl(String musicUrl) {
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
