/*
 * Binds the WebView of ServiceAgreementActivity to its webView field by id, failing with the
 * quoted field description if the layout lacks it, and returns a holder whose unbind nulls the
 * field again. Unbinding a holder whose target is null throws IllegalStateException.
 */
package com.galvotia.nplan.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class ServiceAgreementActivity$$ViewBinder<T extends ServiceAgreementActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    BindingHolder holder = createHolder(target);
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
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


    @Override public final void unbind() {

      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.webView = null;

    }
  }
}
