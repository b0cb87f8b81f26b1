/*
 * Makes a topic inside post text tappable. It uses the login state to choose between the login
 * flow and the topic screen, and draws the text in a random colour without an underline.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.yiqidong.main.AppContext;

class TopicClickableSpan2 extends ClickableSpan {
	final DynamicListAdapter adapter;

	private final TopicListBeanItems topicItem;

	TopicClickableSpan2(DynamicListAdapter rhmListAdapter, TopicListBeanItems topicItem) {
		this.adapter = rhmListAdapter;
		this.topicItem = topicItem;
	}

	@Override
	public void onClick(View widget) {
		// Without a login, DynamicDetailsActivity is stored as AppContext.targetClass before the
		// navigator opens with a null target. Otherwise the topic's stopic and itopicId are passed
		// in a Bundle to the topic screen.
		if (CommonUtils.needLogin(adapter.activity.mApplication)) {
			AppContext.targetClass = DynamicDetailsActivity.class;
			Navigator.navigateTo((Context) adapter.activity, (String) null);
		} else {
			Bundle args = new Bundle();
			args.putString("stopic", topicItem.getStopic());
			args.putString("itopicId", topicItem.getItopicid());
			Navigator.navigateToTopic(adapter.activity, args);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// randomColor runs on every redraw, so the topic colour can change each time the text is
		// drawn.
		ds.setColor(adapter.randomColor());
		ds.setUnderlineText(false);
	}

}
