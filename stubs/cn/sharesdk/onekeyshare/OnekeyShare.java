// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare, the share screen module): takes
// what to share; show(context) hands it to the chosen platform, which takes it (see
// Platform). Without a chosen platform there is nothing to pick from here (no platform app or
// account), so nothing is shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private String platform;
	private boolean silent;
	private boolean dialogMode;
	private boolean disableSSO;
	private View editPageBackground;

	public OnekeyShare() {
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/** Share without the edit page. */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setDialogMode() {
		dialogMode = true;
	}

	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setEditPageBackground(View background) {
		editPageBackground = background;
	}

	public void show(Context context) {
		if (platform == null) {
			Log.i("OnekeyShare", "no platform chosen, nothing shared: " + params);
			return;
		}
		ShareSDK.getPlatform(context, platform).share(params);
	}
}
