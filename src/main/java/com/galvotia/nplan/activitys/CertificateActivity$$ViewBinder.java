/*
 * Binds CertificateActivity's add row and certificate list fields from its layout and routes taps
 * on the add row to onClick. The CertificateUnbinder it returns removes that listener and clears
 * both fields.
 */
package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class CertificateActivity$$ViewBinder<T extends com.galvotia.nplan.activitys.CertificateActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        CertificateUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Both lookups here use findRequiredView, which fails with the quoted field description
        // when an id is missing.
        view = finder.findRequiredView(source, R.id.add_certificate, "field 'addCertificate' and method 'onClick'");
        target.addCertificate = finder.castView(view, R.id.add_certificate, "field 'addCertificate'");
        // Stored so unbind can reach the view whose listener it must clear.
        unbinder.clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.lvCertificate = finder.castView(finder.findRequiredView(source, R.id.lv_certificate, "field 'lvCertificate'"), R.id.lv_certificate, "field 'lvCertificate'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own unbinder.
     */
    protected CertificateUnbinder<T> createUnbinder(T target) {
        return new CertificateUnbinder<>(target);
    }

    protected static class CertificateUnbinder<T extends com.galvotia.nplan.activitys.CertificateActivity> implements Unbinder {
        private T target;

        View clickView;

        protected CertificateUnbinder(T target) {
            this.target = target;
        }


        @Override public final void unbind() {

          // Stops unbind on an unbinder whose target is null.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.addCertificate = null;
      clickView.setOnClickListener(null);
      clickView = null;
      target.lvCertificate = null;

        }


    }
}
