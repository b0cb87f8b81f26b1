/*
 * After a global layout, stores the header content's height as the pull-to-refresh height. It then
 * unregisters itself, so the measurement is taken once per registration.
 */
package com.valsavia.widget;

import android.view.ViewTreeObserver;

class XListViewLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    XListViewLayoutListener(XListView input) {
        listView = input;
    }

    @Override
    public void onGlobalLayout() {
        listView.pullRefreshHeight = listView.headerContentView.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
