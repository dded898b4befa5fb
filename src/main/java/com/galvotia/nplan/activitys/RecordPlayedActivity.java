/*
 * Only sets the activity_record_played layout as its content; it has no fields, listeners or data
 * loading.
 */
package com.galvotia.nplan.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galvotia.nplan.R;

public class RecordPlayedActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_played);
    }
}
