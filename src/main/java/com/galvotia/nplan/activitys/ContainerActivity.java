/*
 * Hosts one list fragment in frameLayout, chosen by the intent's "type" extra, and sets the screen
 * title from the "title" extra. The "userid" extra is copied into a Bundle and handed to the
 * fragment as its arguments. showFragment does the replace and the commit.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galvotia.nplan.R;
import com.galvotia.nplan.fragments.FansListFragment;
import com.galvotia.nplan.fragments.FocusListFragment;
import com.galvotia.nplan.fragments.GiftListFragment;
import com.galvotia.nplan.fragments.MyGiftLibraryFragment;

public class ContainerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    Bundle arguments=new Bundle();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        String type=intent.getStringExtra("type");
        String title=intent.getStringExtra("title");
        // Defaults to -1 when the extra is missing. That value is still passed on to the fragment.
        int  userid=intent.getIntExtra("userid",-1);
        arguments.putInt("userid",userid);
        // A switch on a String throws NullPointerException when the "type" extra is missing. An
        // unknown value matches no case and leaves the container empty.
        switch (type) {
            case "focus":
                showFragment(new FocusListFragment());
                break;
            case "fans":
                showFragment(new FansListFragment());
                break;
            case "gift":
                showFragment(new GiftListFragment());
                break;
            case "giftLibrary":
                showFragment(new MyGiftLibraryFragment());
                break;
        }
        setTitle(title);

    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction ft= getSupportFragmentManager().beginTransaction();
        // arguments is created with the activity, so this check always passes and every fragment
        // gets the userid.
        if (arguments!=null) {
            fragment.setArguments(arguments);
        }
        // replace removes whatever fragment the container already holds, so only the chosen list
        // is shown.
        ft.replace(R.id.frameLayout,fragment);
        ft.commit();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }
}
