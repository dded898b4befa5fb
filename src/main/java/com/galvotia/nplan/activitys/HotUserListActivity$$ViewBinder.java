/*
 * Binds the hot user list activity's refresh layout and recycler view into its fields by finding
 * each required view id and casting it. It then returns an unbinder that holds the activity and
 * nulls both fields when unbind() is called.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class HotUserListActivity$$ViewBinder<T extends HotUserListActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
        target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
        return unbinder;
    }

    /**
     * bind() gets its unbinder only through this method, so a subclass that overrides it changes
     * what bind() returns.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<>(target);
    }

    protected static class ActivityUnbinder<T extends HotUserListActivity> implements Unbinder {
        private T target;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }


        @Override public final void unbind() {

          if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing both fields stops the activity from holding the bound views.
      target.swipeToLoadLayout = null;
      target.swipeTarget = null;

        }
    }
}
