/*
 * Wires the registration SMS screen's views into RegisterSmsActivity and returns an unbinder that
 * later clears them. bind looks up six required views in source and casts each into its matching
 * target field. Four clickable views (back, next, get code and terms notice) also get a debouncing
 * listener that forwards the click to target.onClick. The unbinder created at the start records
 * those four views as they are found. unbind must come after bind, and it resets the six target
 * fields to null.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class RegisterSmsActivity$$ViewBinder<T extends RegisterSmsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source){
        // The unbinder is created before any lookup so each clickable view can be stored on it
        // right after it is found.
        RegisterSmsUnbinder<T> unbinder = this.createUnbinder(target);
        View tvBack;
        // findRequiredView throws if the id is absent from source; the description string names
        // the field and method in that error message.
        tvBack = finder.findRequiredView(source,R.id.tv_back1,"field 'tvBack' and method 'onClick'");
        target.tvBack = finder.castView(tvBack,R.id.tv_back1,"field 'tvBack'");
        unbinder.tvBackView = tvBack;
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so a quick
        // double tap reaches onClick once.
        tvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Text fields get no listener and no entry on the unbinder; only the cast field on target
        // is set.
        target.phonelView = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'phonelView'"), R.id.phone,
                "field 'phonelView'");
        View register;
        register = finder.findRequiredView(source,R.id.register_next,"field 'register' and method 'onClick'");
        target.register = finder.castView(register,R.id.register_next,"field 'register'");
        unbinder.registerView = register;
        register.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.smsCode = finder.castView(finder.findRequiredView(source, R.id.sms_code, "field 'smsCode'"), R.id.sms_code,
                "field 'smsCode'");
        View getSms;
        getSms = finder.findRequiredView(source,R.id.get_sms,"field 'getSms' and method 'onClick'");
        target.getSms = finder.castView(getSms, R.id.get_sms,"field 'getSms'");
        unbinder.getSmsView = getSms;
        getSms.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View registerNotice;
        registerNotice = finder.findRequiredView(source, R.id.register_notice,"field 'registerNotice' and method 'onClick'");
        target.registerNotice = finder.castView(registerNotice,R.id.register_notice,"field 'registerNotice'");
        unbinder.registerNoticeView = registerNotice;
        registerNotice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }
    protected RegisterSmsUnbinder<T> createUnbinder(T target){
        return new RegisterSmsUnbinder<T>(target);
    }
    protected static class RegisterSmsUnbinder<T extends RegisterSmsActivity> implements Unbinder{
        private T target;
        View tvBackView;
        View registerView;
        View getSmsView;
        View registerNoticeView;
        protected RegisterSmsUnbinder(T target){
            this.target = target;
        }

        @Override public final void unbind() {
          // Calling unbind on an unbinder whose target is null throws instead of clearing
          // anything.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvBack = null;
      target.phonelView = null;
      target.register = null;
      target.smsCode = null;
      target.getSms = null;
      target.registerNotice = null;
        }
    }
}
