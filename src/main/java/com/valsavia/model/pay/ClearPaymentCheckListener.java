/*
 * Resets the card choice when its checkbox is unchecked. It clears the selected card, the savings
 * text and the card name, shows the delete icon, hides the card pay box and recalculates the
 * price.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.CompoundButton;

class ClearPaymentCheckListener implements CompoundButton.OnCheckedChangeListener {
    ClearPaymentCheckListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton beanCompoundButton, boolean checked) {
        if (!checked) {
            activity.selectedCard = null;
            activity.payViews.savedMoneyText.setText("");
            activity.payViews.cardNameText.setText("请选择");
            activity.payViews.deleteCardImage.setVisibility(View.VISIBLE);
            activity.payViews.cardPayBox.setVisibility(View.GONE);
            // Runs last, so the recalculation already sees selectedCard as null.
            activity.recalculatePrice();
        }
    }

    final PayActivity2 activity;
}
