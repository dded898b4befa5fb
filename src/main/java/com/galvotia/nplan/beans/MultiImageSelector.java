package com.galvotia.nplan.beans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvotia.nplan.activitys.MultiImageSelectorActivity;

import java.util.ArrayList;

/**
 * Collects the picker options and starts MultiImageSelectorActivity for a result. The chosen
 * paths come back under "select_result" (a String ArrayList).
 */
public class MultiImageSelector {

    /**
     * Mode values read by the picker under "select_count_mode". Only mode 1 shows the commit
     * button and takes the preselected list.
     */
    private static final int MODE_SINGLE = 0;
    private static final int MODE_MULTI = 1;

    private boolean showCamera = true;
    private int maxCount = 9;
    private int mode = MODE_SINGLE;
    private ArrayList<String> originData;

    private MultiImageSelector() {
    }

    /**
     * The context is not kept; start takes the activity that receives the result.
     */
    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        this.showCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.maxCount = count;
        return this;
    }

    public MultiImageSelector multi() {
        this.mode = MODE_MULTI;
        return this;
    }

    /**
     * Paths to show as already selected. The picker uses them only in multi mode.
     */
    public MultiImageSelector origin(ArrayList<String> images) {
        this.originData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("max_select_count", maxCount);
        intent.putExtra("select_count_mode", mode);
        if (originData != null) {
            intent.putStringArrayListExtra("default_list", originData);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
