/*
 * Binds the personal-center activity's widgets to its fields and routes every clickable one to its
 * single onClick method, and can undo that binding later. bind looks up each id in the source,
 * casts it to the field's type and assigns it on the target. For clickable views it also installs
 * a debouncing listener and records the view in a ViewBinderHolder. The holder that bind returns
 * is the Unbinder: its unbind nulls every field set on the target and detaches the listeners of
 * the recorded views. So bind must run before the activity touches any bound field, and those
 * fields read null after unbind.
 */
package com.galvotia.nplan.activitys;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

/**
 * Typed to PersonalCenterActivity or any subclass, so the same binder can fill the inherited
 * fields; T is also the type the holder keeps.
 */
public class PersonalCenterActivity$$ViewBinder<T extends com.galvotia.nplan.activitys.PersonalCenterActivity> implements ViewBinder<T> {
  /**
   * Looks up views one after another in the order written. A missing id makes findRequiredView
   * throw at that point, with a message built from the description string passed beside it. Fields
   * assigned before it stay set, and no Unbinder is returned.
   */
  @Override
  public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // Created first so each click-wired view can be recorded on it as soon as its listener is
    // installed.
    PersonalCenterActivity$$ViewBinder.ViewBinderHolder<T> viewBinderHolder = createUnbinder(target);
    // Reused for every lookup; at any moment it holds only the view found last.
    View view;
    // The description names both the field and onClick because this id feeds the field assignment
    // and the click wiring; the string is used only in error text.
    view = finder.findRequiredView(source, R.id.jump_to_mine, "field 'jumpToMine' and method 'onClick'");
    // castView checks the found view against the field's declared type, RelativeLayout here, and
    // fails with a described error if it does not match.
    target.jumpToMine = finder.castView(view, R.id.jump_to_mine, "field 'jumpToMine'");
    // Kept on the holder only because a listener is attached next; unbind needs the view itself to
    // remove that listener.
    viewBinderHolder.jumpToMineView = view;
    // The debouncing wrapper receives the click and calls doClick. Every listener in this method
    // forwards to the same target.onClick, which tells the views apart by their id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Count labels such as this are bound as fields only, with no listener, so the holder keeps no
    // reference to them.
    view = finder.findRequiredView(source, R.id.tv_friend_number, "field 'tvFriendNumber'");
    target.tvFriendNumber = finder.castView(view, R.id.tv_friend_number, "field 'tvFriendNumber'");
    view = finder.findRequiredView(source, R.id.friend, "field 'friend' and method 'onClick'");
    target.friend = finder.castView(view, R.id.friend, "field 'friend'");
    viewBinderHolder.friendView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_focus_number, "field 'tvFocusNumber'");
    target.tvFocusNumber = finder.castView(view, R.id.tv_focus_number, "field 'tvFocusNumber'");
    view = finder.findRequiredView(source, R.id.focus, "field 'focus' and method 'onClick'");
    target.focus = finder.castView(view, R.id.focus, "field 'focus'");
    viewBinderHolder.focusView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans_number, "field 'tvFansNumber'");
    target.tvFansNumber = finder.castView(view, R.id.tv_fans_number, "field 'tvFansNumber'");
    view = finder.findRequiredView(source, R.id.fans, "field 'fans' and method 'onClick'");
    target.fans = finder.castView(view, R.id.fans, "field 'fans'");
    viewBinderHolder.fansView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gift_number, "field 'tvGiftNumber'");
    target.tvGiftNumber = finder.castView(view, R.id.tv_gift_number, "field 'tvGiftNumber'");
    view = finder.findRequiredView(source, R.id.gift, "field 'gift' and method 'onClick'");
    target.gift = finder.castView(view, R.id.gift, "field 'gift'");
    viewBinderHolder.giftView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_morning_star, "field 'tvMorningStar'");
    target.tvMorningStar = finder.castView(view, R.id.tv_morning_star, "field 'tvMorningStar'");
    view = finder.findRequiredView(source, R.id.morning_star, "field 'morningStar' and method 'onClick'");
    target.morningStar = finder.castView(view, R.id.morning_star, "field 'morningStar'");
    viewBinderHolder.morningStarView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gift_library, "field 'tvGiftLibrary'");
    target.tvGiftLibrary = finder.castView(view, R.id.tv_gift_library, "field 'tvGiftLibrary'");
    view = finder.findRequiredView(source, R.id.my_gift_library, "field 'myGiftLibrary' and method 'onClick'");
    target.myGiftLibrary = finder.castView(view, R.id.my_gift_library, "field 'myGiftLibrary'");
    viewBinderHolder.myGiftLibraryView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_become_artist, "field 'tvBecomeArtist'");
    target.tvBecomeArtist = finder.castView(view, R.id.tv_become_artist, "field 'tvBecomeArtist'");
    view = finder.findRequiredView(source, R.id.become_artist_uer, "field 'becomeArtistUer' and method 'onClick'");
    target.becomeArtistUer = finder.castView(view, R.id.become_artist_uer, "field 'becomeArtistUer'");
    viewBinderHolder.becomeArtistUerView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head2, "field 'ivHead2'");
    target.ivHead2 = finder.castView(view, R.id.iv_head2, "field 'ivHead2'");
    view = finder.findRequiredView(source, R.id.ll_change_personal_info, "field 'llChangePersonalInfo' and method 'onClick'");
    target.llChangePersonalInfo = finder.castView(view, R.id.ll_change_personal_info, "field 'llChangePersonalInfo'");
    viewBinderHolder.llChangePersonalInfoView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onClick'");
    target.clearCache = finder.castView(view, R.id.clear_cache, "field 'clearCache'");
    viewBinderHolder.clearCacheView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // messageRemind has no label field beside it; the activity hides this row in onCreate, but it
    // is still bound and wired here.
    view = finder.findRequiredView(source, R.id.message_remind, "field 'messageRemind' and method 'onClick'");
    target.messageRemind = finder.castView(view, R.id.message_remind, "field 'messageRemind'");
    viewBinderHolder.messageRemindView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_number, "field 'serviceNumber' and method 'onClick'");
    target.serviceNumber = finder.castView(view, R.id.service_number, "field 'serviceNumber'");
    viewBinderHolder.serviceNumberView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    viewBinderHolder.shareView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.serve_agreement, "field 'serveAgreement' and method 'onClick'");
    target.serveAgreement = finder.castView(view, R.id.serve_agreement, "field 'serveAgreement'");
    viewBinderHolder.serveAgreementView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = finder.castView(view, R.id.about_us, "field 'aboutUs'");
    viewBinderHolder.aboutUsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.opinion_feedback, "field 'opinionFeedback' and method 'onClick'");
    target.opinionFeedback = finder.castView(view, R.id.opinion_feedback, "field 'opinionFeedback'");
    viewBinderHolder.opinionFeedbackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.log_off, "field 'logOff' and method 'onClick'");
    target.logOff = finder.castView(view, R.id.log_off, "field 'logOff'");
    viewBinderHolder.logOffView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The drawer, its left panel, the avatar, the name and the background images are plain fields
    // that the activity drives itself, so none of them gets a listener.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.left_sideslip, "field 'leftSideslip'");
    target.leftSideslip = finder.castView(view, R.id.left_sideslip, "field 'leftSideslip'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_bc, "field 'ivBc'");
    target.ivBc = finder.castView(view, R.id.iv_bc, "field 'ivBc'");
    view = finder.findRequiredView(source, R.id.iv_bg2, "field 'ivBg2'");
    target.ivBg2 = finder.castView(view, R.id.iv_bg2, "field 'ivBg2'");
    // llVersion is the last click-wired view; its click reaches onClick, where the ll_version case
    // starts the update check.
    view = finder.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onClick'");
    target.llVersion = finder.castView(view, R.id.ll_version, "field 'llVersion'");
    viewBinderHolder.llVersionView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The holder doubles as the Unbinder and now holds every click-wired view that unbind has to
    // detach.
    return viewBinderHolder;
  }

  /**
   * Hook for building the holder: a subclass binder may return its own holder type here, and bind
   * calls it before any lookup.
   */
  protected ViewBinderHolder<T> createUnbinder(T target) {
    return new ViewBinderHolder(target);
  }

  /**
   * Keeps the target and each click-wired view between bind and unbind. The view fields are
   * package-private so that bind in the outer class can fill them directly.
   */
  protected static class ViewBinderHolder<T extends com.galvotia.nplan.activitys.PersonalCenterActivity> implements Unbinder {
    /**
     * Read only by unbind, to reach the activity's fields.
     */
    private T target;

    /**
     * Each View field below mirrors one view that got a listener in bind, named after the target
     * field with View added.
     */
    View jumpToMineView;

    View friendView;

    View focusView;

    View fansView;

    View giftView;

    View morningStarView;

    View myGiftLibraryView;

    View becomeArtistUerView;

    View llChangePersonalInfoView;

    View clearCacheView;

    View messageRemindView;

    View serviceNumberView;

    View shareView;

    View serveAgreementView;

    View aboutUsView;

    View opinionFeedbackView;

    View logOffView;

    View llVersionView;

    /**
     * Only stores the target; no view is touched until bind fills the fields.
     */
    protected ViewBinderHolder(T target) {
      this.target = target;
    }


    /**
     * Reverses bind for every field. Each target field is set to null, and for a click-wired view
     * the listener is removed before the holder drops its own reference. Removing the listener
     * matters because each anonymous listener captures target, so a view still holding one would
     * keep the activity reachable. final stops a subclass holder from changing these steps.
     */
    @Override public final void unbind() {

      // Fails fast with IllegalStateException when the holder was created with a null target,
      // before any field is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.jumpToMine = null;
      // Order per clickable view: clear the target field, detach the listener through the holder's
      // own reference, then drop that reference. Clearing the target field first does not lose the
      // view, because the holder still has it.
      jumpToMineView.setOnClickListener(null);
      jumpToMineView = null;
      // Label fields such as tvFriendNumber were bound without a listener, so clearing the target
      // field is all that is needed.
      target.tvFriendNumber = null;
      target.friend = null;
      friendView.setOnClickListener(null);
      friendView = null;
      target.tvFocusNumber = null;
      target.focus = null;
      focusView.setOnClickListener(null);
      focusView = null;
      target.tvFansNumber = null;
      target.fans = null;
      fansView.setOnClickListener(null);
      fansView = null;
      target.tvGiftNumber = null;
      target.gift = null;
      giftView.setOnClickListener(null);
      giftView = null;
      target.tvMorningStar = null;
      target.morningStar = null;
      morningStarView.setOnClickListener(null);
      morningStarView = null;
      target.tvGiftLibrary = null;
      target.myGiftLibrary = null;
      myGiftLibraryView.setOnClickListener(null);
      myGiftLibraryView = null;
      target.tvBecomeArtist = null;
      target.becomeArtistUer = null;
      becomeArtistUerView.setOnClickListener(null);
      becomeArtistUerView = null;
      target.ivHead2 = null;
      target.llChangePersonalInfo = null;
      llChangePersonalInfoView.setOnClickListener(null);
      llChangePersonalInfoView = null;
      target.tvCache = null;
      target.clearCache = null;
      clearCacheView.setOnClickListener(null);
      clearCacheView = null;
      target.messageRemind = null;
      messageRemindView.setOnClickListener(null);
      messageRemindView = null;
      target.serviceNumber = null;
      serviceNumberView.setOnClickListener(null);
      serviceNumberView = null;
      target.share = null;
      shareView.setOnClickListener(null);
      shareView = null;
      target.serveAgreement = null;
      serveAgreementView.setOnClickListener(null);
      serveAgreementView = null;
      target.tvVersion = null;
      target.aboutUs = null;
      aboutUsView.setOnClickListener(null);
      aboutUsView = null;
      target.opinionFeedback = null;
      opinionFeedbackView.setOnClickListener(null);
      opinionFeedbackView = null;
      target.logOff = null;
      logOffView.setOnClickListener(null);
      logOffView = null;
      // The drawer, its panel and the image and name views had no listener, so clearing their
      // fields is the whole undo for them.
      target.drawerLayout = null;
      target.leftSideslip = null;
      target.ivHead = null;
      target.tvUserName = null;
      target.ivBc = null;
      target.ivBg2 = null;
      target.llVersion = null;
      // llVersion comes last here, matching its place in bind.
      llVersionView.setOnClickListener(null);
      llVersionView = null;

    }
  }
}
