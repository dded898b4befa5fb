/*
 * Binds TheNewFragment's layout views into its fields and routes taps on the send button and the
 * mask to the fragment's onClick. bind() looks up each required view in source, casts it to the
 * field's type and stores it on the target. It returns a ViewUnbinder that keeps the two clickable
 * views so their listeners can be removed later. unbind() must come after bind() and may run only
 * once per binder.
 */
package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

public class TheNewFragment$$ViewBinder<T extends TheNewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can record the send and mask views as they
    // are found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.swipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_toLoad_videos, "field 'swipeToLoadLayout'"), R.id.swipe_toLoad_videos, "field 'swipeToLoadLayout'");
    target.mRecycleView = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'mRecycleView'"), R.id.swipe_target, "field 'mRecycleView'");
    target.reply = finder.castView(finder.findRequiredView(source, R.id.reply, "field 'reply'"), R.id.reply, "field 'reply'");
    target.editText = finder.castView(finder.findRequiredView(source, R.id.et, "field 'editText'"), R.id.et, "field 'editText'");
    View view;
    // The same lookup serves both the field and the click wiring, so the view is fetched once and
    // reused for the listener.
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    unbinder.sendView = view;
    // DebouncingOnClickListener forwards to doClick, so a tap reaches target.onClick with the
    // tapped view as its argument.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public  void doClick(View view) {
            target.onClick(view);
        }
    });
    view = finder.findRequiredView(source, R.id.mask, "field 'mask' and method 'onClick'");
    target.mask = view;
    unbinder.maskView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public  void doClick(View view) {
            target.onClick(view);
        }
    });
    return unbinder;
  }

  protected  ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder(target);
  }

  /**
   * Keeps the target and the two views that got listeners, which lets unbind() detach them without
   * another lookup.
   */
  protected static class ViewUnbinder<T extends TheNewFragment> implements Unbinder {
    private T target;
     View sendView;

     View maskView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public   void unbind() {
      T target = this.target;
      // A null target means unbind() already ran, because the last step of unbind() sets it to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.swipeToLoadLayout = null;
      target.mRecycleView = null;
      target.reply = null;
      target.editText = null;
      target.send = null;
      target.mask = null;

      // The listeners are cleared on the stored views, because the target's fields were already
      // set to null above.
      sendView.setOnClickListener(null);
      maskView.setOnClickListener(null);this.target = null;
    }
  }
}
