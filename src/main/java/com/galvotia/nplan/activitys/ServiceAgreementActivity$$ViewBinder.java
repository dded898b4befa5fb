package com.galvotia.nplan.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

/**
 * Binds only the WebView. There are no listeners to keep, so the holder stores nothing but the
 * target.
 */
public class ServiceAgreementActivity$$ViewBinder<T extends ServiceAgreementActivity> implements c_2<T> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
    BindingHolder holder = createHolder(target);
    target.webView = (WebView) finder.a((View) finder.a(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    return holder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder(target);
  }

  protected static class BindingHolder<T extends ServiceAgreementActivity> implements Unbinder {
    private T target;

    protected BindingHolder(T target) {
      this.target = target;
    }
  }
}
