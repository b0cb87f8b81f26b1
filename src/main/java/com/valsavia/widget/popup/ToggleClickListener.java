/*
 * Click listener that toggles an EvaluatePopup's input layout between visible and gone, but only
 * while joinBean.isevaluation is not "1". After EvaluationSubmitCallback records a successful
 * submit, clicks are ignored.
 */
package com.valsavia.widget.popup;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final EvaluatePopup parent;

    ToggleClickListener(EvaluatePopup parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (!"1".equals(parent.joinBean.isevaluation)) {
            if (parent.inputLayout
                                    .getVisibility() == View.VISIBLE)
                parent.inputLayout
                                      .setVisibility(View.GONE);
            else
                parent.inputLayout
                                      .setVisibility(View.VISIBLE);
        }
    }
}
