/*
 * Connects a GuidingStarFragment to four views of its inflated layout. bind finds each required
 * view by id, casts it to the field's type and assigns it. The returned unbinder nulls the same
 * four fields, so the field lists in bind and unbind must stay in step.
 */
package com.galvotia.nplan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class GuidingStarFragment$$ViewBinder<T extends GuidingStarFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    GuidingStarFragment$$ViewBinder.GuidingStarUnbinder<T> unbinder = createUnbinder(target);
    // recyclerView is found under swipe_target and swipeToLoadLayout under
    // swipe_to_load_guiding_star. The field names do not match these ids.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    target.swipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_to_load_guiding_star, "field 'swipeToLoadLayout'"), R.id.swipe_to_load_guiding_star, "field 'swipeToLoadLayout'");
    // castView casts to the declared field type, so tvToBeStar is cast to an ImageView even though
    // its name suggests text.
    target.tvToBeStar = finder.castView(finder.findRequiredView(source, R.id.tv_to_be_star, "field 'tvToBeStar'"), R.id.tv_to_be_star, "field 'tvToBeStar'");
    target.fragmentStarRule = finder.castView(finder.findRequiredView(source, R.id.fragment_star_container, "field 'fragmentStarRule'"), R.id.fragment_star_container, "field 'fragmentStarRule'");
    return unbinder;
  }

  protected GuidingStarFragment$$ViewBinder.GuidingStarUnbinder<T> createUnbinder(T target) {
    return new GuidingStarFragment$$ViewBinder.GuidingStarUnbinder<>(target);
  }

  protected static class GuidingStarUnbinder<T extends GuidingStarFragment> implements Unbinder {
    private T target;

    protected GuidingStarUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // This throws only when the unbinder was built with a null target; otherwise each call nulls
      // the four fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recyclerView = null;
      target.swipeToLoadLayout = null;
      target.tvToBeStar = null;
      target.fragmentStarRule = null;

    }
  }
}
