/*
 * Binds the tab layout, view pager and back text view of SelectActivitiesDialogActivity by id, and
 * returns a holder whose unbind nulls those same three fields. No listeners are attached here; the
 * activity sets the back click itself.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class SelectActivitiesDialogActivity$$ViewBinder<T extends SelectActivitiesDialogActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    BindingHolder holder = createHolder(target);
    // Each findRequiredView call fails with the quoted field description if its id is missing from
    // the layout.
    target.tabLayoutSelect1 = finder.castView(finder.findRequiredView(source, R.id.tab_layout_select1, "field 'tabLayoutSelect1'"), R.id.tab_layout_select1, "field 'tabLayoutSelect1'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    return holder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder(target);
  }

  protected static class BindingHolder<T extends SelectActivitiesDialogActivity> implements Unbinder {
    private T target;

    protected BindingHolder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // A holder whose target is null is refused, so unbind depends on the target the holder was
      // built with.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tabLayoutSelect1 = null;
      target.viewPager = null;
      target.back = null;

    }
  }
}
