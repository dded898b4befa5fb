/*
 * Butter Knife view binder for MessageFragment: bind finds the required view with id rong_content
 * in the source, casts it and stores it in the fragment's rongContent field. The returned unbinder
 * sets that field back to null.
 */
package com.galvotia.nplan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        BinderUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails, naming the field in its message, when the id is absent from the
        // source.
        target.rongContent = finder.castView(finder.findRequiredView(source, R.id.rong_content, "field \'rongContent\'"), R.id.rong_content, "field \'rongContent\'");
    
        return unbinder;
    }

    protected BinderUnbinder<T> createUnbinder(T target) {
        return new BinderUnbinder<>(target);
    }

    protected static class BinderUnbinder<T extends MessageFragment> implements Unbinder {
        private T target;

        protected BinderUnbinder(T target) {
            this.target = target;
        }


        @Override public final void unbind() {

          if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rongContent = null;

        }
    }
}
