/*
 * Watches global layout changes on the login screen to judge whether the soft keyboard is open,
 * and slides and fades the floating view so its bottom lines up with the bottom of the visible
 * frame. State shared with LoginActivity: cached window height, current translation, the running
 * animator, anchorView and floatingView.
 */
package com.transsion.xuanniao.account.login.view;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LoginActivity loginActivity;

    public KeyboardLayoutListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onGlobalLayout() {
        final Rect vRect = new Rect();
        View decorView = loginActivity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(vRect);
        int vRectHeight = vRect.bottom - vRect.top;
        // The window height is cached on the first pass that sees 0 and is the reference for every
        // later ratio.
        if (loginActivity.windowHeight == 0) {
            loginActivity.windowHeight = decorView.getHeight();
        }

        // The keyboard is taken as shown when the visible frame is under 72% of the window height
        boolean keyboardShow = (double) vRectHeight / loginActivity.windowHeight < 0.72;
        if (keyboardShow) {
            boolean animate = false;
            int[] location = new int[2];
            loginActivity.anchorView.getLocationInWindow(location);
            int pclBottom = location[1] + loginActivity.anchorView.getHeight();
            // Negative when the anchor's bottom sits below the visible frame; an anchor bottom of
            // 1500 against a frame bottom of 1200 gives -300, lifting the view 300 pixels.
            int transY = -(pclBottom - vRect.bottom);
            // A new animation starts only when the view is hidden or the target offset changed, so
            // repeated layout passes with the same frame do not restart it.
            if (loginActivity.floatingView.getVisibility() != View.VISIBLE || loginActivity.currentTransY != transY) {
                loginActivity.currentTransY = transY;
                // Any running show or hide animation is cancelled first so that two animations
                // never drive the view at once.
                if (loginActivity.animator != null) {
                    loginActivity.animator.cancel();
                }
                loginActivity.animator = loginActivity.floatingView.animate().translationY(transY).alpha(1f)
                        .setDuration(200).setListener(new KeyboardShowListener(this));
                animate = true;
                loginActivity.animator.start();
            }
            Log.d("com.palm.id.log", "keyboardShow vRect = "+vRect + ", pclBottom = "+pclBottom+", transY = "+transY
                    + ", animate = "+animate);
        } else {
            boolean animate = false;
            if (loginActivity.animator != null) {
                loginActivity.animator.cancel();
            }
            // The hide animation runs only while the view is still offset; currentTransY is reset
            // first so that later passes skip it.
            if (loginActivity.currentTransY != 0) {
                loginActivity.currentTransY = 0;
                final ViewPropertyAnimator animator = loginActivity.floatingView.animate()
                        .translationY(0f).alpha(0f)
                        .setDuration(200).setListener(new KeyboardHideListener(this));
                animate = true;
                loginActivity.animator = animator;
                loginActivity.animator.start();
            }
            Log.d("com.palm.id.log", "keyboardHide vRect = " + vRect + ", animate = " + animate);
        }
    }
}
