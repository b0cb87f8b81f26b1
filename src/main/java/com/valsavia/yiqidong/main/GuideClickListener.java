/*
 * Click handler on the last guide page. A guide opened with from equal to about just finishes and
 * returns to its caller; otherwise it opens the main screen first. A click that ClickThrottle
 * flags does nothing.
 */
package com.valsavia.yiqidong.main;

import android.content.Context;
import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class GuideClickListener implements View.OnClickListener{
    final GuideActivity guideActivity;
    GuideClickListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }
    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())){

        }else{
            if (guideActivity.from!=null && "about".equals(guideActivity.from)) {
                guideActivity.finish();
            } else {
                Navigator.toMain((Context) guideActivity);
                guideActivity.finish();
            }
        }
    }
}
