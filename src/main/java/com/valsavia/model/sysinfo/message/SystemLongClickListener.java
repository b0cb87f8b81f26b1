/*
 * Opens the system fragment's delete dialog on a long press. Returning true consumes the press, so
 * no item click follows.
 */
package com.valsavia.model.sysinfo.message;

import android.view.View;
import android.widget.AdapterView;

class SystemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SystemMessageListFragment fragment;

	SystemLongClickListener(SystemMessageListFragment f) {
		fragment = f;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.showDeleteDialog(position);
		return true;
	}
}
