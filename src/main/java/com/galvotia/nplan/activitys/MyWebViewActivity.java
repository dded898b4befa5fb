/*
 * Web page viewer that inflates its layout, binds the WebView, installs the layout's toolbar as
 * the action bar, and loads one fixed page with JavaScript enabled.
 */
package com.galvotia.nplan.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotia.nplan.R;

public class MyWebViewActivity extends AppCompatActivity {
    @BindView(R.id.webView)
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        // Must follow setContentView, or the webView lookup finds no view.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://mp.weixin.qq.com/s?__biz=MjM5NzQzNDU2MA==&mid=2653249825&idx=1&sn=d8fb56d974cb299c8457f62c2fb185bc&scene=23&srcid=0501GFAuTJnX6GAir5mCSHPd#rd");
    }
}
