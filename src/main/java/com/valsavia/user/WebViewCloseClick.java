/*
 * Close button for ValsaviaWebViewActivity that finishes the activity on every click, with no
 * repeat-click check.
 */
package com.valsavia.user;

import android.view.View;

class WebViewCloseClick implements View.OnClickListener {
    final ValsaviaWebViewActivity activity;

    WebViewCloseClick(ValsaviaWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
