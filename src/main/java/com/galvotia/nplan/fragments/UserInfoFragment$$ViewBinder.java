/*
 * Copies the sixteen text views of a UserInfoFragment's layout into the fragment's fields, and
 * later clears them. bind looks up each id in the given source through the Finder, casts the found
 * view to the field's type and stores it on the target. It then returns the Unbinder that
 * createUnbinder made around that same target. The fragment keeps that Unbinder and calls unbind
 * on it when its view is destroyed, which sets every bound field back to null.
 */
package com.galvotia.nplan.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup and holds the target. If a lookup below fails,
        // the exception leaves bind and this unbinder is never returned.
        Unbinder unbinder = createUnbinder(target);

        // One local is reused for every lookup. Each found view is written to the target before
        // the next lookup replaces it.
        View view;

        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that error. castView then converts the view to the field's TextView type.
        view = finder.findRequiredView(source, R.id.tvname, "field 'tvname'");
        target.tvname = finder.castView(view, R.id.tvname, "field 'tvname'");

        // The lowercase and capitalised ids are separate resources and both of each pair are
        // bound, so the layout must contain all sixteen ids.
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");

        view = finder.findRequiredView(source, R.id.tvsex, "field 'tvsex'");
        target.tvsex = finder.castView(view, R.id.tvsex, "field 'tvsex'");

        view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");

        view = finder.findRequiredView(source, R.id.tvnation, "field 'tvnation'");
        target.tvnation = finder.castView(view, R.id.tvnation, "field 'tvnation'");

        view = finder.findRequiredView(source, R.id.tvNation, "field 'tvNation'");
        target.tvNation = finder.castView(view, R.id.tvNation, "field 'tvNation'");

        view = finder.findRequiredView(source, R.id.tvprovince, "field 'tvprovince'");
        target.tvprovince = finder.castView(view, R.id.tvprovince, "field 'tvprovince'");

        view = finder.findRequiredView(source, R.id.tvProvince, "field 'tvProvince'");
        target.tvProvince = finder.castView(view, R.id.tvProvince, "field 'tvProvince'");

        view = finder.findRequiredView(source, R.id.tvheight, "field 'tvheight'");
        target.tvheight = finder.castView(view, R.id.tvheight, "field 'tvheight'");

        view = finder.findRequiredView(source, R.id.tvHeight, "field 'tvHeight'");
        target.tvHeight = finder.castView(view, R.id.tvHeight, "field 'tvHeight'");

        view = finder.findRequiredView(source, R.id.tvweight, "field 'tvweight'");
        target.tvweight = finder.castView(view, R.id.tvweight, "field 'tvweight'");

        view = finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'");
        target.tvWeight = finder.castView(view, R.id.tvWeight, "field 'tvWeight'");

        view = finder.findRequiredView(source, R.id.tvage, "field 'tvage'");
        target.tvage = finder.castView(view, R.id.tvage, "field 'tvage'");

        view = finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tvAge, "field 'tvAge'");

        view = finder.findRequiredView(source, R.id.tvtype, "field 'tvtype'");
        target.tvtype = finder.castView(view, R.id.tvtype, "field 'tvtype'");

        view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");

        // The target's fields stay set until unbind runs on this object.
        return unbinder;
    }

    /**
     * {@link Unbinder} that holds the bound target.
     */
    protected static class ViewBinderUnbinder<T extends UserInfoFragment> implements Unbinder {
        /**
         * The fragment whose fields unbind clears, stored once at construction.
         */
        private T target;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }


        @Override public final void unbind() {

          // Throws only when the unbinder holds no target. Otherwise it nulls each of the sixteen
          // fields bound above, so the fragment stops referring to views of a destroyed layout.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvname = null;
      target.tvName = null;
      target.tvsex = null;
      target.tvSex = null;
      target.tvnation = null;
      target.tvNation = null;
      target.tvprovince = null;
      target.tvProvince = null;
      target.tvheight = null;
      target.tvHeight = null;
      target.tvweight = null;
      target.tvWeight = null;
      target.tvage = null;
      target.tvAge = null;
      target.tvtype = null;
      target.tvType = null;

        }
    }

    /**
     * Create the {@link Unbinder} implementation for the target object.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        // bind calls this once per binding. Because it is protected and not final, a subclass can
        // return its own unbinder.
        return new ViewBinderUnbinder<>(target);
    }
}
