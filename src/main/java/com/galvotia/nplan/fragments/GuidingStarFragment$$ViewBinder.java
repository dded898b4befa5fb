package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

public class GuidingStarFragment$$ViewBinder<T extends GuidingStarFragment> implements c_2<T> {
  @Override public Unbinder a(final b_2 finder, final T target, Object source) {
    GuidingStarFragment$$ViewBinder.GuidingStarUnbinder<T> unbinder = createUnbinder(target);
    // The list uses the swipe_target id rather than its field name; the quoted text only labels
    // lookup errors.
    target.recyclerView = (RecyclerView) finder.a((View) finder.a(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.a((View) finder.a(source, R.id.swipe_to_load_guiding_star, "field 'swipeToLoadLayout'"), R.id.swipe_to_load_guiding_star, "field 'swipeToLoadLayout'");
    target.tvToBeStar = (ImageView) finder.a((View) finder.a(source, R.id.tv_to_be_star, "field 'tvToBeStar'"), R.id.tv_to_be_star, "field 'tvToBeStar'");
    target.fragmentStarRule = (FrameLayout) finder.a((View) finder.a(source, R.id.fragment_star_container, "field 'fragmentStarRule'"), R.id.fragment_star_container, "field 'fragmentStarRule'");
    return unbinder;
  }

  protected GuidingStarFragment$$ViewBinder.GuidingStarUnbinder<T> createUnbinder(T target) {
    return new GuidingStarFragment$$ViewBinder.GuidingStarUnbinder<>(target);
  }

  /**
   * Holds the fragment it was created for.
   */
  protected static class GuidingStarUnbinder<T extends GuidingStarFragment> implements Unbinder {
    private T target;

    protected GuidingStarUnbinder(T target) {
      this.target = target;
    }
  }
}
