/*
 * Handles the "newsdetail" reply for one NewsDetailActivity. It parses the JSON into a
 * ResNewsDetail. When parsing gives null, or the server sets errinfo, it shows a toast. Otherwise
 * it reveals sc_main and passes the bean to showNewsDetail. Transport failures do nothing, so the
 * content stays hidden.
 */
package com.valsavia.model.news;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.ResNewsDetail;

class NewsDetailCallback extends HttpHelper.ResponseCallback {
	final NewsDetailActivity activity;

	NewsDetailCallback(NewsDetailActivity act) {
		this.activity = act;
	}

	@Override
	public void onSuccess(String result_str) {
		ResNewsDetail resBean = JSON.parseObject(result_str, ResNewsDetail.class);
		if (resBean == null) {
			Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
		} else {
			String errinfo = resBean.getErrinfo();
			// A non-null errinfo wins over any other fields in the reply. The content is then
			// neither shown nor filled.
			if (errinfo != null) {
				activity.showToast(errinfo, Toast.LENGTH_SHORT);
			} else {
				activity.findViewById(R.id.sc_main).setVisibility(View.VISIBLE);
				activity.showNewsDetail(resBean);
			}
		}
	}

	@Override
	public void onFailure(Request req, Exception e) {
	}
}
