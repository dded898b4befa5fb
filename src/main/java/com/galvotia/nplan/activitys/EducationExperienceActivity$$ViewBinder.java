/*
 * Binds the education list screen for Butter Knife. bind finds the add row and the list view by id
 * and assigns both to the target, and it routes the add row's clicks through a debounced listener
 * to the no-argument onClick. The returned unbinder keeps the target and the row, so unbind can
 * clear both fields and detach the listener, once only.
 */
package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class EducationExperienceActivity$$ViewBinder<T extends EducationExperienceActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    EducationExperienceUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.add_education_experience, "field 'addEducationExperience' and method 'onClick'");
    target.addEducationExperience = finder.castView(view, R.id.add_education_experience, "field 'addEducationExperience'");
    // Recorded on the unbinder so that unbind can remove this listener later.
    unbinder.clickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.lvEducationExperience = finder.castView(finder.findRequiredView(source, R.id.lv_education_experience, "field 'lvEducationExperience'"), R.id.lv_education_experience, "field 'lvEducationExperience'");
    return unbinder;
  }

  protected EducationExperienceUnbinder<T> createUnbinder(T target) {
    return new EducationExperienceUnbinder<T>(target);
  }

  protected static class EducationExperienceUnbinder<T extends EducationExperienceActivity> implements Unbinder {
    private T target;

    View clickView;

    protected EducationExperienceUnbinder(T target) {
      this.target = target;
    }


    @Override public final void unbind() {

      // A second unbind finds the target already nulled and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.addEducationExperience = null;
      clickView.setOnClickListener(null);
      clickView = null;
      target.lvEducationExperience = null;
      target = null;

    }

  }
}
