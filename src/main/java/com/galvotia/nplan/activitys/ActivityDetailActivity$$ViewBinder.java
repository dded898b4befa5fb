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

/**
 * Binds each field by view id. Every view bound with method 'onClick' sends its clicks to the
 * single target.onClick(View), which switches on the id.
 */
public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements c_2<T> {
    @Override
    public Unbinder a(b_2 finder, final T target, Object source) {
        ActivityDetailUnbinder<T> unbinder = createUnbinder(target);

        // For fields without a click handler, the same view is looked up and then cast to the
        // field's type.
        target.recycleView = finder.a(finder.a(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
        View view;
        view = finder.a(source, R.id.layout_zan, "field 'zanlayout' and method 'onClick'");
        target.zanlayout = finder.a(view, R.id.layout_zan, "field 'zanlayout'");
        unbinder.zanView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.layoutmessage, "field 'layoutmessage' and method 'onClick'");
        target.layoutmessage = finder.a(view, R.id.layoutmessage, "field 'layoutmessage'");
        unbinder.messageView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.presentcount, "field 'presentcount' and method 'onClick'");
        target.presentcount = finder.a(view, R.id.presentcount, "field 'presentcount'");
        unbinder.presentCountView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        // setOnClickListener keeps only one listener. If the listener set in onCreate for this
        // view is set later, it replaces this one.
        view = finder.a(source, R.id.layoutpresent, "field 'layoutpresent' and method 'onClick'");
        target.layoutpresent = finder.a(view, R.id.layoutpresent, "field 'layoutpresent'");
        unbinder.presentView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.zancount, "field 'zancount' and method 'onClick'");
        target.zancount = finder.a(view, R.id.zancount, "field 'zancount'");
        unbinder.zanCountView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.messagecount, "field 'messagecount' and method 'onClick'");
        target.messagecount = finder.a(view, R.id.messagecount, "field 'messagecount'");
        unbinder.messageCountView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.layoutshare, "field 'layoutshare' and method 'onClick'");
        target.layoutshare = finder.a(view, R.id.layoutshare, "field 'layoutshare'");
        unbinder.shareView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.a(view, R.id.back, "field 'back'");
        unbinder.backView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.header, "field 'header' and method 'onClick'");
        target.header = finder.a(view, R.id.header, "field 'header'");
        unbinder.headerView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.username, "field 'username' and method 'onClick'");
        target.username = finder.a(view, R.id.username, "field 'username'");
        unbinder.usernameView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.friend, "field 'friend' and method 'onClick'");
        target.friend = finder.a(view, R.id.friend, "field 'friend'");
        unbinder.friendView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.watch, "field 'watch' and method 'onClick'");
        target.watch = finder.a(view, R.id.watch, "field 'watch'");
        unbinder.watchView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        target.img_zan = finder.a(finder.a(source, R.id.img_zan, "field 'img_zan'"), R.id.img_zan, "field 'img_zan'");
        target.mVideoView = finder.a(finder.a(source, R.id.video_view, "field 'mVideoView'"), R.id.video_view, "field 'mVideoView'");
        target.imagelayout = finder.a(finder.a(source, R.id.imagelayout, "field 'imagelayout'"), R.id.imagelayout, "field 'imagelayout'");
        target.horizontalscrollview = finder.a(finder.a(source, R.id.horizontalscrollview, "field 'horizontalscrollview'"), R.id.horizontalscrollview, "field 'horizontalscrollview'");
        target.layout = finder.a(finder.a(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
        target.reply = finder.a(finder.a(source, R.id.reply, "field 'reply'"), R.id.reply, "field 'reply'");
        target.editText = finder.a(finder.a(source, R.id.et, "field 'editText'"), R.id.et, "field 'editText'");
        target.buttom = finder.a(finder.a(source, R.id.buttom, "field 'buttom'"), R.id.buttom, "field 'buttom'");
        view = finder.a(source, R.id.send, "field 'send' and method 'onClick'");
        target.send = finder.a(view, R.id.send, "field 'send'");
        unbinder.sendView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        target.frameLayout = finder.a(finder.a(source, R.id.frameLayout, "field 'frameLayout'"), R.id.frameLayout, "field 'frameLayout'");
        view = finder.a(source, R.id.mask, "field 'mask' and method 'onClick'");
        // The mask field is declared as View, so the found view is assigned without a cast.
        target.mask = view;
        unbinder.maskView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        // The returned unbinder holds every view that got a click listener here.
        return unbinder;
    }

    protected ActivityDetailUnbinder<T> createUnbinder(T target) {
        return new ActivityDetailUnbinder<T>(target);
    }

    /**
     * Holds the target and each view given a click listener during binding, one field per view.
     */
    protected static class ActivityDetailUnbinder<T extends ActivityDetailActivity> implements Unbinder {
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

        private T target;

        protected ActivityDetailUnbinder(T target) {
            this.target = target;
        }

    }
}
