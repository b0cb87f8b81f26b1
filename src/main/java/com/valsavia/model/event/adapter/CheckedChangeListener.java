/*
 * Keeps a registration switch's label in step with its checked state: checked shows the open text
 * and unchecked shows the closed text.
 */
package com.valsavia.model.event.adapter;

import android.widget.CompoundButton;

/**
 * 报名开关按钮点击监听
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final MyEventListAdapter adapter;

    CheckedChangeListener(MyEventListAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This also runs on setChecked calls made in code, not only on user taps.
        if (isChecked) {
            buttonView.setText("开放报名");
        } else {
            buttonView.setText("关闭报名");
        }
    }

}
