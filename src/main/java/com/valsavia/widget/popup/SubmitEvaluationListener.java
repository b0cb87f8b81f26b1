/*
 * On click, joins the selected tag names with commas into the popup's evaluationText and only then
 * calls submit, so submit sees the new text.
 */
package com.valsavia.widget.popup;

import android.view.View;

import com.valsavia.model.event.result.Evaluation;

/**
 * 提交评价：选中的标签以逗号连成 evaluationText，再提交。
 */
class SubmitEvaluationListener implements View.OnClickListener {

	final EvaluatePopup popup;

	SubmitEvaluationListener(EvaluatePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		StringBuilder text = new StringBuilder();
		for (Evaluation evaluation : popup.selectedEvaluations) {
			// The comma goes before every name but the first: tags A and B give "A,B", and no tags
			// give an empty string.
			if (text.length() > 0) {
				text.append(",");
			}
			text.append(evaluation.sevaluationname);
		}
		popup.evaluationText = text.toString();
		popup.submit();
	}
}
