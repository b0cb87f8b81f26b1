/*
 * Click handler for a row's delete icon, created by the adapter's getView with that row's
 * position. It either sends the user to the navigator target for login or asks the adapter to show
 * a delete confirm dialog for that row.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.yiqidong.main.AppContext;

class DeleteClickListener implements View.OnClickListener {
	
	final DynamicPkListAdapter adapter;
	private final int position;

	DeleteClickListener(DynamicPkListAdapter adapter, int i) {
		this.adapter = adapter;
		this.position = i;
	}

	@Override
	public void onClick(View v) {
	    // When CommonUtils.needLogin returns true, this opens the navigator target instead of the
	    // confirm dialog.
	    if (CommonUtils.needLogin((AppContext) adapter.context.getApplication())) {
	        AppContext.targetClass = DynamicPkListActivity.class;
	        Navigator.openTarget((Context) adapter.context, (String) null);
        } else {
            // The row's id is what gets deleted, and its itype picks which positive-button
            // listener showDeleteConfirmDialog attaches.
            adapter.showDeleteConfirmDialog(adapter.items.get(position).getId(),position,adapter.items.get(position).getItype());
        }
	}

}
