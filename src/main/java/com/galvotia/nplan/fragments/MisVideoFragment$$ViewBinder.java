package com.galvotia.nplan.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.R;

public class MisVideoFragment$$ViewBinder<T extends MisVideoFragment> implements c_2<T> {

    @Override
    public Unbinder a(final b_2 finder, final T target, Object source) {
        BinderUnbinder<T> unbinder = createUnbinder(target);

        target.swipeToLoadLayout = (SwipeToLoadLayout) finder.a((View) finder.a(source, R.id.swipe_to_load_mis_video, "field 'swipeToLoadLayout'"), R.id.swipe_to_load_mis_video, "field 'swipeToLoadLayout'");
        target.recyclerView = (RecyclerView) finder.a((View) finder.a(source, R.id.swipe_target, "field 'recyclerView'"), R.id.swipe_target, "field 'recyclerView'");
    
        return unbinder;
    }

    protected BinderUnbinder<T> createUnbinder(T target) {
        return new BinderUnbinder<>(target);
    }

    protected static class BinderUnbinder<T extends MisVideoFragment> implements Unbinder {
        private T target;

        protected BinderUnbinder(T target) {
            this.target = target;
        }
    }
}
