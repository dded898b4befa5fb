package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

/**
 * Looks up recyclerView and swipeToLoad by their layout ids. The quoted field name is passed along
 * with each id.
 */
public class MyGiftLibraryFragment$$ViewBinder<T extends MyGiftLibraryFragment> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, final T target, Object source) {
    // The unbinder only keeps the target and clears none of the bound fields.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    target.recyclerView = (RecyclerView) finder.a((View) finder.a(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    target.swipeToLoad = (SwipeToLoadLayout) finder.a((View) finder.a(source, R.id.swipe_to_load_mis_video, "field 'swipeToLoad'"), R.id.swipe_to_load_mis_video, "field 'swipeToLoad'");
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  /**
   * Holds the fragment that the views were bound into.
   */
  protected static class ViewBinderUnbinder<T extends MyGiftLibraryFragment> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

  }
}
