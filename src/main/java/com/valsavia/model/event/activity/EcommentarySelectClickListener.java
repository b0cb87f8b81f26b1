/*
 * Moves a tapped comment tag from rightFlow to leftFlow and from praisedItems to commentedItems,
 * the reverse of the deselect listener. Taps are ignored once commentFlag is "1" or if the comment
 * is already in commentedItems.
 */
package com.valsavia.model.event.activity;

import android.view.View;

import com.valsavia.model.event.result.Ecomment;

class EcommentarySelectClickListener implements View.OnClickListener {
	final Ecommentary activity;
	
	private final Ecomment comment;
	
	EcommentarySelectClickListener(Ecommentary activity, Ecomment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		if (!"1".equals(activity.commentFlag)) {
			if (!activity.commentedItems.contains(comment)) {
				activity.praisedItems.remove(comment);
				activity.rightFlow.removeView(v);
				// rightFlow is hidden once its last tag is moved out.
				if (activity.rightFlow.getChildCount() == 0) {
					activity.rightFlow.setVisibility(View.GONE);
				}
				activity.leftFlow.setVisibility(View.VISIBLE);
				activity.leftFlow.addView(activity.createTag(comment, 1));
				activity.commentedItems.add(comment);
			}
		}
	}
}
