/*
 * Handles the create-PK entry of the create menu. It starts PkCreateActivity from the page's host
 * activity, then closes the popup that CreateMenuClickListener stored on the page.
 */
package com.valsavia.home.dynpk;

import android.content.Intent;
import android.view.View;

import com.valsavia.model.pk.PkCreateActivity;

/**
 * 创建 PK 点击监听器
 */
class PkCreateClickListener implements View.OnClickListener {

    final CreateMenuClickListener parent;

    PkCreateClickListener(CreateMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.page.getHostActivity(), PkCreateActivity.class);
        // setFlags replaces any flags already on the intent, leaving only
        // FLAG_ACTIVITY_NO_USER_ACTION.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        parent.page.getHostActivity().startActivity(intent);
        parent.page.loadingDialog.dismiss();
    }
}
