/*
 * Wraps an XListView and an error area in a ViewSwitcher, inflated from pulltorefresh_list_view
 * into this RelativeLayout. The constructor inflates first and then looks up the children, and a
 * click on the error area goes to a LoadMoreClickListener that is given this widget. The load
 * type, error code and refresh callback are only stored here, for other code to read.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.valsavia.yiqidong.R;

public class PulltorefreshListView extends RelativeLayout{
	private ViewSwitcher viewSwitcher;
	private XListView listView;
	private RelativeLayout errorLayout;
	private Context context;
	private int loadType = 1; 		//加载类型
	private int errorCode = 0; 		//错误号
	RefreshCallback callback;

	public PulltorefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Passing true attaches the inflated children to this layout, which is what lets initViews
		// find them with findViewById straight afterwards.
		LayoutInflater.from(context).inflate(R.layout.pulltorefresh_list_view, this, true);
		initViews();
	}

	private void initViews() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.pulltorefresh_list_view_vswit);
		listView = (XListView) findViewById(R.id.pulltorefresh_list_view_lv);
		errorLayout = (RelativeLayout) this.findViewById(R.id.pulltorefresh_list_view_error_rt);
		errorLayout.setOnClickListener(new LoadMoreClickListener(this));
	}

	public XListView getListView() {
		return listView;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public interface RefreshCallback {
		public void onRefresh();
		public void onLoadMore();
	}

	public void setPulltorefreshListViewCallback(RefreshCallback callback) {
		this.callback = callback;
	}

}
