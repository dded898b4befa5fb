/*
 * Wires a PersonActivity to its layout: bind looks up each listed view in the source by id, casts
 * it into the matching activity field, and for clickable views attaches a listener that forwards
 * the tap to the activity's onClick. Each clickable view is also recorded in a
 * PersonActivityUnbinder, which bind returns. Calling unbind on that holder later clears the
 * activity fields and detaches those listeners. bind must run before the fields are used, and
 * unbind at most once after it.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

/**
 * The type parameter lets one binder serve PersonActivity and its subclasses; the fields it
 * assigns directly must be visible from this package, so they cannot be private.
 */
public class PersonActivity$$ViewBinder<T extends PersonActivity> implements ViewBinder<T> {
  /**
   * finder.findRequiredView throws if an id is absent from the source, and the description string
   * names the field and method in that error. The holder is created first so each clickable view
   * can be recorded as soon as it is bound.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    PersonActivityUnbinder<T> viewBinding = createHolder(target);
    View view;
    // header is both a field and a click target, so the view is looked up once, cast into the
    // field, kept in the holder, and then given a listener.
    view = finder.findRequiredView(source, R.id.header, "field 'header' and method 'onClick'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    viewBinding.headerView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a double tap reaches onClick once; doClick passes the tapped view on so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get no holder entry because they carry no listener that unbind would need
    // to remove.
    target.iv_bg = finder.castView(finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'"), R.id.iv_bg, "field 'iv_bg'");
    target.username = finder.castView(finder.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'");
    target.charts = finder.castView(finder.findRequiredView(source, R.id.charts, "field 'charts'"), R.id.charts, "field 'charts'");
    view = finder.findRequiredView(source, R.id.watch, "field 'watch' and method 'onClick'");
    target.watch = finder.castView(view, R.id.watch, "field 'watch'");
    viewBinding.watchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend, "field 'friend' and method 'onClick'");
    target.friend = finder.castView(view, R.id.friend, "field 'friend'");
    viewBinding.friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friendcount, "field 'friendcount' and method 'onClick'");
    target.friendcount = finder.castView(view, R.id.friendcount, "field 'friendcount'");
    viewBinding.friendCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.watchcount, "field 'watchcount' and method 'onClick'");
    target.watchcount = finder.castView(view, R.id.watchcount, "field 'watchcount'");
    viewBinding.watchCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fanscount, "field 'fanscount' and method 'onClick'");
    target.fanscount = finder.castView(view, R.id.fanscount, "field 'fanscount'");
    viewBinding.fansCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.presentcount, "field 'presentcount' and method 'onClick'");
    target.presentcount = finder.castView(view, R.id.presentcount, "field 'presentcount'");
    viewBinding.presentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and the id differ here (tabs from tab_layout, and below editText from et), so
    // the id alone decides which view lands in which field.
    target.tabs = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabs'"), R.id.tab_layout, "field 'tabs'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.mAppBar = finder.castView(finder.findRequiredView(source, R.id.appbar, "field 'mAppBar'"), R.id.appbar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.ll_friend, "field 'llFriend' and method 'onClick'");
    target.llFriend = finder.castView(view, R.id.ll_friend, "field 'llFriend'");
    viewBinding.llFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_focus, "field 'llFocus' and method 'onClick'");
    target.llFocus = finder.castView(view, R.id.ll_focus, "field 'llFocus'");
    viewBinding.llFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onClick'");
    target.llFans = finder.castView(view, R.id.ll_fans, "field 'llFans'");
    viewBinding.llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift, "field 'llGift' and method 'onClick'");
    target.llGift = finder.castView(view, R.id.ll_gift, "field 'llGift'");
    viewBinding.llGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reply = finder.castView(finder.findRequiredView(source, R.id.reply, "field 'reply'"), R.id.reply, "field 'reply'");
    target.editText = finder.castView(finder.findRequiredView(source, R.id.et, "field 'editText'"), R.id.et, "field 'editText'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    viewBinding.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mask is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.mask, "field 'mask' and method 'onClick'");
    target.mask = view;
    viewBinding.maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller now owns the holder and is responsible for calling unbind when the views go away.
    return viewBinding;
  }

  /**
   * An overridable hook that lets a subclass binder supply its own unbinder type.
   */
  protected PersonActivityUnbinder<T> createHolder(T target) {
    return new PersonActivityUnbinder<T>(target);
  }

  /**
   * Keeps a reference to every view that received a listener, so unbind can still detach them
   * after the activity fields are cleared.
   */
  protected static class PersonActivityUnbinder<T extends PersonActivity> implements Unbinder {
    View headerView;

    View watchView;

    View friendView;

    View friendCountView;

    View watchCountView;

    View fansCountView;

    View presentCountView;

    View llFriendView;

    View llFocusView;

    View llFansView;

    View llGiftView;

    View sendView;

    View maskView;

    /**
     * Set to null by unbind; a null target marks these bindings as already released.
     */
    private T target;

    protected PersonActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Each field is cleared and, for a clickable view, its listener removed and its stored
     * reference dropped. A second call throws IllegalStateException before it can touch any nulled
     * field. target is cleared last because every earlier step writes through it.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.header = null;
      headerView.setOnClickListener(null);
      headerView = null;
      target.iv_bg = null;
      target.username = null;
      target.charts = null;
      target.watch = null;
      watchView.setOnClickListener(null);
      watchView = null;
      target.friend = null;
      friendView.setOnClickListener(null);
      friendView = null;
      target.friendcount = null;
      friendCountView.setOnClickListener(null);
      friendCountView = null;
      target.watchcount = null;
      watchCountView.setOnClickListener(null);
      watchCountView = null;
      target.fanscount = null;
      fansCountView.setOnClickListener(null);
      fansCountView = null;
      target.presentcount = null;
      presentCountView.setOnClickListener(null);
      presentCountView = null;
      target.tabs = null;
      target.viewPager = null;
      target.mAppBar = null;
      target.llFriend = null;
      llFriendView.setOnClickListener(null);
      llFriendView = null;
      target.llFocus = null;
      llFocusView.setOnClickListener(null);
      llFocusView = null;
      target.llFans = null;
      llFansView.setOnClickListener(null);
      llFansView = null;
      target.llGift = null;
      llGiftView.setOnClickListener(null);
      llGiftView = null;
      target.reply = null;
      target.editText = null;
      target.send = null;
      sendView.setOnClickListener(null);
      sendView = null;
      target.mask = null;
      maskView.setOnClickListener(null);
      maskView = null;
      target = null;
    }
  }
}
