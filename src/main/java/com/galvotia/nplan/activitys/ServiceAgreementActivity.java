/*
 * Shows the service agreement by titling the screen and loading, into the bound WebView, the page
 * whose address is kept in the service_agreement_url string resource.
 */
package com.galvotia.nplan.activitys;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.galvotia.nplan.R;

/**
 * 服务协议
 */
public class ServiceAgreementActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("服务协议");

        webView.loadUrl(getString(R.string.service_agreement_url));


    }


}
