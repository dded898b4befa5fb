/*
 * Connects the detail screen's layout to the activity's fields and click handling. bind looks up
 * each required view by id in the source and casts it into the matching target field. For fourteen
 * of those views it also installs a debouncing listener that forwards to the target's onClick.
 * Each view that got a listener is recorded on the returned unbinder, because unbind must clear
 * those listeners as well as null the target fields. The unbinder works once: it nulls its own
 * target at the end, so a second unbind call throws.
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
 * Generic over the activity type, so the same bindings apply to an instance of any subclass.
 */
public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each listener view can be recorded on
        // it as soon as it is bound; subclasses can supply their own unbinder through
        // createUnbinder.
        ActivityDetailUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView throws when the id is absent from the source, and castView throws when
        // the found view is not of the field's type; the quoted description only feeds those error
        // messages.
        target.recycleView = finder.castView(finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
        // Reused for every lookup that also needs a listener, since the same instance must reach
        // the field, the unbinder and setOnClickListener.
        View view;
        // The description names both the field and onClick because this one view serves both
        // bindings.
        view = finder.findRequiredView(source, R.id.layout_zan, "field 'zanlayout' and method 'onClick'");
        target.zanlayout = finder.castView(view, R.id.layout_zan, "field 'zanlayout'");
        unbinder.zanView = view;
        // DebouncingOnClickListener drops clicks that arrive before a previously handled click has
        // been released on the main thread, so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener routes to the single onClick, which tells the views apart by id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layoutmessage, "field 'layoutmessage' and method 'onClick'");
        target.layoutmessage = finder.castView(view, R.id.layoutmessage, "field 'layoutmessage'");
        unbinder.messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.presentcount, "field 'presentcount' and method 'onClick'");
        target.presentcount = finder.castView(view, R.id.presentcount, "field 'presentcount'");
        unbinder.presentCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The activity sets its own listener on this view in onCreate, which replaces this one, so
        // taps here never reach onClick.
        view = finder.findRequiredView(source, R.id.layoutpresent, "field 'layoutpresent' and method 'onClick'");
        target.layoutpresent = finder.castView(view, R.id.layoutpresent, "field 'layoutpresent'");
        unbinder.presentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.zancount, "field 'zancount' and method 'onClick'");
        target.zancount = finder.castView(view, R.id.zancount, "field 'zancount'");
        unbinder.zanCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.messagecount, "field 'messagecount' and method 'onClick'");
        target.messagecount = finder.castView(view, R.id.messagecount, "field 'messagecount'");
        unbinder.messageCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layoutshare, "field 'layoutshare' and method 'onClick'");
        target.layoutshare = finder.castView(view, R.id.layoutshare, "field 'layoutshare'");
        unbinder.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.header, "field 'header' and method 'onClick'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        unbinder.headerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.username, "field 'username' and method 'onClick'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        unbinder.usernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // When the author is already a friend, loadActivityDetail replaces this listener with one
        // that opens a chat.
        view = finder.findRequiredView(source, R.id.friend, "field 'friend' and method 'onClick'");
        target.friend = finder.castView(view, R.id.friend, "field 'friend'");
        unbinder.friendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.watch, "field 'watch' and method 'onClick'");
        target.watch = finder.castView(view, R.id.watch, "field 'watch'");
        unbinder.watchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // img_zan through buttom, and frameLayout below, only have their fields assigned; nothing
        // is stored for them on the unbinder.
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
        unbinder.sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.frameLayout = finder.castView(finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'"), R.id.frameLayout, "field 'frameLayout'");
        view = finder.findRequiredView(source, R.id.mask, "field 'mask' and method 'onClick'");
        // The field is declared as a plain View, so no cast is needed.
        target.mask = view;
        unbinder.maskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The returned unbinder is the only handle that can undo these bindings.
        return unbinder;
    }

    /**
     * Hook for subclasses that need an unbinder with extra state.
     */
    protected ActivityDetailUnbinder<T> createUnbinder(T target) {
        return new ActivityDetailUnbinder<T>(target);
    }

    /**
     * Holds each view that got a listener, plus the target, so unbind can clear both sides.
     */
    protected static class ActivityDetailUnbinder<T extends ActivityDetailActivity> implements Unbinder {
        /**
         * These View fields are set only by bind and read only by unbind.
         */
        View zanView;

        View messageView;

        View presentCountView;

        View presentView;

        View zanCountView;

        View messageCountView;

        View shareView;

        View backView;

        View headerView;

        View usernameView;

        View friendView;

        View watchView;

        View sendView;

        View maskView;

        /**
         * Non-null until unbind runs; it doubles as the marker that bindings are still live.
         */
        private T target;

        protected ActivityDetailUnbinder(T target) {
            this.target = target;
        }


        @Override public final void unbind() {

          // A second call finds target null and throws, since every field below has already been
          // cleared.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Each listener view has its listener removed before its reference is dropped, so the views
      // stop holding listeners that capture the target.
      target.recycleView = null;
      target.zanlayout = null;
      zanView.setOnClickListener(null);
      zanView = null;
      target.layoutmessage = null;
      messageView.setOnClickListener(null);
      messageView = null;
      target.presentcount = null;
      presentCountView.setOnClickListener(null);
      presentCountView = null;
      target.layoutpresent = null;
      presentView.setOnClickListener(null);
      presentView = null;
      target.zancount = null;
      zanCountView.setOnClickListener(null);
      zanCountView = null;
      target.messagecount = null;
      messageCountView.setOnClickListener(null);
      messageCountView = null;
      target.layoutshare = null;
      shareView.setOnClickListener(null);
      shareView = null;
      target.back = null;
      backView.setOnClickListener(null);
      backView = null;
      target.header = null;
      headerView.setOnClickListener(null);
      headerView = null;
      target.username = null;
      usernameView.setOnClickListener(null);
      usernameView = null;
      target.friend = null;
      friendView.setOnClickListener(null);
      friendView = null;
      target.watch = null;
      watchView.setOnClickListener(null);
      watchView = null;
      target.img_zan = null;
      target.mVideoView = null;
      target.imagelayout = null;
      target.horizontalscrollview = null;
      target.layout = null;
      target.reply = null;
      target.editText = null;
      target.buttom = null;
      target.send = null;
      sendView.setOnClickListener(null);
      sendView = null;
      target.frameLayout = null;
      target.mask = null;
      maskView.setOnClickListener(null);
      maskView = null;
      // Cleared last because every earlier line writes through it.
      target = null;

        }

    }
}
