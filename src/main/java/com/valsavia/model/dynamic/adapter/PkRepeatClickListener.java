/*
 * Opens the detail screen in repeat mode for one list row, after a login check. When login is
 * needed, DynamicPkListActivity is recorded as the target class and login opens. Otherwise itype
 * "0" opens dynamic details with idynamicid and request code 1016, and any other itype opens PK
 * details with ipkId and request code 1015. Both bundles set isRepeat to "1". Unlike the comment
 * listener, neither bundle carries sex or the praise count.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.yiqidong.main.AppContext;

class PkRepeatClickListener implements View.OnClickListener {

    private final DynamicPkListAdapter owner;
    private final int position;

    PkRepeatClickListener(DynamicPkListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The application object is cast to AppContext for the login check, as in the praise
        // listener.
        if (CommonUtils.needLogin((AppContext) owner.context.getApplication())) {
            AppContext.targetClass = DynamicPkListActivity.class;
            Navigator.toLogin((Context) owner.context, (String) null);
        } else {
            if ("0".equals(owner.items.get(position).getItype())) {
                Bundle bundle = new Bundle();
                bundle.putString("idynamicid", owner.items.get(position).getId());
                bundle.putString("isRepeat", "1");
                Navigator.toDynamicDetails(owner.context, bundle, 1016);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("ipkId", owner.items.get(position).getId());
                bundle.putString("isRepeat", "1");

                Navigator.toPkDetail(owner.context, bundle, 1015);
            }
        }
    }
}
