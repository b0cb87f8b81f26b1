/*
 * Shows a dialog-style screen that asks the user to complete their profile, reusing the generic
 * base dialog layout. onCreate inflates the layout, finds the four text views, then fills in the
 * texts and makes this activity the click listener for both buttons. The ignore button only closes
 * the screen. The confirm button opens profile completion through Navigator and then closes.
 */
package com.valsavia.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

public class UserCheckInfoWindowActivity extends BaseActivity implements View.OnClickListener {

    private TextView cancelText;
    private TextView confirmText;
    private TextView titleText;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_base);
        initViews();
        initData();
    }

    private void initViews() {
        cancelText = (TextView) findViewById(R.id.tv_cancle_charge_base_dialog);
        confirmText = (TextView) findViewById(R.id.tv_sure_charge_base_dialog);
        titleText = (TextView) findViewById(R.id.tv_title_base_dialog);
        contentText = (TextView) findViewById(R.id.tv_content_base_dialog);
    }

    private void initData() {
        // The shared dialog layout has a title row, so hiding it leaves only the prompt body and
        // the two buttons.
        titleText.setVisibility(View.GONE);
        contentText.setText("\t\t去完善个人资料，获得更精准的球会、活动推荐和更好的服务。");
        confirmText.setText("去完善");
        cancelText.setText("忽略");
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ClickThrottle drops repeated taps on the same view id, so a quick double tap on confirm
        // cannot open the profile screen twice.
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancle_charge_base_dialog:
                finish();
                break;
            case R.id.tv_sure_charge_base_dialog:
                    Navigator.openProfileCompletion((Context) this);
                    // Finishing after navigation removes this prompt from the back stack, so
                    // leaving the profile screen does not return to it.
                    finish();
                break;

            default:
                break;
        }
    }
}
