package com.galvotia.nplan.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

/**
 * Binds the add row and the list view. A click on the add row calls onClick() with no argument.
 */
public class EducationExperienceActivity$$ViewBinder<T extends EducationExperienceActivity> implements c_2<T> {

  @Override
  public Unbinder a(final butterknife.a.b_2 finder, final T target, Object source) {
    EducationExperienceUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.a(source, R.id.add_education_experience, "field 'addEducationExperience' and method 'onClick'");
    target.addEducationExperience = finder.a(view, R.id.add_education_experience, "field 'addEducationExperience'");
    // The add row is kept on the unbinder because it carries the click listener.
    unbinder.clickView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick();
      }
    });
    target.lvEducationExperience = finder.a(finder.a(source, R.id.lv_education_experience, "field 'lvEducationExperience'"), R.id.lv_education_experience, "field 'lvEducationExperience'");
    return unbinder;
  }

  protected EducationExperienceUnbinder<T> createUnbinder(T target) {
    return new EducationExperienceUnbinder<T>(target);
  }

  /**
   * Holds the bound target and the view that carries the click listener.
   */
  protected static class EducationExperienceUnbinder<T extends EducationExperienceActivity> implements Unbinder {
    private T target;

    View clickView;

    protected EducationExperienceUnbinder(T target) {
      this.target = target;
    }

  }
}
