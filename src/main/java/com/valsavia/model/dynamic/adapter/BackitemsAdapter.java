/*
 * Binds a list of reply beans to rows inflated from a comment layout on a dynamic-details screen,
 * reusing each inflated row through a holder stored in its tag. When the list is empty it still
 * reports one row and hides that row's root, so a blank placeholder shows. Each bound row shows
 * the replier's avatar, name and content. It hides the reply-target section when the target user
 * is the replier or the back-to id is empty, and attaches click listeners carrying this adapter
 * and the row position.
 */
package com.valsavia.model.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.yiqidong.R;

import java.util.List;

public class BackitemsAdapter extends BaseAdapter {

	DynamicDetailsActivity activity;
	List<DynamicDetailsBackitemsBean> items;
	/**
	 * Overwritten on every getView call; only each view's tag ties a holder to its own row.
	 */
	private ViewHolder holder;

	public BackitemsAdapter(DynamicDetailsActivity activity,
			List<DynamicDetailsBackitemsBean> items) {
		super();
		this.activity = activity;
		this.items = items;

	}

	@Override
	public int getCount() {
		// An empty list still yields one row so getView can render a hidden placeholder, e.g. 0
		// items gives 1 and 3 items give 3.
		return items.size() == 0 ? 1 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBackItem(position);
	}

	/**
	 * Reads straight from the shared list, so the position must be below its size.
	 */
	public DynamicDetailsBackitemsBean getBackItem(int position){
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			// Created once per inflated view and kept as its tag, so recycled views skip the
			// findViewById lookups.
			holder = new ViewHolder();
			view = LayoutInflater.from(activity).inflate(
					R.layout.item_dynamic_details_comment, parent, false);
			holder.root = (RelativeLayout) view
					.findViewById(R.id.rl_dynamic_details_comment);
			holder.avatar = (RoundedCornersImage) view
					.findViewById(R.id.img_head_dynamic_details_comment);
			holder.name = (TextView) view
					.findViewById(R.id.tv_name_dynamic_details_comment);
			holder.repeatLayout = (LinearLayout) view
					.findViewById(R.id.ll_repeat_dynamic_details_comment);
			holder.repeatName = (TextView) view
					.findViewById(R.id.tv_repeat_name_dynamic_details_comment);
			holder.content = (TextView) view
					.findViewById(R.id.tv_content_dynamic_details_comment);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		//判断是否存在评论数据
		if (items.size() == 0) {
			// With no items, the single placeholder row from getCount is hidden instead of bound.
			holder.root.setVisibility(View.GONE);

		} else {
			holder.root.setVisibility(View.VISIBLE);
			// A null target id keeps the section visible; equal ids, such as "5" and "5", hide it.
			if (items.get(position).getItouserid() != null
					&& items.get(position).getItouserid().equals(items.get(position).getIhfuserid())) {
				holder.repeatLayout.setVisibility(View.GONE);
			}else {
				holder.repeatLayout.setVisibility(View.VISIBLE);
			}
			// Runs after the user check, so a null or empty back-to id hides the section whatever
			// that check decided.
			if(items.get(position).getIbacktodynamicbackid()==null||"".equals(items.get(position).getIbacktodynamicbackid())){
				holder.repeatLayout.setVisibility(View.GONE);
			}
			ImageLoaderUtil.displayImage(items.get(position).getShfhead(),
					holder.avatar);
			holder.name.setText(items.get(position).getShfname());
			holder.repeatName.setText(items.get(position).getStoname());
			// Formatting with "%s" turns null content into the text "null" before setText.
			holder.content.setText(String.format("%s", items.get(position)
					.getShfcontent()));

			// Listeners are replaced on each bind, so a recycled view carries its current
			// position.
			holder.name.setOnClickListener(new ReplierNameClickListener(this, position));
			holder.repeatName.setOnClickListener(new TargetNameClickListener(this, position));
		}
		return view;
	}

	private class ViewHolder {
		RelativeLayout root;
		RoundedCornersImage avatar;
		TextView name;
		LinearLayout repeatLayout;
		TextView repeatName;
		TextView content;
	}
}
