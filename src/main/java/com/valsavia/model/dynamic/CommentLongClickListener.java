/*
 * Handles a long press on the dynamic details reply list. A guest is sent to login with
 * DynamicDetailsActivity as the target class. A logged-in user whose stored iuserid matches the
 * reply's author gets the delete confirmation for that reply's id and index. Header rows and
 * positions past the replies do nothing.
 */
package com.valsavia.model.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.main.AppContext;

class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final DynamicDetailsActivity activity;

    CommentLongClickListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 and 1 are headers, so reply i sits at row i + 2.
        if (position > 1 && position - 2 < activity.backItems.size()) {
            if (CommonUtils.needLogin(activity.mApplication)) {
                AppContext.targetClass = DynamicDetailsActivity.class;
                Navigator.toLogin((Context) activity, (String) null);
            } else if (activity.mApplication.getPreferenceStore().getString("iuserid", "")
                    .equals(activity.backItems.get(position - 2).getIhfuserid())) {
                activity.confirmDeleteReply(activity.backItems.get(position - 2).getIdynamicbackid(), position - 2);
            }
        }
        // Returning true consumes the press in every branch, including ignored rows.
        return true;
    }
}
