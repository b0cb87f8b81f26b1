/*
 * Click listener for ValsaviaWebViewActivity that calls the activity's initPop, unless
 * ClickThrottle reports a repeat click on the same view id.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class WebViewPopClick implements View.OnClickListener {
    final ValsaviaWebViewActivity activity;

    WebViewPopClick(ValsaviaWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        this.activity.initPop();
    }
}
