/*
 * Binds and later clears the two view fields of MyGiftLibraryFragment. bind looks up swipe_target
 * and swipe_to_load_mis_video in the source, casts them into recyclerView and swipeToLoad, and
 * returns an unbinder that keeps the target. Calling unbind sets both fields back to null.
 */
package com.galvotia.nplan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class MyGiftLibraryFragment$$ViewBinder<T extends MyGiftLibraryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView is given the field description so that its error can name the field when
    // the id is missing from the layout.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    target.swipeToLoad = finder.castView(finder.findRequiredView(source, R.id.swipe_to_load_mis_video, "field 'swipeToLoad'"), R.id.swipe_to_load_mis_video, "field 'swipeToLoad'");
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends MyGiftLibraryFragment> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // The check only looks at the stored target; unbind never sets it to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recyclerView = null;
      target.swipeToLoad = null;

    }

  }
}
