/*
 * Finishes the keyboard-hide fade by hiding the floating view and clearing the shared animator
 * reference.
 */
package com.transsion.xuanniao.account.login.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class KeyboardHideListener extends AnimatorListenerAdapter {

    public final KeyboardLayoutListener layoutListener;

    public KeyboardHideListener(KeyboardLayoutListener listener) {
        layoutListener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layoutListener.loginActivity.floatingView.setVisibility(View.GONE);
        layoutListener.loginActivity.animator = null;
    }
}
