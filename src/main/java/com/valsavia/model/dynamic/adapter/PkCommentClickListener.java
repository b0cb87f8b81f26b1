/*
 * Opens the detail screen for the row at a fixed position when its comment area is clicked.
 * Dynamic details open when itype is "0", PK details otherwise. The bundle carries the item id
 * under a key chosen by type, plus sex and the praise count.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;

class PkCommentClickListener implements View.OnClickListener {

    private final DynamicPkListAdapter owner;
    private final int position;

    PkCommentClickListener(DynamicPkListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        if ("0".equals(owner.items.get(position).getItype())) {
            bundle.putString("idynamicid", owner.items.get(position).getId());
            bundle.putString("sex", owner.items.get(position).getSex());
            // Integer.parseInt throws NumberFormatException on a null, empty or non-integer count
            // such as "3.0".
            bundle.putInt("ipraiseqty", Integer.parseInt(owner.items.get(position).getIpraiseqty()));
            // Request code 1013 is used here and 1014 for PK details, so the two results can be
            // told apart when they come back.
            Navigator.toDynamicDetails(owner.context, bundle, 1013);
        } else {
            bundle.putString("ipkId", owner.items.get(position).getId());
            bundle.putString("sex", owner.items.get(position).getSex());
            bundle.putInt("ipraiseqty", Integer.parseInt(owner.items.get(position).getIpraiseqty()));
            Navigator.toPkDetail(owner.context, bundle, 1014);
        }
    }
}
