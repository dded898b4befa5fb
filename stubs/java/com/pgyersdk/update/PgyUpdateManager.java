// Stand-in for the Pgyer update service (com.pgyersdk, not served by any registry): not the real
// library. Nothing is fetched: every check answers "no update" at once through onNoUpdateAvailable.
// A register made from inside that answer is not answered again, so a listener that checks again
// when told there is no update does not loop.
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {
    private static boolean answering;

    public static void register(Activity activity, UpdateManagerListener updateListener) {
        if (answering || updateListener == null) {
            return;
        }
        answering = true;
        try {
            updateListener.onNoUpdateAvailable();
        } finally {
            answering = false;
        }
    }

    /** Every answer is given during register, so nothing is pending. */
    public static void unregister() {
    }
}
