// Stand-in for ShareSDK's framework entry (cn.sharesdk, not served by any registry): not the real
// library. There is no share service behind it, so starting it needs nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context, String appKey) {
    }
}
