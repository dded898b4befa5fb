package com.galvotia.nplan.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.galvotia.nplan.R;
import com.galvotia.nplan.widget.ClearWriteEditText;

/**
 * Binds the search field and the list without listeners. The commit button and the back image get
 * listeners that forward to target.onClick.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements c_2<T> {
    @Override
    public Unbinder a(b_2 finder, T target, Object source){
        SearchUnbinder<T> unbinder = createUnbinder(target);
        // Each view is found once and then cast with the same id to the field's declared type.
        target.searchEdit = (ClearWriteEditText) finder.a((View) finder.a(source, R.id.search_friend,
                "field 'searchEdit'"), R.id.search_friend,
                "field 'searchEdit'");
        target.recycleView = (RecyclerView) finder.a((View) finder.a(source, R.id.recycleView, "field " +
                        "'recycleView'"),
                R.id.recycleView, "field 'recycleView'");
        View searchCommit;
        searchCommit = (View) finder.a(source,R.id.search_commit,"field 'searchCommit' and method 'onClick'");
        target.searchCommit = (Button)finder.a(searchCommit,R.id.search_commit,"field 'searchCommit'");
        // Only views that got a click listener are recorded on the unbinder.
        unbinder.searchCommitView = searchCommit;
        searchCommit.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        View back;
        back = (View) finder.a(source,R.id.back,"field 'back' and method 'onClick'");
        target.back = (ImageView) finder.a(back,R.id.back,"field 'back'");
        unbinder.backView = back;
        back.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }
    protected SearchUnbinder<T> createUnbinder(T target){
        return new SearchUnbinder<T>(target);
    }
    /**
     * Holds the target and the two views that received click listeners.
     */
    protected static class SearchUnbinder<T extends SearchActivity> implements Unbinder{
        private T target;
        View searchCommitView;
        View backView;
        protected SearchUnbinder(T target){
            this.target = target;
        }
    }
}
