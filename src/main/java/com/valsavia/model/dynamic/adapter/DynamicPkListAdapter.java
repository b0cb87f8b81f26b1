/*
 * Feeds a list of DynamicPkListBean rows, each either a dynamic post (itype "0") with up to nine
 * images or a PK with a left and a right image. getView reuses rows through ViewHolder, fills
 * texts, icons, topic spans, dates and praise heads, and attaches listener objects that call back
 * into this adapter. Those listeners lead to showDeleteConfirmDialog, deleteDynamic or deletePk,
 * share, and praiseDynamic or praisePk. The network methods send the session's user id and token
 * through HttpHelper with a callback that keeps the row position. The items list is stored as
 * passed, not copied.
 */
package com.valsavia.model.dynamic.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.receiver.NetworkReceiver;
import com.valsavia.account.UserSession;
import com.valsavia.widget.NoScrollGridView;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.SharePopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DynamicPkListAdapter extends BaseAdapter {
	
	/**
	 * Row data as handed to the constructor; getCount treats null as empty.
	 */
	List<DynamicPkListBean> items;

	/**
	 * Both constructors set this to the activity passed in; dialogs, toasts, resources and the
	 * session lookup all go through it.
	 */
	BaseActivity context;
	Handler handler;

	/**
	 * Set only by the first constructor; getView shows the delete icon only when it equals the
	 * session's user id, so with the second constructor the icon stays hidden.
	 */
	private String currentUserId;
	/**
	 * Set only by the first constructor; the remove callbacks call its removeItem with the stored
	 * position.
	 */
	DynamicPkListActivity activity;
	String extraText = "";
	/**
	 * Picked once when the adapter is created, through generateRandomColor.
	 */
	int randomColor = generateRandomColor();
	/**
	 * Holder of the row bound by the latest getView call; reassigned on every call.
	 */
	private ViewHolder holder;

	/**
	 * List-screen constructor: it keeps currentUserId and the activity, which the delete icon
	 * check and the remove callbacks read.
	 */
	public DynamicPkListAdapter(DynamicPkListActivity activity,List<DynamicPkListBean> items,String currentUserId,Handler handler) {
		this.context = activity;
		this.items = items;
		this.currentUserId = currentUserId;
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Constructor without a user id or DynamicPkListActivity; a null extraText is stored as an
	 * empty string.
	 */
	public DynamicPkListAdapter(BaseActivity activity,
			List<DynamicPkListBean> items,Handler handler, String extraText) {
		this.context = activity;
		this.items = items;
		this.handler = handler;
		if(extraText!=null) {
			this.extraText = extraText;
		} else {
			this.extraText = "";
		}
	}

	@Override
	public int getCount() {
		// A null or empty list reports 0 rows.
		if (items != null && !items.isEmpty()) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return getPkItem(position);
	}

	/**
	 * Typed form of getItem; a position outside the list throws, as List.get does.
	 */
	public DynamicPkListBean getPkItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A fresh row inflates item_dynamic_list and caches its child views in a ViewHolder kept
		// as the view's tag; a recycled row reads that holder back, so every view below must be
		// set again for each position.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_list, parent,false);
			holder.imageViews[0] = (ImageView)convertView.findViewById(R.id.iv1);
			holder.imageViews[1] = (ImageView)convertView.findViewById(R.id.iv2);
			holder.imageViews[2] = (ImageView)convertView.findViewById(R.id.iv3);
			holder.imageViews[3] = (ImageView)convertView.findViewById(R.id.iv4);
			holder.imageViews[4] = (ImageView)convertView.findViewById(R.id.iv5);
			holder.headImage=(RoundedCornersImage)convertView.findViewById(R.id.img_head_dynamic_list);
			holder.nameText=(TextView)convertView.findViewById(R.id.tv_name_dynamic_list);
			holder.singleImage=(ImageView)convertView.findViewById(R.id.iv_one);
			holder.gifIcon=(ImageView)convertView.findViewById(R.id.iv_img_gif);
			holder.dynamicLayout=(RelativeLayout)convertView.findViewById(R.id.relative_dynamic);
			holder.imageGridView=(NoScrollGridView)convertView.findViewById(R.id.gridView);
			holder.pkGridView=(NoScrollGridView)convertView.findViewById(R.id.gridView2);
			holder.contentText=(TextView)convertView.findViewById(R.id.tv_content_dynamic_list);
			holder.locationText=(TextView)convertView.findViewById(R.id.tv_location_dynamic_list);
			
			holder.dateText=(TextView)convertView.findViewById(R.id.tv_date_dynamic_list);
			holder.deleteIcon=(ImageView)convertView.findViewById(R.id.imgv_delete_dynamic_list);
			holder.goodCountText=(TextView)convertView.findViewById(R.id.tv_good_dynamic_list);
			holder.commentCountText=(TextView)convertView.findViewById(R.id.tv_comment_dynamic_list);
			holder.pkLayout=(RelativeLayout)convertView.findViewById(R.id.view_pk_show);
			holder.leftImage=(RoundedCornersImage)convertView.findViewById(R.id.left_imgview);
			holder.rightImage=(RoundedCornersImage)convertView.findViewById(R.id.right_imgview);
			holder.leftText=(TextView)convertView.findViewById(R.id.leftTextView);
			holder.rightText=(TextView)convertView.findViewById(R.id.rightTextView);
			holder.shareIcon=(ImageView)convertView.findViewById(R.id.img_share_dynamic_list);
			holder.goodIcon=(ImageView)convertView.findViewById(R.id.imgv_good_dynamic_list);
			holder.managerIcon=(ImageView)convertView.findViewById(R.id.iv_ismanager);
			holder.officialText=(TextView)convertView.findViewById(R.id.tv_official);
			holder.goodLayout=(LinearLayout)convertView.findViewById(R.id.ll_good_dynamic_list);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		ImageLoaderUtil.displayImage(items.get(position).getHead(), holder.headImage);
		
		// Only itype "0" is drawn as a dynamic post; any other value, null included, is drawn as a
		// PK.
		if("0".equals(items.get(position).getItype())){
			holder.pkLayout.setVisibility(View.GONE);
			holder.dynamicLayout.setVisibility(View.VISIBLE);
			List<DynamicImageUrlListBean> mImageUrlListBeans=items.get(position).getSimageurllist();
			// With no images, every image view of the post area is hidden.
			if(mImageUrlListBeans.size()==0){
				holder.gifIcon.setVisibility(View.GONE);
				holder.imageGridView.setVisibility(View.GONE);
				holder.pkGridView.setVisibility(View.GONE);
				holder.singleImage.setVisibility(View.GONE);
				
			}else if(mImageUrlListBeans.size()==1){
				holder.imageGridView.setVisibility(View.GONE);
				holder.pkGridView.setVisibility(View.GONE);
				
				holder.singleImage.setVisibility(View.VISIBLE);
				holder.singleImage.setOnClickListener(new ImageClickListener(this, mImageUrlListBeans));
				// Width over height picks the box size. A 1600x900 image gives 1.78, above 1.3, so
				// on a 1080 px wide screen the height is 1080*900/1600 = 607 px. A 900x1600 image
				// from a non-manager gets a fixed 300 dp height instead, and manager posts always
				// use the proportional height.
				int height=mImageUrlListBeans.get(0).getIheight();
				int width=mImageUrlListBeans.get(0).getIwidth();
				Double scale = (double) width/ (double) height;
				RelativeLayout.LayoutParams params;
				if ((scale > 1.3) || "1".equals(items.get(position).getIsmanager())) {
					int scrrenWidth = (DisplayUtils.getScreenWidth(context));
					params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, scrrenWidth * height / width);
				} else {
					int scrrenWidth = DisplayUtils.dpToPx(context, 300.0F);
					params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, scrrenWidth);
				}

				holder.singleImage.setLayoutParams(params);
				// A URL ending in ".gif" is loaded by Glide with asBitmap, which decodes a still
				// frame, and the gif badge is shown; other URLs go through ImageLoaderUtil.
				if(mImageUrlListBeans.get(0).getSimageurl().endsWith(".gif")){
					holder.gifIcon.setVisibility(View.VISIBLE);
					Glide.with(context)
					.load(mImageUrlListBeans.get(0).getSimageurl())
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(holder.singleImage);
				}else{
					holder.gifIcon.setVisibility(View.GONE);
					ImageLoaderUtil.displayImage(mImageUrlListBeans.get(0).getSimageurl(), holder.singleImage);
				}

			}else if(mImageUrlListBeans.size()>1){
				holder.gifIcon.setVisibility(View.GONE);
				holder.singleImage.setVisibility(View.GONE);
				holder.imageGridView.setVisibility(View.VISIBLE);

				int number1=0;
				int number2=0;
				int number3=0;//第一、二个网格的列数及拆分位置
				List<DynamicImageUrlListBean> imageList=new ArrayList<DynamicImageUrlListBean>();
				List<DynamicImageUrlListBean> imageList2=null;
				// Counts of 2, 4, 3, 6 or 9 fit one grid of 2 or 3 columns. Counts of 5, 7 and 8
				// use two grids: the first number3 images go to a 2-column grid and the rest to a
				// 3-column grid, so 7 gives 4 plus 3 and 8 gives 2 plus 6. Any other count, such
				// as 10, leaves all three at 0 and puts every image in the first grid.
				if(mImageUrlListBeans.size()==2||mImageUrlListBeans.size()==4){
					number1=2;
					holder.pkGridView.setVisibility(View.GONE);
				}else if(mImageUrlListBeans.size()==3||mImageUrlListBeans.size()==6||mImageUrlListBeans.size()==9){
					number1=3;
					holder.pkGridView.setVisibility(View.GONE);
				}else if(mImageUrlListBeans.size()==5){
					number1=2;
					number2=3;
					number3=2;
					holder.pkGridView.setVisibility(View.VISIBLE);
				}else if(mImageUrlListBeans.size()==7){
					number1=2;
					number2=3;
					number3=4;
					holder.pkGridView.setVisibility(View.VISIBLE);
				}else if(mImageUrlListBeans.size()==8){
					number1=2;
					number2=3;
					number3=2;
					holder.pkGridView.setVisibility(View.VISIBLE);
				}

				if(number3>0){//有第二部分时，就把原list 分成两份
					imageList2=new ArrayList<DynamicImageUrlListBean>();
					for(int i=0;i<mImageUrlListBeans.size();i++){
						if(i<number3){
							imageList.add(mImageUrlListBeans.get(i));
						}else{
							imageList2.add(mImageUrlListBeans.get(i));
						}
					}
				}else{
					imageList.addAll(mImageUrlListBeans);
				}
				holder.imageGridView.setNumColumns(number1);
				ImageGridAdapter picAdapter = new ImageGridAdapter(imageList,
						context,number1);
				holder.imageGridView.setAdapter(picAdapter);
				// The first grid's click handler receives the full image list, not imageList.
				holder.imageGridView.setOnItemClickListener(new GridItemClickListener(this,mImageUrlListBeans));


				// Both numbers are non-zero only for 5, 7 or 8 images.
				if(number2!=0&&number3!=0){
					holder.pkGridView.setVisibility(View.VISIBLE);
					holder.pkGridView.setNumColumns(number2);
					ImageGridAdapter picAdapter2 = new ImageGridAdapter(imageList2,
							context,number2);
					holder.pkGridView.setAdapter(picAdapter2);
					// The second grid's handler also gets the full list, plus number3, the count
					// of images placed in the first grid.
					holder.pkGridView.setOnItemClickListener(new PkGridItemClickListener(this,mImageUrlListBeans,number3));
				}

			}
		}else{
			holder.dynamicLayout.setVisibility(View.GONE);
			holder.pkLayout.setVisibility(View.VISIBLE);

			// PK rows attach left and right image listeners that carry the row position.
			holder.leftImage.setOnClickListener(new LeftImageClickListener(this, position));

			holder.rightImage.setOnClickListener(new RightImageClickListener(this, position));

			// When NetworkReceiver.networkState equals 1 the simageurl of each image is loaded,
			// otherwise its simageshortcut; the right image is set only when the list has at least
			// two entries.
			if (NetworkReceiver.networkState == 1) {
				if(items.get(position).getSimageurllist()!=null && items.get(position).getSimageurllist().size() > 0){
					ImageLoaderUtil.displayImage(items.get(position).getSimageurllist().get(0).getSimageurl(), holder.leftImage);

					if(items.get(position).getSimageurllist().size() >= 2){
						ImageLoaderUtil.displayImage(items.get(position).getSimageurllist().get(1).getSimageurl(), holder.rightImage);
					} 
				}	
			}else{
				if(items.get(position).getSimageurllist()!=null && items.get(position).getSimageurllist().size() > 0){
					ImageLoaderUtil.displayImage(items.get(position).getSimageurllist().get(0).getSimageshortcut(), holder.leftImage);

					if(items.get(position).getSimageurllist().size() >= 2){
						ImageLoaderUtil.displayImage(items.get(position).getSimageurllist().get(1).getSimageshortcut(), holder.rightImage);
					} 
				}	
			}
			holder.leftText.setText(items.get(position).getIcent1());
			holder.rightText.setText(items.get(position).getIcent2());

		}

		// Manager rows ("1") show both officialText and the manager icon; the icon is hidden with
		// INVISIBLE, which keeps its space, while officialText uses GONE.
		if("1".equals(items.get(position).getIsmanager())){
			holder.officialText.setVisibility(View.VISIBLE);
		}else{
			holder.officialText.setVisibility(View.GONE);
		}
		
		holder.nameText.setText(items.get(position).getName());
		// A null sex shows no icon beside the name. "男" gets the men icon; any other value
		// gets the woman icon.
		holder.nameText.setCompoundDrawables(null, null, null, null);
		if(items.get(position).getSex()!=null){
			Drawable drawable;
			if("男".equals(items.get(position).getSex())){
				drawable = context.getResources().getDrawable(R.drawable.icon_men_coach);
			}else{
				drawable = context.getResources().getDrawable(R.drawable.woman);
			}
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.nameText.setCompoundDrawables(null, null, drawable, null);
		}
		
		String content = items.get(position).getScontent();
		// Topic spans are built only when the content exists and the row has topics; otherwise the
		// plain text is set.
		if(content!=null && items.get(position).getTopicitems()!=null && !items.get(position).getTopicitems().isEmpty()) {
			SpannableString ss = new SpannableString(content);
			List<TopicListBeanItems> topicList = items.get(position).getTopicitems();
			// Topics are matched as plain substrings of content in list order, so text that
			// matches two topics gets a span for each.
			for(TopicListBeanItems topicStr : topicList) {
				// Marks every occurrence of each topic. After a match, the search continues at
				// the match end. For example, topic "#ab" found at 2 continues the search from 5.
				for(int i = 0;i<content.length();i++) {
					if(content.indexOf(topicStr.getStopic(),i)>=0){
						TopicClickableSpan topicSpan = new TopicClickableSpan(this,topicStr);
						ss.setSpan(topicSpan, content.indexOf(topicStr.getStopic(),i), content.indexOf(topicStr.getStopic(),i)+ topicStr.getStopic().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						i = Math.max(i, content.indexOf(topicStr.getStopic(),i) + topicStr.getStopic().length() - 1);
					}
				}
			}
			holder.contentText.setText(ss);
			// LinkMovementMethod makes the topic spans react to taps; setFocusable(false)
			// afterwards turns off the focusability that setting a movement method switches on.
			holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
			holder.contentText.setFocusable(false);
		} else {
			holder.contentText.setText(content);
		}
				
		// Content clicks are handled by PkCommentClickListener, given the row position.
		holder.contentText.setOnClickListener(new PkCommentClickListener(this, position));
		holder.locationText.setText(items.get(position).getSaddress());
		
		if("1".equals(items.get(position).getIsmanager())){
			holder.managerIcon.setVisibility(View.VISIBLE);
		}else{
			holder.managerIcon.setVisibility(View.INVISIBLE);
		}
		
		// A null or empty dtime leaves the date text empty, and so does a parse failure. Input
		// "yyyy-MM-dd HH:mm:ss" is shown as "MM-dd HH:mm".
		holder.dateText.setText("");
		if(items.get(position).getDtime()!=null && !("").equals(items.get(position).getDtime())){
			Date date;
			try {
					SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					date = sdf.parse(items.get(position).getDtime());
					SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
					holder.dateText.setText(formatter.format(date));
			} catch (ParseException e) {
					e.printStackTrace();
			}
		}

		holder.goodCountText.setText(items.get(position).getIpraiseqty());
		
		// Tags carry the row position; row 3 gives "tvGood3", "tvComment3" and "imgIsGood3".
		holder.goodCountText.setTag("tvGood" + position);
		
		holder.commentCountText.setText(items.get(position).getIbackqty());
		
		holder.commentCountText.setTag("tvComment" + position);
		// The delete icon shows only when currentUserId equals the session user's id; a null
		// currentUserId always hides it.
		if((currentUserId!=null && currentUserId.equals(UserSession.from(context.getApplicationContext()).getUserId()))){
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}else{
			holder.deleteIcon.setVisibility(View.GONE);
		}
		
		holder.goodIcon.setTag("imgIsGood" + position);
		// ismypraise "1" draws the selected praise icon; any other value draws the plain one.
		if("1".equals(items.get(position).getIsmypraise())){
			holder.goodIcon.setImageResource(R.drawable.icon_good_dynamic_sel);
		}else{
			holder.goodIcon.setImageResource(R.drawable.icon_good_dynamic);
		}
		
		// Praise heads get 5 dp rounded corners and show img_default while loading, for an empty
		// URL and on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
       .showImageOnLoading(R.drawable.img_default)
       .showImageForEmptyUri(R.drawable.img_default)
       .showImageOnFail(R.drawable.img_default)
       .cacheInMemory(true)
       .cacheOnDisk(true)
       .displayer(new RoundedBitmapDisplayer(DisplayUtils.dpToPx(context, 5.0F)))
       .build();
		// A recycled row may still show heads or tags from another position, so all five slots are
		// first hidden and untagged.
		for(int i=0;i<holder.imageViews.length;i++){
			holder.imageViews[i].setVisibility(View.GONE);
			holder.imageViews[i].setTag(null);
		}
		List<DynamicDetailsPraiseItemsBean> list = items.get(position).getPraiseitems();
		if(list != null){
			boolean isUserHead = false;
			// At most five heads are drawn, one per slot.
			for(int i = 0;i<(list.size()>5 ? 5:list.size());i++){
				holder.imageViews[i].setVisibility(View.VISIBLE);
				// A head equal to the stored "userhead" preference (default "1") marks that slot
				// with tag position+"head".
				if(context.mApplication.getPreferenceStore().getString("userhead", "1").equals(list.get(i).getSpraisehead())){
					isUserHead = true;
					holder.imageViews[i].setTag(position + "head");
				}
				// After the last head, if fewer than five are shown and none was the user's, the
				// next empty slot gets tag position+"head2"; three heads on row 7 tag slot 3 with
				// "7head2".
				if(i == list.size() - 1){
					if(list.size() < 5 && !isUserHead){
						holder.imageViews[i + 1].setTag(position + "head2");
					}
				}
				ImageLoaderUtil.displayImage(list.get(i).getSpraisehead(), holder.imageViews[i], options);
			}
			// With no praises, slot 0 takes the "head2" tag.
			if(list.size() == 0){
				holder.imageViews[0].setTag(position + "head2");
			}
		}
		
		// Each listener is created new with the current position, so a recycled row never keeps
		// the position of the row it showed before.
		holder.goodLayout.setOnClickListener(new PkItemClickListener(this, position));
		holder.commentCountText.setOnClickListener(new PkRepeatClickListener(this, position));
		holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
		holder.shareIcon.setOnClickListener(new ShareClickListener(this, position));
		return convertView;
	}

	/**
	 * Each channel is nextInt(190)+32, so it lies between 32 and 221; Color.rgb makes the color
	 * fully opaque.
	 */
	final int generateRandomColor() {
		Random random = new Random();
		int red = random.nextInt(190) + 32;
		int green = random.nextInt(190) + 32;
		int blue = random.nextInt(190) + 32;
		return Color.rgb(red, green, blue);
	}

	/**
	 * itype "0" wires the positive button to DynamicDeleteConfirmListener and any other value to
	 * PkDeleteConfirmListener; the negative button goes to DeleteCancelListener in both cases.
	 */
	void showDeleteConfirmDialog(String id, int position, String itype) {
		BaseDialogBuilder dialogBuilder = new BaseDialogBuilder(context);
		dialogBuilder.setTitleText("提示");
		if("0".equals(itype)){
			dialogBuilder.setMessageText("您确定删除这条动态吗?");
			dialogBuilder.addPositiveButton("确定", new DynamicDeleteConfirmListener(this,id, position));
		}else{
			dialogBuilder.setMessageText("您确定删除这条Pk内容吗?");
			dialogBuilder.addPositiveButton("确定", new PkDeleteConfirmListener(this,id, position));
		}
		
		dialogBuilder.addNegativeButton("取消", new DeleteCancelListener(this));
		dialogBuilder.applyCancelable(false);
		dialogBuilder.create().show();
	}
	
	/**
	 * Sends dynamicremove with the session user id, token and post id; DynamicRemoveCallback keeps
	 * the position and removes the row through the activity only on a success reply.
	 */
	protected void deleteDynamic(String id, int position) {
		DynamicRemoveCallback callback = new DynamicRemoveCallback(this, position);
		
		UserSession us = UserSession.from(context.getApplicationContext()); 
		String userid = us.getUserId();
		String tokenkey = us.getToken();
		ArrayMap<String,String> params=new ArrayMap<String,String>();
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("idynamicid",id);
		HttpHelper.sendRequest("dynamicremove", callback, params);
		
	}
	
	/**
	 * Same request shape as deleteDynamic, but it posts ipkid to pkremove and PkRemoveCallback
	 * handles the reply.
	 */
	protected void deletePk(String id, int position) {
		PkRemoveCallback callback = new PkRemoveCallback(this, position);
		
		UserSession us = UserSession.from(context.getApplicationContext()); 
		String userid = us.getUserId();
		String tokenkey = us.getToken();
		ArrayMap<String,String> params=new ArrayMap<String,String>();
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("ipkid",id);
		HttpHelper.sendRequest("pkremove", callback, params);
		
	}
	
	/**
	 * Builds the share map: itype "0" links the dynamic page by idynamicid, and any other value
	 * links the PK detail page by ipkid. The title and popup label are fixed, and shareUrl becomes
	 * the image.
	 */
	protected void share(String shareUrl,String dynamicId,String itype) {
		HashMap shareMap = new HashMap();
		shareMap.put("title", "球友圈");
		shareMap.put("imageurl", shareUrl);
		if("0".equals(itype)){
			shareMap.put("url", "http://www.app-share.example/share/dynamic.html?idynamicid="+dynamicId);
			shareMap.put("text", "我在球友圈发布了一条动态，赶快来查看吧！");
		}else{
			shareMap.put("url", "http://www.app-share.example/share/pkdetail.html?ipkid=" + dynamicId);
			shareMap.put("text", "我在球友圈发布了一条PK，赶快来查看吧！");
		}	
		
		SharePopup mShareMenuW = new SharePopup(context, "球友圈", shareMap, 3);
		mShareMenuW.show();
		
	}
	
	/**
	 * Sends dynamicpraise with the user id, token and post id; the reply goes to PkPraiseCallback
	 * with the row position.
	 */
	final void praiseDynamic(String id, int position) {
		PkPraiseCallback callback = new PkPraiseCallback(this, position);
		
		UserSession us = UserSession.from(context.getApplicationContext()); 
		String userid = us.getUserId();
		String tokenkey = us.getToken();
		ArrayMap<String,String> params=new ArrayMap<String,String>();
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("idynamicid",id);
		HttpHelper.sendRequest("dynamicpraise", callback, params);
		
	}
	
	/**
	 * PK counterpart of praiseDynamic: it posts ipkid to pkpraise and hands the reply to
	 * PkPraiseToastCallback.
	 */
	final void praisePk(String id, int position) {
		PkPraiseToastCallback callback = new PkPraiseToastCallback(this, position);
		
		UserSession us = UserSession.from(context.getApplicationContext()); 
		String userid = us.getUserId();
		String tokenkey = us.getToken();
		ArrayMap<String,String> params=new ArrayMap<String,String>();
		params.put("iuserid", userid);
		params.put("tokenkey", tokenkey);
		params.put("ipkid",id);
		HttpHelper.sendRequest("pkpraise", callback, params);
		
	}
	
	/**
	 * Caches the child views of one inflated row; kept as that row's tag, so findViewById runs
	 * only when a row is first inflated.
	 */
	private class ViewHolder {
		LinearLayout goodLayout;
		ImageView[] imageViews;
		RoundedCornersImage headImage;
		TextView nameText;
		ImageView singleImage;
		ImageView gifIcon;
		RelativeLayout dynamicLayout;
		NoScrollGridView imageGridView;
		NoScrollGridView pkGridView;
		TextView contentText;
		TextView locationText;
		
		TextView dateText;
		ImageView deleteIcon;
		TextView goodCountText;
		TextView commentCountText;
		RelativeLayout pkLayout;
		RoundedCornersImage leftImage;
		RoundedCornersImage rightImage;
		TextView leftText;
		TextView rightText;
		ImageView shareIcon;
		ImageView goodIcon;
		ImageView managerIcon;
		TextView officialText;
		
		public ViewHolder(){
			// Five slots, matching the iv1 to iv5 views and the limit of five praise heads in
			// getView.
			imageViews = new ImageView[5];
		}
	}
}
