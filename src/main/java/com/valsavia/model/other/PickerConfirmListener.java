/*
 * Copies the picker's selected time into the given TextView when a dialog button is clicked; the
 * button index is not checked, so any button does this.
 */
package com.valsavia.model.other;

import android.content.DialogInterface;
import android.widget.TextView;

import com.valsavia.yiqidong.advanced.pickview.HourPickerView;

class PickerConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SearchActivity activity;
    private final TextView textView;
    private final HourPickerView picker;

    PickerConfirmListener(SearchActivity activity, TextView textView, HourPickerView picker) {
        super();
        this.activity = activity;
        this.textView = textView;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        textView.setText(picker.getSelectedTime());
    }
}
