/*
 * Binds a list of comment beans to rows on the PK details screen, inflating a row layout once and
 * keeping its child views in a holder stored as the row's tag, so recycled rows skip the view
 * lookups. Each row shows the author's avatar, name and text, plus a line naming the reply target
 * when the comment answers another user. Tapping either name calls back into the owning
 * PkDetailsActivity with that row's bean.
 */
package com.valsavia.model.pk.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.model.pk.PkDetailsActivity;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.yiqidong.R;

import java.util.List;

public class PkCommentAdapter extends BaseAdapter {
	PkDetailsActivity activity;
	List<DynamicDetailsBackitemsBean> comments;
	/**
	 * Holds the views of the row being bound; it is reassigned at the start of every getView call,
	 * so it is only meaningful during that call.
	 */
	private CommentViewHolder viewHolder;

	private class CommentViewHolder {
		RoundedCornersImage avatar;
		TextView nameText;
		LinearLayout repeatLayout;
		TextView repeatNameText;
		TextView contentText;
	}

	public PkCommentAdapter(PkDetailsActivity activity,
			List<DynamicDetailsBackitemsBean> comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so getView is never asked for a row
		// of a null list.
		return (comments == null || comments.isEmpty()) ? 0 : comments.size();
	}

	public DynamicDetailsBackitemsBean getComment(int position) {
		// There is no bounds check; the position must lie in 0..size-1, as the list view supplies
		// it.
		return comments.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the slot and not the comment if the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder is created and attached as the tag.
		if (convertView == null) {
			viewHolder = new CommentViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_dynamic_details_comment, parent, false);
			viewHolder.avatar = (RoundedCornersImage) convertView
					.findViewById(R.id.img_head_dynamic_details_comment);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name_dynamic_details_comment);
			viewHolder.repeatLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_repeat_dynamic_details_comment);
			viewHolder.repeatNameText = (TextView) convertView
					.findViewById(R.id.tv_repeat_name_dynamic_details_comment);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.tv_content_dynamic_details_comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		// The target line is hidden when the target user id equals the author id, and shown
		// otherwise, including when the target id is null.
		if ((comments.get(position).getItouserid() != null)
				&& (comments.get(position).getItouserid()
						.equals(comments.get(position).getIhfuserid()))) {
			viewHolder.repeatLayout.setVisibility(View.GONE);
		} else {
			viewHolder.repeatLayout.setVisibility(View.VISIBLE);
		}

		// A null or empty back-to id hides the target line even if the check above showed it; for
		// example, target "7", author "9" and back-to id "" ends GONE.
		if ((comments.get(position).getIbacktopkbackid() == null)
				|| ("".equals(comments.get(position).getIbacktopkbackid()))) {
			viewHolder.repeatLayout.setVisibility(View.GONE);
		}

		ImageLoaderUtil.displayImage(
				comments.get(position).getShfhead(), viewHolder.avatar);

		viewHolder.nameText.setText(comments.get(position).getShfname());
		viewHolder.repeatNameText.setText(comments.get(position).getStoname());

		// Formatting with %s turns null content into the text "null" instead of passing null to
		// setText.
		viewHolder.contentText.setText(String.format("%s", comments
				.get(position).getShfcontent()));
		
		// Listeners are set on every bind, replacing those left from the row's earlier position;
		// the captured position makes each click report this row's bean.
		viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.goUserinfo(comments.get(position));
			}
		});
		viewHolder.repeatNameText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.goTouserinfo(comments.get(position));
			}
		});
		
		return convertView;
	}

}
