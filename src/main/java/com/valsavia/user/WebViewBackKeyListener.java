/*
 * Key listener for ValsaviaWebViewActivity's web view that turns the back key into a step back
 * through web history.
 */
package com.valsavia.user;

import android.view.KeyEvent;
import android.view.View;

class WebViewBackKeyListener implements View.OnKeyListener {
    final ValsaviaWebViewActivity activity;

    WebViewBackKeyListener(ValsaviaWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. With no history, returning false lets the activity
        // handle back as usual.
        if (keyCode != 4 || !this.activity.mWebView.canGoBack()) {
            return false;
        }
        // Both the down and up events are consumed, but goBack runs only on ACTION_UP, so one
        // press steps back once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            this.activity.mWebView.goBack();
        }
        return true;
    }
}
