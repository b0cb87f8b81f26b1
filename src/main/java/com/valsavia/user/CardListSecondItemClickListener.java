/*
 * Same flow as the usefulAdapter row handler, but the tapped row is read from uselessAdapter: its
 * MyCardListItemBean is turned into JSON under "cardbean" and the card info screen is started with
 * that Bundle.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.common.Navigator;
import com.valsavia.user.result.MyCardListItemBean;

class CardListSecondItemClickListener implements AdapterView.OnItemClickListener
{
	final MyCardListActivity activity;

	CardListSecondItemClickListener(MyCardListActivity myCardListActivity)
	{
		this.activity = myCardListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		MyCardListItemBean item = (MyCardListItemBean) activity.uselessAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("cardbean", JSONObject.toJSONString(item));
		Navigator.startCardInfo(activity, bundle);
	}
}
