/*
 * Builds a full-screen popup holding a cyclic number wheel and a confirm button, and shows it
 * centred over the current activity. The wheel's change, scroll and click listeners and the
 * button's listener each receive this popup, and they work through its package-visible wheel,
 * popupWindow, initialized and selectedValue fields. getSelectedText turns selectedValue into
 * text.
 */
package com.valsavia.model.pk;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;

public class TimePickerPopup {

    private Context context;
    private Button confirmButton;
    AbstractWheel wheel;
    PopupWindow popupWindow;
    boolean initialized = false;
    int selectedValue;

    public TimePickerPopup(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.activity_pk_wheel, null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // A non-null background, together with the outside-touchable and focusable flags, lets
        // outside touches and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        wheel = (AbstractWheel) view.findViewById(R.id.wheel_pk);
        // Items run from 0 through 35 inclusive; setCyclic lets 35 wrap around to 0.
        antistatic.spinnerwheel.adapters.NumericWheelAdapter adapter = new antistatic.spinnerwheel.adapters.NumericWheelAdapter(context, 0, 35);
        wheel.setViewAdapter(adapter);
        wheel.setCyclic(true);

        confirmButton = (Button) view.findViewById(R.id.btn_sure_time);

        bindListeners();
    }

    private void bindListeners() {
        WheelChangeListener changeListener = new WheelChangeListener(this);
        wheel.addChangingListener(changeListener);

        WheelScrollListener scrollListener = new WheelScrollListener(this);
        wheel.addScrollingListener(scrollListener);

        WheelValueListener valueListener = new WheelValueListener(this);
        wheel.addClickingListener(valueListener);

        confirmButton.setOnClickListener(new TimeConfirmClickListener(this));
    }


    /**
     * Returns selectedValue in decimal, which is "0" until something sets it.
     */
    public String getSelectedText() {
        return String.valueOf(selectedValue);
    }

    /**
     * 显示对话框
     */
    public void show(PopupWindow.OnDismissListener dismissListener) {
        // A null listener keeps any dismiss listener set earlier.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        popupWindow.showAtLocation(AppContext.getCurrentActivity()
                        .getWindow().getDecorView(), Gravity.CENTER,
                0, 0);
    }

}
