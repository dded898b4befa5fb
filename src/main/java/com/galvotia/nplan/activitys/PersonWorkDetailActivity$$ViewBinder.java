/*
 * Looks up each widget of the work detail screen by id in the given source and stores it in the
 * matching field of the activity. Views that take taps also get a debouncing listener that
 * forwards to the activity's single onClick. bind returns a ViewHolder that keeps its own
 * reference to every tapped view, so unbind can detach those listeners after the activity's fields
 * are cleared. Calls go bind, then one unbind; a second unbind finds the target already null and
 * throws.
 */
package com.galvotia.nplan.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;
import com.galvotia.nplan.video.videocontroller.widget.media.VideoView;

/**
 * The type parameter lets one binder fill any subclass of PersonWorkDetailActivity, since it only
 * touches fields declared there.
 */
public class PersonWorkDetailActivity$$ViewBinder<T extends PersonWorkDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is made first so each view that gets a listener can be recorded in it as soon as
    // it is found.
    ViewHolder<T> holder = createHolder(target);
    // findRequiredView fails when the id is absent from the source, and castView checks the view
    // against the field's declared type; the quoted text only labels this binding in those failure
    // messages.
    target.recycleView = finder.castView(finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
    View view;
    // A view that is both stored and clicked is looked up once into the shared local, so the
    // field, the holder and the listener all get the same instance.
    view = finder.findRequiredView(source, R.id.layout_zan, "field 'zanlayout' and method 'onClick'");
    target.zanlayout = finder.castView(view, R.id.layout_zan, "field 'zanlayout'");
    // unbind uses this holder copy to remove the listener, because it nulls the activity field it
    // mirrors first.
    holder.viewZanlayout = view;
    // Butterknife's debouncing listener drops further clicks that arrive before the current one
    // has been handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound listener calls the same method, which tells the views apart by their id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutmessage, "field 'layoutmessage' and method 'onClick'");
    target.layoutmessage = finder.castView(view, R.id.layoutmessage, "field 'layoutmessage'");
    holder.viewLayoutmessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.presentcount, "field 'presentcount' and method 'onClick'");
    target.presentcount = finder.castView(view, R.id.presentcount, "field 'presentcount'");
    holder.viewPresentcount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutpresent, "field 'layoutpresent' and method 'onClick'");
    target.layoutpresent = finder.castView(view, R.id.layoutpresent, "field 'layoutpresent'");
    holder.viewLayoutpresent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // onClick has no case for this id or for messagecount, so taps on these count labels reach it
    // and do nothing.
    view = finder.findRequiredView(source, R.id.zancount, "field 'zancount' and method 'onClick'");
    target.zancount = finder.castView(view, R.id.zancount, "field 'zancount'");
    holder.viewZancount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.messagecount, "field 'messagecount' and method 'onClick'");
    target.messagecount = finder.castView(view, R.id.messagecount, "field 'messagecount'");
    holder.viewMessagecount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutshare, "field 'layoutshare' and method 'onClick'");
    target.layoutshare = finder.castView(view, R.id.layoutshare, "field 'layoutshare'");
    holder.viewLayoutshare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    holder.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.header, "field 'header' and method 'onClick'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    holder.viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.username, "field 'username' and method 'onClick'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    holder.viewUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.friend, "field 'friend' and method 'onClick'");
    target.friend = finder.castView(view, R.id.friend, "field 'friend'");
    holder.viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.watch, "field 'watch' and method 'onClick'");
    target.watch = finder.castView(view, R.id.watch, "field 'watch'");
    holder.viewWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only need a reference are found and cast in one expression and are not kept in
    // the holder, because unbind has no listener to remove from them.
    target.img_zan = finder.castView(finder.findRequiredView(source, R.id.img_zan, "field 'img_zan'"), R.id.img_zan, "field 'img_zan'");
    target.mVideoView = finder.castView(finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'"), R.id.video_view, "field 'mVideoView'");
    target.imagelayout = finder.castView(finder.findRequiredView(source, R.id.imagelayout, "field 'imagelayout'"), R.id.imagelayout, "field 'imagelayout'");
    target.horizontalscrollview = finder.castView(finder.findRequiredView(source, R.id.horizontalscrollview, "field 'horizontalscrollview'"), R.id.horizontalscrollview, "field 'horizontalscrollview'");
    target.layout = finder.castView(finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
    target.reply = finder.castView(finder.findRequiredView(source, R.id.reply, "field 'reply'"), R.id.reply, "field 'reply'");
    target.editText = finder.castView(finder.findRequiredView(source, R.id.et, "field 'editText'"), R.id.et, "field 'editText'");
    target.buttom = finder.castView(finder.findRequiredView(source, R.id.buttom, "field 'buttom'"), R.id.buttom, "field 'buttom'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    holder.viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.frameLayout = finder.castView(finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'"), R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.mask, "field 'mask' and method 'onClick'");
    // The mask field is a plain View, so it needs no cast.
    target.mask = view;
    holder.viewMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller keeps this holder and calls unbind on it to release the bindings.
    return holder;
  }

  /**
   * Protected factory, so a binder for a subclass can return its own holder type.
   */
  protected ViewHolder<T> createHolder(T target) {
    return new ViewHolder<T>(target);
  }

  /**
   * Holds the bound target plus one View for each view given a listener, fourteen in all.
   */
  protected static class ViewHolder<T extends PersonWorkDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes; null marks the bindings as released.
     */
    private T target;

    View viewZanlayout;

    View viewLayoutmessage;

    View viewPresentcount;

    View viewLayoutpresent;

    View viewZancount;

    View viewMessagecount;

    View viewLayoutshare;

    View viewBack;

    View viewHeader;

    View viewUsername;

    View viewFriend;

    View viewWatch;

    View viewSend;

    View viewMask;

    /**
     * Only stores the target; bind fills the view fields as it finds each view.
     */
    protected ViewHolder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // Guards against a second unbind, which would otherwise dereference the view fields that are
      // already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recycleView = null;
      target.zanlayout = null;
      // Clearing the listener drops the anonymous listener's captured reference to the activity,
      // so the view no longer keeps it reachable.
      viewZanlayout.setOnClickListener(null);
      viewZanlayout = null;
      target.layoutmessage = null;
      viewLayoutmessage.setOnClickListener(null);
      viewLayoutmessage = null;
      target.presentcount = null;
      viewPresentcount.setOnClickListener(null);
      viewPresentcount = null;
      target.layoutpresent = null;
      viewLayoutpresent.setOnClickListener(null);
      viewLayoutpresent = null;
      target.zancount = null;
      viewZancount.setOnClickListener(null);
      viewZancount = null;
      target.messagecount = null;
      viewMessagecount.setOnClickListener(null);
      viewMessagecount = null;
      target.layoutshare = null;
      viewLayoutshare.setOnClickListener(null);
      viewLayoutshare = null;
      target.back = null;
      viewBack.setOnClickListener(null);
      viewBack = null;
      target.header = null;
      viewHeader.setOnClickListener(null);
      viewHeader = null;
      target.username = null;
      viewUsername.setOnClickListener(null);
      viewUsername = null;
      target.friend = null;
      viewFriend.setOnClickListener(null);
      viewFriend = null;
      target.watch = null;
      viewWatch.setOnClickListener(null);
      viewWatch = null;
      // The views without listeners only need their activity field cleared.
      target.img_zan = null;
      target.mVideoView = null;
      target.imagelayout = null;
      target.horizontalscrollview = null;
      target.layout = null;
      target.reply = null;
      target.editText = null;
      target.buttom = null;
      target.send = null;
      viewSend.setOnClickListener(null);
      viewSend = null;
      target.frameLayout = null;
      target.mask = null;
      viewMask.setOnClickListener(null);
      viewMask = null;
      // Nulled last, so any later unbind hits the guard above.
      target = null;

    }
  }
}
