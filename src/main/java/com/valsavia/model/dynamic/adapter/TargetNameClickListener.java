/*
 * On tap, reads the reply at position from the adapter's items and hands the replied-to user's
 * name and id to Navigator.toUserHome, together with the adapter's activity and the value 1.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;

/**
 * Opens the home page of the user the reply was addressed to.
 */
class TargetNameClickListener implements View.OnClickListener {
    final BackitemsAdapter adapter;
    private final int position;

    TargetNameClickListener(BackitemsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DynamicDetailsBackitemsBean item = adapter.items.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("userName", item.getStoname());
        // The replied-to user's id goes under the key ipubisherid, next to the name under
        // userName.
        bundle.putString("ipubisherid", item.getItouserid());
        Navigator.toUserHome(adapter.activity, bundle, 1);
    }
}
