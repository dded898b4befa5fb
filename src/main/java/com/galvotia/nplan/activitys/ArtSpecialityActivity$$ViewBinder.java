/*
 * Fills ArtSpecialityActivity's view fields from its inflated layout and routes taps on the add
 * row to the activity's onClick. bind does the lookups and returns an ArtSpecialityUnbinder, which
 * holds the tapped view so unbind can detach the listener and null the fields.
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

public class ArtSpecialityActivity$$ViewBinder<T extends com.galvotia.nplan.activitys.ArtSpecialityActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ArtSpecialityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted description when the layout lacks this id, so
        // binding stops here if the add row is missing.
        view = finder.findRequiredView(source, R.id.add_art_speciality, "field 'addArtSpeciality' and method 'onClick'");
        target.addArtSpeciality = finder.castView(view, R.id.add_art_speciality, "field 'addArtSpeciality'");
        // Kept so unbind can remove the click listener from this exact view.
        unbinder.clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.lvArtSpeciality = finder.castView(finder.findRequiredView(source, R.id.lv_art_speciality, "field 'lvArtSpeciality'"), R.id.lv_art_speciality, "field 'lvArtSpeciality'");
        return unbinder;
    }

    protected ArtSpecialityUnbinder<T> createUnbinder(T target) {
        return new ArtSpecialityUnbinder<>(target);
    }

    protected static class ArtSpecialityUnbinder<T extends com.galvotia.nplan.activitys.ArtSpecialityActivity> implements Unbinder {
        private T target;

        View clickView;

        protected ArtSpecialityUnbinder(T target) {
            this.target = target;
        }


        @Override public final void unbind() {

          // A second unbind call fails here because target is set to null at the end of the first.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.addArtSpeciality = null;
      clickView.setOnClickListener(null);
      clickView = null;
      target.lvArtSpeciality = null;
      target = null;

        }


    }
}
