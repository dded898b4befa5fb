/*
 * Looks up the two views that the development fragment's layout must contain, casts them into the
 * target's fields, and returns an Unbinding that clears those same fields. bind fills the fields
 * and the returned Unbinder's unbind empties them, so unbind belongs after bind.
 */
package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

@SuppressWarnings("unchecked")
public class DevelopmentFragment$$ViewBinder<T extends com.galvotia.nplan.fragments.DevelopmentFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinding<T> unbinding = createUnbinder(target);
    View view;
    // The description string names the target field in the error raised when the layout has no
    // view with this id; swipe_target is stored in recyclerView.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    return unbinding;
  }

  /**
   * Protected, so a subclass of this binder can return its own Unbinding subclass.
   */
  protected Unbinding<T> createUnbinder(T target) {
    return new Unbinding<>(target);
  }

  protected static class Unbinding<T extends com.galvotia.nplan.fragments.DevelopmentFragment> implements Unbinder {
    private T target;

    protected Unbinding(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // Refuses to work on a missing target instead of failing on the field writes below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recyclerView = null;
      target.swipeToLoadLayout = null;

    }
  }
}
