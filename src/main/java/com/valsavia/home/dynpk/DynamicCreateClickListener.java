/*
 * Handles the create-dynamic entry of the create menu. It starts DynamicCreateActivity from the
 * page's host activity, then closes the popup that CreateMenuClickListener stored on the page.
 */
package com.valsavia.home.dynpk;

import android.content.Intent;
import android.view.View;

import com.valsavia.model.dynamic.DynamicCreateActivity;

/**
 * 创建动态点击监听器
 */
class DynamicCreateClickListener implements View.OnClickListener {

    final CreateMenuClickListener parent;

    DynamicCreateClickListener(CreateMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.page.getHostActivity(), DynamicCreateActivity.class);
        // setFlags replaces any flags already on the intent, leaving only
        // FLAG_ACTIVITY_NO_USER_ACTION.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        parent.page.getHostActivity().startActivity(intent);
        parent.page.loadingDialog.dismiss();
    }
}
