package com.galvotia.nplan.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.LoginActivity;
import com.galvotia.nplan.utils.CommonUtils;

public class BaseFragment extends Fragment {

    /**
     * Only starts the login screen; the current activity stays on the back stack.
     */
    protected void redirectToLogin() {
        CommonUtils.showToast(getContext(), "登录信息改变,请重新登录");
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    MaterialDialog progressDialog;
    /**
     * The dialog is built once and reused. A call while it is showing does nothing, so repeated
     * calls never stack dialogs.
     */
    protected void showProgress(){
        if(progressDialog==null){
            progressDialog = new MaterialDialog.Builder(getContext())
                    .b(R.string.please_wait)
                    .a(true, 100)
                    .a(false).b(false).b();
            progressDialog.show();
        } else if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }
    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    protected void hideProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
