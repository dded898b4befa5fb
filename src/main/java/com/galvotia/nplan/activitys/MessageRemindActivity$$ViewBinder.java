/*
 * Connects MessageRemindActivity's annotated fields to views in its layout and routes clicks on
 * the eleven clickable views to target.onClick. bind looks up each view by id and casts it into
 * the target's field. For each clickable view it also records the view in a ViewUnbinder and
 * attaches a debouncing listener. The returned ViewUnbinder undoes both: unbind clears the
 * target's fields and removes every listener it recorded. bind must run after the layout is
 * inflated in source, since every lookup is required.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class MessageRemindActivity$$ViewBinder<T extends MessageRemindActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails when the id is absent from source, and the quoted text names the
   * field and method for that error. The unbinder is created first so each clickable view can be
   * recorded in it as soon as it is found.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    MessageRemindActivity$$ViewBinder.ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // tvIsOpen is only a field binding. It gets no listener, so the unbinder does not record it.
    view = finder.findRequiredView(source, R.id.tv_is_open, "field 'tvIsOpen'");
    target.tvIsOpen = finder.castView(view, R.id.tv_is_open, "field 'tvIsOpen'");
    view = finder.findRequiredView(source, R.id.ll_open_or_close, "field 'llOpenOrClose' and method 'onClick'");
    target.llOpenOrClose = finder.castView(view, R.id.ll_open_or_close, "field 'llOpenOrClose'");
    // The same view object backs target.llOpenOrClose. The unbinder keeps its own reference so
    // unbind can remove the listener after the target field is nulled.
    viewBinding.openOrCloseView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable step runs,
    // then calls doClick. Every listener here forwards to the one shared target.onClick, which
    // branches on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_new_fans, "field 'cbNewFans' and method 'onClick'");
    target.cbNewFans = finder.castView(view, R.id.cb_new_fans, "field 'cbNewFans'");
    viewBinding.newFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_gift, "field 'cbGift' and method 'onClick'");
    target.cbGift = finder.castView(view, R.id.cb_gift, "field 'cbGift'");
    viewBinding.giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_praise, "field 'cbPraise' and method 'onClick'");
    target.cbPraise = finder.castView(view, R.id.cb_praise, "field 'cbPraise'");
    viewBinding.praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_add_friend, "field 'cbAddFriend' and method 'onClick'");
    target.cbAddFriend = finder.castView(view, R.id.cb_add_friend, "field 'cbAddFriend'");
    viewBinding.addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_new_comment, "field 'cbNewComment' and method 'onClick'");
    target.cbNewComment = finder.castView(view, R.id.cb_new_comment, "field 'cbNewComment'");
    viewBinding.newCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_N_inform, "field 'cbNInform' and method 'onClick'");
    target.cbNInform = finder.castView(view, R.id.cb_N_inform, "field 'cbNInform'");
    viewBinding.nInformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_new_product, "field 'cbNewProduct' and method 'onClick'");
    target.cbNewProduct = finder.castView(view, R.id.cb_new_product, "field 'cbNewProduct'");
    viewBinding.newProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_my_focus, "field 'cbMyFocus' and method 'onClick'");
    target.cbMyFocus = finder.castView(view, R.id.cb_my_focus, "field 'cbMyFocus'");
    viewBinding.myFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_my_join, "field 'cbMyJoin' and method 'onClick'");
    target.cbMyJoin = finder.castView(view, R.id.cb_my_join, "field 'cbMyJoin'");
    viewBinding.myJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_my_remind, "field 'cbMyRemind' and method 'onClick'");
    target.cbMyRemind = finder.castView(view, R.id.cb_my_remind, "field 'cbMyRemind'");
    viewBinding.myRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller keeps this to call unbind later. It holds the target and all eleven clickable
    // views.
    return viewBinding;
  }

  /**
   * Overridable, so a subclass binder can return a ViewUnbinder subclass.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind. bind writes the
   * package-private view fields directly.
   */
  protected static class ViewUnbinder<T extends MessageRemindActivity> implements butterknife.Unbinder {
    private T target;
    View openOrCloseView;
    View newFansView;
    View giftView;
    View praiseView;
    View addFriendView;
    View newCommentView;
    View nInformView;
    View newProductView;
    View myFocusView;
    View myJoinView;
    View myRemindView;
    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target makes unbind throw; only the constructor sets this field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // For each view, the target field is cleared and then the recorded view loses its click
      // listener. The view then no longer reaches the target through the listener, which captures
      // target.
      target.tvIsOpen = null;
      target.llOpenOrClose = null;
      openOrCloseView.setOnClickListener(null);
      openOrCloseView = null;
      target.cbNewFans = null;
      newFansView.setOnClickListener(null);
      newFansView = null;
      target.cbGift = null;
      giftView.setOnClickListener(null);
      giftView = null;
      target.cbPraise = null;
      praiseView.setOnClickListener(null);
      praiseView = null;
      target.cbAddFriend = null;
      addFriendView.setOnClickListener(null);
      addFriendView = null;
      target.cbNewComment = null;
      newCommentView.setOnClickListener(null);
      newCommentView = null;
      target.cbNInform = null;
      nInformView.setOnClickListener(null);
      nInformView = null;
      target.cbNewProduct = null;
      newProductView.setOnClickListener(null);
      newProductView = null;
      target.cbMyFocus = null;
      myFocusView.setOnClickListener(null);
      myFocusView = null;
      target.cbMyJoin = null;
      myJoinView.setOnClickListener(null);
      myJoinView = null;
      target.cbMyRemind = null;
      myRemindView.setOnClickListener(null);
      myRemindView = null;
    }
  }
}
