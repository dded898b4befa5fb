/*
 * Butter Knife view binder for MisVideoFragment: bind finds the required views
 * swipe_to_load_mis_video and swipe_target in the source, casts them and stores them in
 * swipeToLoadLayout and recyclerView. The returned unbinder sets both fields back to null.
 */
package com.galvotia.nplan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class MisVideoFragment$$ViewBinder<T extends MisVideoFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        BinderUnbinder<T> unbinder = createUnbinder(target);

        // Each lookup fails, naming the field in its message, if its id is absent, so both views
        // must be in the layout.
        target.swipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_to_load_mis_video, "field 'swipeToLoadLayout'"), R.id.swipe_to_load_mis_video, "field 'swipeToLoadLayout'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    
        return unbinder;
    }

    protected BinderUnbinder<T> createUnbinder(T target) {
        return new BinderUnbinder<>(target);
    }

    protected static class BinderUnbinder<T extends MisVideoFragment> implements Unbinder {
        private T target;

        protected BinderUnbinder(T target) {
            this.target = target;
        }


        @Override public final void unbind() {

          if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing both fields drops the fragment's references to the views.
      target.swipeToLoadLayout = null;
      target.recyclerView = null;

        }
    }
}
