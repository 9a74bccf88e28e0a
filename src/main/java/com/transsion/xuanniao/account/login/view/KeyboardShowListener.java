/*
 * Starts the keyboard-show animation from a visible, fully transparent view so that it fades in,
 * and clears the shared animator reference when it ends.
 */
package com.transsion.xuanniao.account.login.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class KeyboardShowListener extends AnimatorListenerAdapter {

    public final KeyboardLayoutListener layoutListener;

    public KeyboardShowListener(KeyboardLayoutListener listener) {
        layoutListener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Alpha goes to 0 before the view becomes visible, so the first frame never shows it
        // opaque.
        layoutListener.loginActivity.floatingView.setAlpha(0.0f);
        layoutListener.loginActivity.floatingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layoutListener.loginActivity.animator = null;
    }
}
