package com.galvotia.nplan.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

public class FantasticFragment$$ViewBinder<T extends FantasticFragment> implements c_2<T> {
  @Override public Unbinder a(final b_2 finder, final T target, Object source) {
    Binding<T> unbinder = createUnbinder(target);
    View view;
    target.reply = (LinearLayout) finder.a((View) finder.a(source, R.id.reply, "field 'reply'"), R.id.reply, "field 'reply'");
    target.editText = (EditText) finder.a((View) finder.a(source, R.id.et, "field 'editText'"), R.id.et, "field 'editText'");
    // The send and mask views are bound both as fields and as click sources. Both call the same
    // onClick, which tells them apart by view id.
    view = (View) finder.a(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = (Button) finder.a(view, R.id.send, "field 'send'");
    unbinder.sendView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.a(source, R.id.mask, "field 'mask' and method 'onClick'");
    target.mask = view;
    unbinder.maskView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }
  protected Binding<T> createUnbinder(T target){
    return new Binding<T>(target);
  }

  /**
   * Holds the fragment and the two views that received click listeners during binding.
   */
  protected static class Binding<T extends FantasticFragment> implements Unbinder {
    private T fragment;
    View sendView;
    View maskView;
    protected Binding(T target){
      this.fragment=target;
    }

  }
}
