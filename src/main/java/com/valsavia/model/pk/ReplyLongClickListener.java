/*
 * Long-pressing a reply row offers deletion only for replies written by the signed-in user; a
 * guest is sent to login instead, and header rows are ignored.
 */
package com.valsavia.model.pk;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;

class ReplyLongClickListener implements AdapterView.OnItemLongClickListener {

    final PkDetailsActivity activity;

    ReplyLongClickListener(PkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 and 1 are headers, so reply n sits at position n + 2; position 3 maps to
        // backItems index 1.
        if (position > 1) { // 排除headerview
            if (CommonUtils.needLogin(activity.mApplication) == true) { // 当前用户未登录
                Navigator.openLogin(activity, null);

            } else {
                if (activity.mApplication.getPreferenceStore().getString("iuserid", "") != null) {
                    if (activity.backItems.get(position - 2).getIhfuserid()
                            .equals(activity.mApplication.getPreferenceStore().getString("iuserid",""))) {
                        activity.showDeleteDialog(activity.backItems.get(position - 2).getIpkbackid(), position - 2);
                    }
                }

            }
        }

        // Returning true consumes the long press on every row, so no click follows it.
        return true;
    }
}
