/*
 * Binds the detail screen's views for Butter Knife. bind looks up six required views by id in the
 * source, casts each one to its field's type and stores it on the target activity. It also gives
 * the sign-up button a debounced listener that forwards to the activity's onClick. The returned
 * unbinder keeps the target and that button, so unbind can later null every bound field and detach
 * the listener; unbind may run only once.
 */
package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class DetailInfoActivity$$ViewBinder<T extends DetailInfoActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // The unbinder is created first so the click view can be recorded on it as soon as that view
    // is found.
    DetailInfoUnbinder<T> unbinder = createUnbinder(target);
    target.titleImg = finder.castView(finder.findRequiredView(source, R.id.title_img, "field 'titleImg'"), R.id.title_img, "field 'titleImg'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.effectiveMonth = finder.castView(finder.findRequiredView(source, R.id.effectiveMonth, "field 'effectiveMonth'"), R.id.effectiveMonth, "field 'effectiveMonth'");
    target.tvTips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    View view;
    // This view is both a bound field and the click source, so it is looked up once and reused for
    // both roles.
    view = finder.findRequiredView(source, R.id.gogogo, "field 'gogogo' and method 'onClick'");
    target.gogogo = finder.castView(view, R.id.gogogo, "field 'gogogo'");
    unbinder.clickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected DetailInfoUnbinder<T> createUnbinder(T target) {
    return new DetailInfoUnbinder<T>(target);
  }

  protected static class DetailInfoUnbinder<T extends DetailInfoActivity> implements Unbinder {
    private T target;

    View clickView;

    protected DetailInfoUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // A null target means the bindings were already released, so a second unbind throws instead
      // of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.titleImg = null;
      target.title = null;
      target.effectiveMonth = null;
      target.tvTips = null;
      target.content = null;
      target.gogogo = null;
      clickView.setOnClickListener(null);
      clickView = null;
      target = null;

    }

  }
}
