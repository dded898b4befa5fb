/*
 * Binds the fragment's view fields from a source view and routes clicks on the send and mask views
 * to the fragment's onClick, returning an unbinder that undoes both. bind looks up each required
 * view by id through the Finder, casts it to the field's type and stores it on the target. The
 * send and mask views are also kept on the unbinder so their listeners can be removed later.
 * unbind must be called once after bind: a second call throws.
 */
package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class FriendsCircleFragment$$ViewBinder<T extends FriendsCircleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
		// The unbinder is created first so the clickable views can be recorded on it as they are
		// bound.
		FriendsCircleFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createBinder(target);
        target.mRecycleView = finder.castView((View)finder.findRequiredView(source, R.id.swipe_target, "field 'mRecycleView'"), R.id.swipe_target, "field 'mRecycleView'");
    target.reply = finder.castView((View)finder.findRequiredView(source, R.id.reply, "field 'reply'"), R.id.reply, "field 'reply'");
    target.editText = finder.castView((View)finder.findRequiredView(source, R.id.et, "field 'editText'"), R.id.et, "field 'editText'");
    // One local is reused for both clickable views, so each one is stored on the unbinder before
    // the variable is reassigned.
    View View;
    View = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(View, R.id.send, "field 'send'");
	((FriendsCircleFragment$$ViewBinder.FragmentUnbinder<T>) unbinder).sendView = View;
    // The debouncing listener passes the click to the fragment's single onClick, which branches on
    // the view id.
    View.setOnClickListener(new DebouncingOnClickListener(){
       public void doClick(View clicked){
         target.onClick(clicked);
       }
    });
    View = finder.findRequiredView(source, R.id.mask, "field 'mask' and method 'onClick'");
    target.mask = View;
	((FriendsCircleFragment$$ViewBinder.FragmentUnbinder<T>) unbinder).maskView = View;
    View.setOnClickListener(new DebouncingOnClickListener(){
       public void doClick(View clicked){
         target.onClick(clicked);
       }
    });
      return unbinder;
    
  }

	/**
	 * Protected so a subclass binder can return its own FragmentUnbinder.
	 */
	protected FriendsCircleFragment$$ViewBinder.FragmentUnbinder<T> createBinder(T target){
		return new FragmentUnbinder<T>(target);}

	protected static class FragmentUnbinder<T extends FriendsCircleFragment> implements Unbinder{
		private T target;
		View sendView;
		View maskView;

		protected FragmentUnbinder(T target){
			this.target = target;}


		@Override public final void unbind() {

		  // The target is nulled last, so a repeated unbind finds it null and fails here instead
		  // of touching cleared views.
		  if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mRecycleView = null;
      target.reply = null;
      target.editText = null;
      target.send = null;
      target.mask = null;
      sendView.setOnClickListener(null);
      sendView = null;
      maskView.setOnClickListener(null);
      maskView = null;
      target = null;

		}

	}
}
