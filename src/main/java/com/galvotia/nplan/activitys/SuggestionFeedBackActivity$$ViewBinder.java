/*
 * Binds the feedback EditText of SuggestionFeedBackActivity to its field by id and returns a
 * holder whose unbind nulls that field. findRequiredView fails with the quoted description if the
 * id is missing, and unbind throws IllegalStateException when the holder has no target.
 */
package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class SuggestionFeedBackActivity$$ViewBinder<T extends SuggestionFeedBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    BindingHolder holder = createHolder(target);
    target.etSuggestionFeedBack1 = finder.castView(finder.findRequiredView(source, R.id.et_suggestion_feed_back1, "field 'etSuggestionFeedBack1'"), R.id.et_suggestion_feed_back1, "field 'etSuggestionFeedBack1'");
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


    @Override public final void unbind() {

      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.etSuggestionFeedBack1 = null;

    }
  }
}
