/*
 * Opens the create menu for the list page. A logged-out user is sent to login. Otherwise a
 * CreateMenuPopup is built, given its two create listeners, stored on the page and shown.
 */
package com.valsavia.home.dynpk;

import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.widget.CreateMenuPopup;
import com.valsavia.yiqidong.main.AppContext;

/**
 * 创建菜单点击监听器
 */
class CreateMenuClickListener implements View.OnClickListener {

    final DynpkFragment page;

    CreateMenuClickListener(DynpkFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.needLogin(AppContext.getInstance())) {
            page.getHostActivity().redirectToLogin();
        } else {
            // The popup is kept in page.loadingDialog because DynamicCreateClickListener and
            // PkCreateClickListener reach it through this listener's page to dismiss it.
            page.loadingDialog = new CreateMenuPopup(page.getHostActivity());
            page.loadingDialog.setDynamicCreateListener(new DynamicCreateClickListener(this));
            page.loadingDialog.setPkCreateListener(new PkCreateClickListener(this));
            page.loadingDialog.show();
        }
    }
}
