/*
 * Handles the create button on the topic post list. A user who must log in is sent to the login
 * screen, with AppContext.targetClass set to this activity, and sees no menu. Otherwise a
 * CreateMenuPopup with two options is shown.
 */
package com.valsavia.model.dynamic;

import android.content.Context;
import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.widget.CreateMenuPopup;
import com.valsavia.yiqidong.main.AppContext;

class TopicDynamicPkListMenuClickListener implements View.OnClickListener {
    final TopicDynamicPkListActivity activity;

    TopicDynamicPkListMenuClickListener(TopicDynamicPkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //如果没有登陆，先登陆再操作
        if (CommonUtils.needLogin(this.activity.mApplication)) {
            //赋值登陆成功后的跳转类
            AppContext.targetClass = TopicDynamicPkListActivity.class;
            Navigator.openLogin((Context) this.activity, (String) null);
        } else {
            // Each tap builds a new popup and stores it in progressDialog; the option listeners
            // dismiss whichever popup is stored there when they run.
            this.activity.progressDialog = new CreateMenuPopup(this.activity);
            this.activity.progressDialog.setDynamicCreateListener(new TopicDynamicPkListMenuFirstClickListener(this));
            this.activity.progressDialog.setPkCreateListener(new TopicDynamicPkListMenuSecondClickListener(this));
            this.activity.progressDialog.show();
        }
    }
}
