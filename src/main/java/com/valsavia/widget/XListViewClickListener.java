/*
 * Starts loading more list items on a click, using the clicked view's id as the ClickThrottle key
 * so flagged repeat taps are ignored.
 */
package com.valsavia.widget;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class XListViewClickListener implements View.OnClickListener {
    final XListView listView;

    XListViewClickListener(XListView input) {
        listView = input;
    }

    @Override
    public void onClick(View input) {
        if (!ClickThrottle.isRepeatClick(input.getId())) {
            listView.startLoadMore();
        }
    }
}
