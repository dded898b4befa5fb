package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

/**
 * Binds RegisterSmsActivity's views to its fields and routes clicks on the back, next, get-code
 * and notice views to target.onClick, which switches on the view id.
 */
public class RegisterSmsActivity$$ViewBinder<T extends RegisterSmsActivity> implements c_2<T> {
    @Override
    public Unbinder a(b_2 finder, T target, Object source){
        RegisterSmsUnbinder<T> unbinder = this.createUnbinder(target);
        View tvBack;
        // The view is looked up once as a plain View, then cast to the field's type in a second
        // step, using the same id.
        tvBack = (View) finder.a(source,R.id.tv_back1,"field 'tvBack' and method 'onClick'");
        target.tvBack = (TextView) finder.a(tvBack,R.id.tv_back1,"field 'tvBack'");
        // The unbinder keeps a reference to each view that was given a click listener.
        unbinder.tvBackView = tvBack;
        tvBack.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        // The two edit texts are bound without a listener, so no reference to them is stored on
        // the unbinder.
        target.phonelView = (EditText) finder.a((View) finder.a(source, R.id.phone, "field 'phonelView'"), R.id.phone,
                "field 'phonelView'");
        View register;
        register = (View) finder.a(source,R.id.register_next,"field 'register' and method 'onClick'");
        target.register = (Button) finder.a(register,R.id.register_next,"field 'register'");
        unbinder.registerView = register;
        register.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        target.smsCode = (EditText) finder.a((View) finder.a(source, R.id.sms_code, "field 'smsCode'"), R.id.sms_code,
                "field 'smsCode'");
        View getSms;
        getSms = (View) finder.a(source,R.id.get_sms,"field 'getSms' and method 'onClick'");
        target.getSms = (TextView) finder.a(getSms, R.id.get_sms,"field 'getSms'");
        unbinder.getSmsView = getSms;
        getSms.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        View registerNotice;
        registerNotice = (View) finder.a(source, R.id.register_notice,"field 'registerNotice' and method 'onClick'");
        target.registerNotice = (TextView) finder.a(registerNotice,R.id.register_notice,"field 'registerNotice'");
        unbinder.registerNoticeView = registerNotice;
        registerNotice.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }
    protected RegisterSmsUnbinder<T> createUnbinder(T target){
        return new RegisterSmsUnbinder<T>(target);
    }
    /**
     * Holds the target plus the four views that received click listeners.
     */
    protected static class RegisterSmsUnbinder<T extends RegisterSmsActivity> implements Unbinder{
        private T target;
        View tvBackView;
        View registerView;
        View getSmsView;
        View registerNoticeView;
        protected RegisterSmsUnbinder(T target){
            this.target = target;
        }
    }
}
