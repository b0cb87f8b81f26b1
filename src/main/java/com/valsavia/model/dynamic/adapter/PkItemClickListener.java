/*
 * Handles a praise click on a list row. A user who needs to log in is sent to login, with
 * DynamicPkListActivity recorded as the target class. Otherwise the adapter's praiseDynamic or
 * praisePk is called with the item's id and position, depending on whether itype is "0".
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.yiqidong.main.AppContext;

class PkItemClickListener implements View.OnClickListener {

    private final DynamicPkListAdapter owner;
    private final int position;

    PkItemClickListener(DynamicPkListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The application object is cast to AppContext for the login check.
        if (CommonUtils.needLogin((AppContext) owner.context.getApplication())) {
            // A static field, set before leaving for login so the app knows which screen to return
            // to.
            AppContext.targetClass = DynamicPkListActivity.class;
            Navigator.toLogin((Context) owner.context, (String) null);
        } else {
            if ("0".equals(owner.items.get(position).getItype())) {
                owner.praiseDynamic(owner.items.get(position).getId(), position);
            } else {
                owner.praisePk(owner.items.get(position).getId(), position);
            }
        }
    }
}
