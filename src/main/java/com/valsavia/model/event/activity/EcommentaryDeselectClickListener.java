/*
 * Moves a tapped comment tag from leftFlow to rightFlow and from commentedItems to praisedItems,
 * creating a fresh tag for the right side. Taps are ignored once commentFlag is "1" or if the
 * comment is already praised.
 */
package com.valsavia.model.event.activity;

import android.view.View;

import com.valsavia.model.event.result.Ecomment;

class EcommentaryDeselectClickListener implements View.OnClickListener {
	final Ecommentary activity;
	
	private final Ecomment comment;
	
	EcommentaryDeselectClickListener(Ecommentary activity, Ecomment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		if (!"1".equals(activity.commentFlag)) {
			if (!activity.praisedItems.contains(comment)) {
				activity.commentedItems.remove(comment);
				activity.leftFlow.removeView(v);
				// leftFlow is hidden once its last tag is moved out.
				if (activity.leftFlow.getChildCount() == 0) {
					activity.leftFlow.setVisibility(View.GONE);
				}
				activity.rightFlow.setVisibility(View.VISIBLE);
				activity.rightFlow.addView(activity.createTag(comment, 0));
				activity.praisedItems.add(comment);
			}
		}
	}
}
