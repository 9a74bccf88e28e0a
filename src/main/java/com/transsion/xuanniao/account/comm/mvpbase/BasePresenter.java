package com.transsion.xuanniao.account.comm.mvpbase;

import android.content.Context;

import app.account.mvp.MvpView;

/**
 * Base of the presenters: the attached view, or null once it has gone.
 */
public class BasePresenter<V extends MvpView> {
    public V view;

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * The attached view's context; assumes a view is attached.
     */
    public Context getContext() {
        // Throws NullPointerException when no view is attached; check isViewAttached first.
        return view.getViewContext();
    }
}
