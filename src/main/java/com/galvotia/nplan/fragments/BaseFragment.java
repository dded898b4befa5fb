/*
 * Holds helpers shared by the app's fragments. They send the user to the login screen, set the
 * toolbar title, reach the host's action bar, and show or hide a blocking progress dialog. The
 * dialog is built on first use and kept in a field, so later calls reuse the same instance.
 */
package com.galvotia.nplan.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.LoginActivity;
import com.galvotia.nplan.utils.CommonUtils;

public class BaseFragment extends Fragment {

    protected void redirectToLogin() {
        // Returns early when the fragment is detached, because both the toast and startActivity
        // need a host.
        if (getActivity() == null) return;
        CommonUtils.showToast(getContext(), "登录信息改变,请重新登录");
        // Opens the login screen without finishing the current host activity.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Shows the title on this fragment's own toolbar (R.id.toolbar in its view). Call it once the
     * view exists, e.g. from onViewCreated.
     */
    protected void setTitle(String title) {
        ((Toolbar) getView().findViewById(R.id.toolbar)).setTitle(title);
    }

    /**
     * The host's support action bar; the host must be an AppCompatActivity.
     */
    protected ActionBar getSupportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    MaterialDialog progressDialog;
    protected void showProgress(){
        if(progressDialog==null){
            // The dialog is indeterminate and cannot be dismissed by back press or an outside
            // touch, so only hideProgress removes it.
            progressDialog = new MaterialDialog.Builder(getContext())
                    .content(R.string.please_wait)
                    .progress(true, 100)
                    .cancelable(false).canceledOnTouchOutside(false).build();
            progressDialog.show();
        } else if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }
    protected void hideProgress(){
        // Does nothing when the dialog was never created or is already hidden.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
