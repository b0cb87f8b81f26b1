package com.valsavia.model.pay;

import android.view.View;
import android.widget.CompoundButton;

class ClearPaymentCheckListener implements CompoundButton.OnCheckedChangeListener {
    ClearPaymentCheckListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton beanCompoundButton, boolean checked) {
        // Unchecking drops the chosen card, resets the labels to the prompt state, and reprices
        // without the card.
        if (!checked) {
            activity.selectedCard = null;
            activity.payViews.selectedText.setText("");
            activity.payViews.selectionText.setText("请选择");
            activity.payViews.selectedLayout.setVisibility(View.VISIBLE);
            activity.payViews.emptyLayout.setVisibility(View.GONE);
            activity.recalculatePrice();
        }
    }

    final PayActivity2 activity;
}
