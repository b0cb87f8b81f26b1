/*
 * Updates the like count text and like icon of one hot-list row after a message whose what matches
 * activity.requestCode. obj is the row key appended to the tags "tvGood" and "imgIsGood", arg2 is
 * the count, and arg1 of 1 selects the liked icon.
 */
package com.valsavia.model.dynamic;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

@SuppressLint("HandlerLeak")
class TopicHotListPraiseHandler extends Handler {
    final TopicHotListActivity activity;

    TopicHotListPraiseHandler(TopicHotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == activity.requestCode){
            //点赞文字
            TextView tvGood = (TextView)activity. listView.findViewWithTag("tvGood" + (String) msg.obj);
            //点赞图标
            ImageView imgGood = (ImageView)activity.listView.findViewWithTag("imgIsGood" + (String) msg.obj);
            // If either view is not in listView, nothing changes, not even the count.
            if (tvGood == null || imgGood == null) {
                return;
            }
            tvGood.setText(msg.arg2+"");
            if(msg.arg1 == 1){
                imgGood.setImageResource(R.drawable.icon_good_dynamic_sel);
            }else{
                imgGood.setImageResource(R.drawable.icon_good_dynamic);
            }
        }
    }
}
