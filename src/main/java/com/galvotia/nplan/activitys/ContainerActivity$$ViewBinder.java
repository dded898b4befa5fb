package com.galvotia.nplan.activitys;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

/**
 * Fills the toolbar and frameLayout fields of ContainerActivity from their ids.
 */
public class ContainerActivity$$ViewBinder<T extends ContainerActivity> implements c_2<T> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
    ContainerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.a(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.a(view, R.id.toolbar, "field 'toolbar'");
    // The id here must match R.id.frameLayout, which showFragment uses as its container.
    view = finder.a(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.a(view, R.id.frameLayout, "field 'frameLayout'");
    return unbinder;
  }

  protected ContainerUnbinder<T> createUnbinder(T target) {
    return new ContainerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity. The binder returns it to its caller.
   */
  protected static class ContainerUnbinder<T extends ContainerActivity> implements Unbinder {
    private T target;

    protected ContainerUnbinder(T target) {
      this.target = target;
    }
  }
}
