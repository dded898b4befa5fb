package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

/**
 * Binds the single feedback EditText. No listeners are attached, so the holder keeps only the
 * target.
 */
public class SuggestionFeedBackActivity$$ViewBinder<T extends SuggestionFeedBackActivity> implements c_2<T> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
    BindingHolder holder = createHolder(target);
    target.etSuggestionFeedBack1 = (EditText) finder.a((View) finder.a(source, R.id.et_suggestion_feed_back1, "field 'etSuggestionFeedBack1'"), R.id.et_suggestion_feed_back1, "field 'etSuggestionFeedBack1'");
    return holder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder(target);
  }

  protected static class BindingHolder<T extends SuggestionFeedBackActivity> implements Unbinder {
    private T target;

    protected BindingHolder(T target) {
      this.target = target;
    }
  }
}
