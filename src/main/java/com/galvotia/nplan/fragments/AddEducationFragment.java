/*
 * Inflates the layout for adding an education entry and sets the host activity's title; it has no
 * other behavior.
 */
package com.galvotia.nplan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvotia.nplan.R;

public class AddEducationFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_education_experience, container, false);
        getActivity().setTitle("添加教育经历");
        return v;
    }
}
