/*
 * Click listener for one evaluation tag. It moves the tag from the EvaluatePopup's negative flow
 * into its positive flow and records it as selected. It does nothing once joinBean.isevaluation is
 * "1", the value EvaluationSubmitCallback sets after a successful submit.
 */
package com.valsavia.widget.popup;

import android.view.View;

import com.valsavia.model.event.result.Evaluation;

class EvaluationItemClickListener implements View.OnClickListener {

    private final Evaluation evaluation;

    final EvaluatePopup parent;

    EvaluationItemClickListener(EvaluatePopup parent, Evaluation evaluation) {
        this.parent = parent;
        this.evaluation = evaluation;
    }

    @Override
    public void onClick(View v) {
        if (!"1".equals(parent.joinBean.isevaluation)) {
            parent.inputLayout
                                    .setVisibility(View.GONE);
            // The contains check stops a second click on the same tag from adding a duplicate
            // positive tag.
            if (!parent.selectedEvaluations.contains(evaluation)) {
                parent.otherEvaluations
                                        .remove(evaluation);
                // The clicked view itself is removed, and the negative flow is hidden once it has
                // no children, so no empty row is left.
                parent.negativeFlow
                                        .removeView(v);
                if (parent.negativeFlow.getChildCount() == 0)
                    parent.negativeFlow
                                          .setVisibility(View.GONE);
                parent.positiveFlow
                                        .setVisibility(View.VISIBLE);
                // A fresh tag view is built for the positive flow instead of moving v.
                parent.positiveFlow
                                        .addView(parent.createTagView(evaluation,
                                            0));
                parent.selectedEvaluations.add(evaluation);
            }
        }
    }
}
