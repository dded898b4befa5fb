package com.galvotia.nplan.widget.UploadBar;

import android.os.Handler;
import android.os.Message;

/**
 * Passes upload progress on to a screen's Handler. Each message carries the percentage in what
 * and the type given here in arg1, so one screen Handler can tell progress apart from its other
 * messages. The target receives the message on its own thread, whatever thread reports.
 */
public class ProgressHandler {

    private final Handler target;
    private final int type;
    private int lastPercent = -1;

    public ProgressHandler(Handler target, int type) {
        this.target = target;
        this.type = type;
    }

    /**
     * Sends percent (0..100) to the target. A value equal to the last one sent is dropped, so a
     * large file does not flood the target with identical messages.
     */
    public synchronized void onProgress(int percent) {
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        Message msg = target.obtainMessage(percent, type, 0);
        msg.sendToTarget();
    }
}
