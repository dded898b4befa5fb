package com.galvotia.nplan;

import android.app.Activity;
import android.content.Context;

import com.galvotia.nplan.activitys.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens, so that leaving the session (log-off, a lost login) or quitting closes
 * them all.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public void register(BaseActivity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    /**
     * Finishes every open screen.
     */
    public void clear() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Quits the app.
     */
    public void exit(Context context) {
        clear();
    }
}
