/*
 * Hosts one fragment chosen by the "type" intent extra. For "educationExperience" it adds an
 * AddEducationFragment into fragment_container; for any other value the container stays empty.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galvotia.nplan.R;
import com.galvotia.nplan.fragments.AddEducationFragment;

public class ExperienceActivity extends BaseActivity {

	@BindView(R.id.fragment_container)
	FrameLayout fragmentContainer;

	private void showFragment(Fragment fragment) {
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.add(R.id.fragment_container, fragment);
		trans.commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_experience;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		// Precondition: the launching intent must carry a "type" extra, because calling equals on
		// a missing one throws NullPointerException.
		if (type.equals("educationExperience")) {
			AddEducationFragment educationFragment = new AddEducationFragment();
			showFragment(educationFragment);
		}
	}

}
