/*
 * Opens the Ecommentary screen for an ended event row, copying the row's event fields and
 * commentary items into extras under the exact keys Ecommentary reads.
 */
package com.valsavia.model.event.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.valsavia.model.event.activity.Ecommentary;
import com.valsavia.model.event.result.EventListBean;

import java.io.Serializable;

class CommentClickListener implements OnClickListener {
	final EventListAdapter2 adapter;
	private final EventListBean bean;

	CommentClickListener(EventListAdapter2 eventListAdapter2, EventListBean entity) {
		adapter = eventListAdapter2;
		bean = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// This flag stops the list screen from receiving its onUserLeaveHint callback while it is
		// paused for this launch.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(adapter.activity, Ecommentary.class);
		Bundle bundle = new Bundle();
		bundle.putString("ieventsid", bean.ieventsid);
		bundle.putString("seventsno", bean.seventsno);
		bundle.putString("slogofile", bean.slogofile);
		bundle.putString("deventsdate", bean.deventsdate);
		bundle.putString("stimefrom", bean.stimefrom);
		bundle.putString("stimeto", bean.stimeto);
		bundle.putString("iscomment", bean.iscomment);
		bundle.putString("ispraise", bean.ispraise);
		bundle.putSerializable("commentaryitems",
				(Serializable) bean.commentaryitems);
		intent.putExtras(bundle);
		// The screen is started for a result with request code 0, so the hosting activity receives
		// the result code 1 that Ecommentary sets on back.
		adapter.activity.startActivityForResult(intent, 0);
	}
}
