/*
 * Bridge object for ValsaviaWebViewActivity. Its goActivity is annotated @JavascriptInterface so
 * that page JavaScript can call it once the object is registered. It maps the string the page
 * sends to a navigation action.
 */
package com.valsavia.user;

import android.webkit.JavascriptInterface;

import com.valsavia.common.Navigator;
import com.valsavia.model.coach.CoachMainActivity;
import com.valsavia.model.dynamic.DynamicCreateActivity;
import com.valsavia.model.pk.PkCreateActivity;
import com.valsavia.model.venue.VenueMainActivity;

class WebViewJsBridge {
    final ValsaviaWebViewActivity activity;

    WebViewJsBridge(ValsaviaWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void goActivity(String page) {
        // A value starting with "orderno" carries the order number after the first comma. For
        // example, "orderno,123" opens order detail for "123", while "orderno" with no comma does
        // nothing.
        if (page != null && page.startsWith("orderno")) {
            String[] vals = page.split(",");
            if (vals.length >= 2) {
                Navigator.openOrderDetail(this.activity, vals[1]);
            }
        } else if ("1".equals(page)) {
            Navigator.startPage(this.activity, VenueMainActivity.class);
        } else if ("2".equals(page)) {
            Navigator.startPage(this.activity, CoachMainActivity.class);
        } else if ("3".equals(page)) {
            // "3" is ignored
        } else {
            // "4" closes the web view activity, while "5" and "6" start DynamicCreateActivity and
            // PkCreateActivity. Any other value is ignored.
            if ("4".equals(page)) {
                this.activity.finish();
            } else if ("5".equals(page)) {
                Navigator.startPage(this.activity, DynamicCreateActivity.class);
            } else if ("6".equals(page)) {
                Navigator.startPage(this.activity, PkCreateActivity.class);
            }
        }
    }
}
