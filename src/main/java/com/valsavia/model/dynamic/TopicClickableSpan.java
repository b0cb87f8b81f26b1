/*
 * Clickable topic link in DynamicDetailsActivity text. A tap from a logged-in user opens the topic
 * detail screen with the topic name under "stopic" and its id under "itopicId". A logged-out user
 * is sent to login instead.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.yiqidong.main.AppContext;

class TopicClickableSpan extends ClickableSpan {

final DynamicDetailsActivity activity;
	private final TopicListBeanItems topicItem;

	TopicClickableSpan(DynamicDetailsActivity activity, TopicListBeanItems topicItem) {
	this.activity = activity;
	this.topicItem = topicItem;
}

@Override
public void onClick(View widget) {
	if (!CommonUtils.needLogin(activity.mApplication)) {
		Bundle bundle = new Bundle();
		bundle.putString("stopic", topicItem.getStopic());
		bundle.putString("itopicId", topicItem.getItopicid());
		Navigator.toTopicDetail(activity, bundle);
	}else{
		// Return to this screen after logging in
		AppContext.targetClass = DynamicDetailsActivity.class;
		Navigator.toLogin(activity, null);
	}
}

@Override
public void updateDrawState(TextPaint ds) {
	// Replaces ClickableSpan's default link look with the activity's headerColor and no underline.
	ds.setColor(activity.headerColor);
	ds.setUnderlineText(false);
}

}
