/*
 * Binds the four annotated view fields of a QiaoDuanActivity through ButterKnife's Finder and
 * returns an unbinder that later sets those same fields back to null. Each view is looked up by
 * its resource id in the given source and then cast to the field's type. bind has to run before
 * the activity touches any of these fields.
 */
package com.galvotia.nplan.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class QiaoDuanActivity$$ViewBinder<T extends QiaoDuanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from an overridable hook, so a subclass can return its own
    // ActivityUnbinder subclass.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails at bind time if the layout has no view with this id, and the quoted
    // field name goes into that error message.
    target.imageBack = finder.castView(finder.findRequiredView(source, R.id.imageView_back, "field 'imageBack'"), R.id.imageView_back, "field 'imageBack'");
    target.share = finder.castView(finder.findRequiredView(source, R.id.share, "field 'share'"), R.id.share, "field 'share'");
    target.camera = finder.castView(finder.findRequiredView(source, R.id.camera, "field 'camera'"), R.id.camera, "field 'camera'");
    target.swipeQiaoDuan = finder.castView(finder.findRequiredView(source, R.id.swipe_qiaoduan, "field 'swipeQiaoDuan'"), R.id.swipe_qiaoduan, "field 'swipeQiaoDuan'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends QiaoDuanActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // This guard only throws when the unbinder was built with a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.imageBack = null;
      target.share = null;
      target.camera = null;
      target.swipeQiaoDuan = null;

    }
  }
}
