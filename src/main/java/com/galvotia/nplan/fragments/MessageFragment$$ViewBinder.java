package com.galvotia.nplan.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.galvotia.nplan.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements c_2<T> {

    @Override
    public Unbinder a(final b_2 finder, final T target, Object source) {
        BinderUnbinder<T> unbinder = createUnbinder(target);

        target.rongContent = (FrameLayout) finder.a((View) finder.a(source, R.id.rong_content, "field \'rongContent\'"), R.id.rong_content, "field \'rongContent\'");
    
        return unbinder;
    }

    protected BinderUnbinder<T> createUnbinder(T target) {
        return new BinderUnbinder<>(target);
    }

    protected static class BinderUnbinder<T extends MessageFragment> implements Unbinder {
        private T target;

        protected BinderUnbinder(T target) {
            this.target = target;
        }
    }
}
