// Stand-in for the Pgyer update service (com.pgyersdk, not served by any registry): not the real
// library. Nothing is fetched: every check answers "no update" at once through onNoUpdateAvailable.
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

    public static void register(Activity activity, UpdateManagerListener updateListener) {
        if (updateListener != null) {
            updateListener.onNoUpdateAvailable();
        }
    }

    /** Every answer is given during register, so nothing is pending. */
    public static void unregister() {
    }
}
