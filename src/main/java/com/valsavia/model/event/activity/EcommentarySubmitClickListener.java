/*
 * Serializes praisedItems to JSON into activity.comments and calls submitComment, unless
 * commentFlag is already "1".
 */
package com.valsavia.model.event.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;

class EcommentarySubmitClickListener implements View.OnClickListener {
	final Ecommentary activity;
	
	EcommentarySubmitClickListener(Ecommentary activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (!"1".equals(activity.commentFlag)) {
			activity.comments = JSON.toJSONString(activity.praisedItems);
			activity.submitComment();
		}
	}
}
