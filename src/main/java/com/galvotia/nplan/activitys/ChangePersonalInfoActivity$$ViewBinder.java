package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

public class ChangePersonalInfoActivity$$ViewBinder<T extends ChangePersonalInfoActivity> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);

    // R.id.tv_little_note and R.id.et must exist in the layout being bound, and the description
    // string names the target field.
    target.tvLittleNote = (TextView) finder.a(
        (View) finder.a(source, R.id.tv_little_note, "field 'tvLittleNote'"),
        R.id.tv_little_note, "field 'tvLittleNote'");

    target.et = (EditText) finder.a((View) finder.a(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");

    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds only the target activity.
   */
  protected static class ViewUnbinder<T extends ChangePersonalInfoActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }
  }
}
