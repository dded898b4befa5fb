/*
 * Binds BecomeArtistActivity's pay button field and routes its taps to the activity's onClick
 * through a debouncing listener. The returned BecomeArtistUnbinder removes that listener and
 * clears the field.
 */
package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class BecomeArtistActivity$$ViewBinder<T extends com.galvotia.nplan.activitys.BecomeArtistActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        BecomeArtistUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Fails with the quoted description if the layout lacks bt_sure_pay_money.
        view = finder.findRequiredView(source, R.id.bt_sure_pay_money, "field 'btSurePayMoney' and method 'onClick'");
        target.btSurePayMoney = finder.castView(view, R.id.bt_sure_pay_money, "field 'btSurePayMoney'");
        // Held so unbind can detach the listener from this same view.
        unbinder.clickView = view;
        // The debouncing listener filters rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder.
     */
    protected BecomeArtistUnbinder<T> createUnbinder(T target) {
        return new BecomeArtistUnbinder<>(target);
    }

    protected static class BecomeArtistUnbinder<T extends com.galvotia.nplan.activitys.BecomeArtistActivity> implements Unbinder {
        private T target;

        View clickView;

        protected BecomeArtistUnbinder(T target) {
            this.target = target;
        }


        @Override public final void unbind() {

          if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.btSurePayMoney = null;
      clickView.setOnClickListener(null);
      clickView = null;

        }


    }
}
