package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

/**
 * Binds DetailInfoActivity's views by id and routes clicks on R.id.gogogo to onClick(View).
 */
public class DetailInfoActivity$$ViewBinder<T extends DetailInfoActivity> implements c_2<T> {

  @Override
  public Unbinder a(final butterknife.a.b_2 finder, final T target, Object source) {
    DetailInfoUnbinder<T> unbinder = createUnbinder(target);
    target.titleImg = finder.a(finder.a(source, R.id.title_img, "field 'titleImg'"), R.id.title_img, "field 'titleImg'");
    target.title = finder.a(finder.a(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.effectiveMonth = finder.a(finder.a(source, R.id.effectiveMonth, "field 'effectiveMonth'"), R.id.effectiveMonth, "field 'effectiveMonth'");
    target.tvTips = finder.a(finder.a(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    target.content = finder.a(finder.a(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    View view;
    // The gogogo view is looked up once and used both as the field and as the click source.
    view = finder.a(source, R.id.gogogo, "field 'gogogo' and method 'onClick'");
    target.gogogo = finder.a(view, R.id.gogogo, "field 'gogogo'");
    // The unbinder keeps the clicked view so the listener set below can be reached from it.
    unbinder.clickView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected DetailInfoUnbinder<T> createUnbinder(T target) {
    return new DetailInfoUnbinder<T>(target);
  }

  /**
   * Holds the bound target and the view that carries the click listener.
   */
  protected static class DetailInfoUnbinder<T extends DetailInfoActivity> implements Unbinder {
    private T target;

    View clickView;

    protected DetailInfoUnbinder(T target) {
      this.target = target;
    }

  }
}
