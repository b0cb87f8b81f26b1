/*
 * Turns the text typed into an evaluation popup's input into a new selected tag, keeping the
 * popup's selected list and its orange tag row in step.
 */
package com.valsavia.widget.popup;

import android.view.View;

import com.valsavia.model.event.result.EvaluationSelf;

class AddEvaluationListener implements View.OnClickListener {
    final EvaluatePopup owner;

    AddEvaluationListener(EvaluatePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String enterS = owner.evaluationInput.getText().toString().trim();
        // Whitespace-only input is ignored and leaves the input row open. A repeated entry is not
        // added again, but the input is still cleared and hidden.
        if (!"".equals(enterS)) {

            EvaluationSelf evaluationSelf = new EvaluationSelf("a", enterS);
            if (!owner.selectedEvaluations.contains(evaluationSelf)) {
                // The row may have been hidden in initView when there were no selected tags.
                owner.positiveFlow.setVisibility(View.VISIBLE);
                owner.positiveFlow.addView(owner.createTagView(evaluationSelf,0));
                owner.selectedEvaluations.add(evaluationSelf);
            }
            owner.evaluationInput.setText("");
            owner.inputLayout.setVisibility(View.GONE);
        }
    }
}
