/*
 * Serves as a placeholder whose whole view is a centered TextView built in code with a "not
 * developed yet" notice; no layout is inflated.
 */
package com.galvotia.nplan.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BaseNavigationFragment extends BaseFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    TextView txt = new TextView(getActivity());
    txt.setText("Not developed yet. Support latter...");
    txt.setGravity(Gravity.CENTER);
    return txt;
  }
}
