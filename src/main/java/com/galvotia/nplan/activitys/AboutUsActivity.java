/*
 * Shows the installed package's version name in a bound text view, on the layout whose id it hands
 * to the base activity.
 */
package com.galvotia.nplan.activitys;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.galvotia.nplan.R;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_versionF)
    TextView tvVersionF;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("关于我们");

        PackageManager pm = getPackageManager();
        try {
            // Flags of 0 request only the basic package info, which includes versionName.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            tvVersionF.setText(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and the text view keeps its
            // layout text.
            e.printStackTrace();
        }
    }
}
