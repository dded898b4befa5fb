/*
 * Wires SearchActivity's search field, result list, search button and back button, and returns an
 * unbinder that undoes this. Each view is required and is cast into its target field. The search
 * and back buttons also get a debouncing listener that forwards to target.onClick, and both are
 * kept on the unbinder. unbind clears the four target fields, detaches both listeners and drops
 * its own references, including target.
 */
package com.galvotia.nplan.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvotia.nplan.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source){
        // Created first so each clickable view can be recorded on it as soon as it is found.
        SearchUnbinder<T> unbinder = createUnbinder(target);
        target.searchEdit = finder.castView(finder.findRequiredView(source, R.id.search_friend,
                "field 'searchEdit'"), R.id.search_friend,
                "field 'searchEdit'");
        // The list and the text field get no click listener and are not stored on the unbinder.
        target.recycleView = finder.castView(finder.findRequiredView(source, R.id.recycleView, "field " +
                        "'recycleView'"),
                R.id.recycleView, "field 'recycleView'");
        View searchCommit;
        searchCommit = finder.findRequiredView(source,R.id.search_commit,"field 'searchCommit' and method 'onClick'");
        target.searchCommit = finder.castView(searchCommit,R.id.search_commit,"field 'searchCommit'");
        unbinder.searchCommitView = searchCommit;
        searchCommit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View back;
        back = finder.findRequiredView(source,R.id.back,"field 'back' and method 'onClick'");
        target.back = finder.castView(back,R.id.back,"field 'back'");
        unbinder.backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }
    protected SearchUnbinder<T> createUnbinder(T target){
        return new SearchUnbinder<T>(target);
    }
    protected static class SearchUnbinder<T extends SearchActivity> implements Unbinder{
        private T target;
        View searchCommitView;
        View backView;
        protected SearchUnbinder(T target){
            this.target = target;
        }

        @Override public final void unbind() {
          // Because unbind sets target to null at its end, a second call reaches this check and
          // throws.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.searchEdit = null;
      target.recycleView = null;
      target.searchCommit = null;
      target.back = null;
      // Listeners are removed from the stored views so the buttons no longer hold a route back to
      // the activity.
      searchCommitView.setOnClickListener(null);
      searchCommitView = null;
      backView.setOnClickListener(null);
      backView = null;
      target = null;
        }
    }
}
