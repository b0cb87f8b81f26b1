/*
 * Click handler for a tag in the chosen flow. Unless the joined record's isevaluation is "1", it
 * drops the tag from selectedEvaluations and removes the tapped view, hiding the flow once it is
 * empty. It then offers the tag again in negativeFlow through a new view from createTagView.
 */
package com.valsavia.widget.popup;

import android.view.View;

import com.valsavia.model.event.result.Evaluation;

/**
 * 点已选的标签：把它从已选中移回可选标签（放在"自定义"之前）。已评价过时不能改。
 */
class PositiveTagClickListener implements View.OnClickListener {

	private final Evaluation evaluation;

	final EvaluatePopup parent;

	PositiveTagClickListener(EvaluatePopup parent, Evaluation evaluation) {
		this.parent = parent;
		this.evaluation = evaluation;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(parent.joinBean.isevaluation)) {
			return;
		}
		parent.selectedEvaluations.remove(evaluation);
		parent.positiveFlow.removeView(v);
		if (parent.positiveFlow.getChildCount() == 0) {
			parent.positiveFlow.setVisibility(View.GONE);
		}
		// The contains check keeps a tag that is already offered from getting a second view.
		if (!parent.otherEvaluations.contains(evaluation)) {
			parent.otherEvaluations.add(evaluation);
			// Insert position is the custom tag's index when that view is a child of negativeFlow:
			// with A, B and custom it is 2, so the tag lands before custom. A null custom tag, or
			// one that is not a child, gives -1, so the tag goes at the end.
			int index = parent.customTag == null ? -1 : parent.negativeFlow.indexOfChild(parent.customTag);
			if (index < 0) {
				index = parent.negativeFlow.getChildCount();
			}
			parent.negativeFlow.addView(parent.createTagView(evaluation, 1), index);
			// Shown again, because adding a child to a gone flow does not make it visible.
			parent.negativeFlow.setVisibility(View.VISIBLE);
		}
	}
}
