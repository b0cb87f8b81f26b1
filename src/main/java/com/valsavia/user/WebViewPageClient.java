/*
 * WebViewClient for ValsaviaWebViewActivity whose onPageFinished only calls the base class.
 * Loading therefore behaves as with a default WebViewClient.
 */
package com.valsavia.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {
    final ValsaviaWebViewActivity activity;

    WebViewPageClient(ValsaviaWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
