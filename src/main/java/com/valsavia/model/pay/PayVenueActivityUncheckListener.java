/*
 * When the card box is unchecked, clears the selected card and resets the saved-money and
 * card-name texts. It also shows the delete image, hides the card checkbox and recomputes the
 * price. Checking the box does nothing.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.CompoundButton;

class PayVenueActivityUncheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    PayVenueActivityUncheckListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!isChecked)
        {
            activity.selectedCard = null;
            activity.savedMoneyText.setText("");
            activity.cardNameText.setText("请选择");
            activity.deleteCardImage.setVisibility(View.VISIBLE);
            activity.cardCheckBox.setVisibility(View.INVISIBLE);
            // refreshPrice runs last, so the price is computed with selectedCard already null.
            activity.refreshPrice();
        }
    }

    final PayVenueActivity activity;
}
