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
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.galvotia.nplan.R;
import com.galvotia.nplan.video.videocontroller.widget.media.VideoView;

public class PersonWorkDetailActivity$$ViewBinder<T extends PersonWorkDetailActivity> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    // The holder keeps the click-bound views, one per @OnClick id.
    ViewHolder<T> holder = createHolder(target);
    target.recycleView = finder.a(finder.a(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
    View view;
    view = (View) finder.a(source, R.id.layout_zan, "field 'zanlayout' and method 'onClick'");
    target.zanlayout = finder.a(view, R.id.layout_zan, "field 'zanlayout'");
    holder.viewZanlayout = view;
    // Every click-bound view forwards to the same onClick, which tells them apart by view id.
    // Setting another listener on one of these views later replaces this one, as onCreate does for
    // layoutpresent.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.layoutmessage, "field 'layoutmessage' and method 'onClick'");
    target.layoutmessage = finder.a(view, R.id.layoutmessage, "field 'layoutmessage'");
    holder.viewLayoutmessage = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.presentcount, "field 'presentcount' and method 'onClick'");
    target.presentcount = finder.a(view, R.id.presentcount, "field 'presentcount'");
    holder.viewPresentcount = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.layoutpresent, "field 'layoutpresent' and method 'onClick'");
    target.layoutpresent = finder.a(view, R.id.layoutpresent, "field 'layoutpresent'");
    holder.viewLayoutpresent = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.zancount, "field 'zancount' and method 'onClick'");
    target.zancount = finder.a(view, R.id.zancount, "field 'zancount'");
    holder.viewZancount = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.messagecount, "field 'messagecount' and method 'onClick'");
    target.messagecount = finder.a(view, R.id.messagecount, "field 'messagecount'");
    holder.viewMessagecount = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.layoutshare, "field 'layoutshare' and method 'onClick'");
    target.layoutshare = finder.a(view, R.id.layoutshare, "field 'layoutshare'");
    holder.viewLayoutshare = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.a(view, R.id.back, "field 'back'");
    holder.viewBack = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.header, "field 'header' and method 'onClick'");
    target.header = finder.a(view, R.id.header, "field 'header'");
    holder.viewHeader = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.username, "field 'username' and method 'onClick'");
    target.username = finder.a(view, R.id.username, "field 'username'");
    holder.viewUsername = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.friend, "field 'friend' and method 'onClick'");
    target.friend = finder.a(view, R.id.friend, "field 'friend'");
    holder.viewFriend = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.watch, "field 'watch' and method 'onClick'");
    target.watch = finder.a(view, R.id.watch, "field 'watch'");
    holder.viewWatch = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    // These views have no @OnClick entry, so they are assigned without a listener or a holder
    // slot.
    target.img_zan = finder.a(finder.a(source, R.id.img_zan, "field 'img_zan'"), R.id.img_zan, "field 'img_zan'");
    target.mVideoView = finder.a(finder.a(source, R.id.video_view, "field 'mVideoView'"), R.id.video_view, "field 'mVideoView'");
    target.imagelayout = finder.a(finder.a(source, R.id.imagelayout, "field 'imagelayout'"), R.id.imagelayout, "field 'imagelayout'");
    target.horizontalscrollview = finder.a(finder.a(source, R.id.horizontalscrollview, "field 'horizontalscrollview'"), R.id.horizontalscrollview, "field 'horizontalscrollview'");
    target.layout = finder.a(finder.a(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
    target.reply = finder.a(finder.a(source, R.id.reply, "field 'reply'"), R.id.reply, "field 'reply'");
    target.editText = finder.a(finder.a(source, R.id.et, "field 'editText'"), R.id.et, "field 'editText'");
    target.buttom = finder.a(finder.a(source, R.id.buttom, "field 'buttom'"), R.id.buttom, "field 'buttom'");
    view = (View) finder.a(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.a(view, R.id.send, "field 'send'");
    holder.viewSend = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.frameLayout = finder.a(finder.a(source, R.id.frameLayout, "field 'frameLayout'"), R.id.frameLayout, "field 'frameLayout'");
    view = (View) finder.a(source, R.id.mask, "field 'mask' and method 'onClick'");
    // mask is declared as a plain View, so it is assigned directly without the second call the
    // other fields use.
    target.mask = view;
    holder.viewMask = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    // Returning the holder lets the caller keep a single object that references the target and
    // every view given a listener here.
    return holder;
  }

  protected ViewHolder<T> createHolder(T target) {
    return new ViewHolder<T>(target);
  }

  protected static class ViewHolder<T extends PersonWorkDetailActivity> implements Unbinder {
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

    protected ViewHolder(T target) {
      this.target = target;
    }
  }
}
