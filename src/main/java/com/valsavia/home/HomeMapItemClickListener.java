/*
 * Click handler for banner views on the home map. Each view carries its BannerItem as its tag; a
 * tap stores the item id and then opens the web view or the news detail screen.
 */
package com.valsavia.home;

import android.content.Intent;
import android.view.View;

import com.valsavia.home.result.BannerItem;
import com.valsavia.model.news.NewsDetailActivity;
import com.valsavia.user.ValsaviaWebViewActivity;

class HomeMapItemClickListener implements View.OnClickListener {
	final HomeMapActivity activity;
	
	HomeMapItemClickListener(HomeMapActivity activity) {
		this.activity = activity;
	}
	
	 @Override
     public void onClick(View v) {
         try {
             // A missing tag or a tag of another type throws here, and the catch below prints the
             // stack trace and opens nothing.
             BannerItem item = (BannerItem)v.getTag();
             activity.mApplication.getPreferenceStore().putValue("newsId", String.valueOf(item.iid));

             Intent intent;
             // A non-empty url opens the web view with title, description, share image and url;
             // anything else opens the news detail screen.
             if (item.url!=null && !"".equals(item.url)) {
                 intent = new Intent(activity, ValsaviaWebViewActivity.class);
                 intent.putExtra("title", item.name);
                 intent.putExtra("content", item.describe);
                 intent.putExtra("imageUrl", item.sharelogofile);
                 intent.putExtra("url", item.url);
                 intent.putExtra("logo",item.sharelogofile);
             } else {
                 intent = new Intent(activity, NewsDetailActivity.class);
             }
             activity.startActivity(intent);
         } catch (Exception e) {
             e.printStackTrace();
         }
     }
}
