/*
 * Opens the praise screen for one item of the DynamicListAdapter, reading the item at click time
 * from the adapter's shared list. The string type "0" sends the id as idynamicid through
 * openForResult with request code 1013. Any other type sends it as ipkId through openPkForResult
 * with 1014. Both bundles carry sex and the praise count as an int.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;

class ItemPraiseClickListener implements View.OnClickListener {

	private final int position;
	final DynamicListAdapter adapter;

	ItemPraiseClickListener(DynamicListAdapter dynamicListAdapter, int pos) {
		adapter = dynamicListAdapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		Bundle mBundle = new Bundle();
		// Only the exact string "0" picks this branch; null or any other type goes to the PK
		// branch.
		if ("0".equals(adapter.items.get(position).getItype())) {
			mBundle.putString("idynamicid", adapter.items.get(position).getId());
			mBundle.putString("sex", adapter.items.get(position).getSex());
			// A null or non-numeric praise count makes parseInt throw NumberFormatException.
			mBundle.putInt(
					"ipraiseqty",
					Integer.parseInt(adapter.items.get(position)
							.getIpraiseqty()));
			Navigator.openForResult(adapter.activity, mBundle,
					1013);
		} else {
			mBundle.putString("ipkId", adapter.items.get(position).getId());
			mBundle.putString("sex", adapter.items.get(position).getSex());
			mBundle.putInt(
					"ipraiseqty",
					Integer.parseInt(adapter.items.get(position)
							.getIpraiseqty()));
			Navigator.openPkForResult(adapter.activity, mBundle,
					1014);
		}
	}
}
