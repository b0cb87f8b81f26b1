/*
 * Builds a popup for rating one event participant, showing name, remark, avatar, a praise toggle
 * and two rows of evaluation tags. Tags already held in the participant record go in the orange
 * row backed by selectedEvaluations. Tags from the list passed in, minus those already selected,
 * go in the blue row backed by otherEvaluations. The listener classes reach these lists and rows
 * through package-visible fields, and submit sends the praise state and evaluationText to the
 * server. When the record's isevaluation is "1", submit is hidden, praise cannot be toggled and no
 * custom tag is added.
 */
package com.valsavia.widget.popup;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valsavia.account.UserSession;
import com.valsavia.common.AppGlobals;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.event.activity.EventPeopleList;
import com.valsavia.model.event.result.Evaluation;
import com.valsavia.model.event.result.EvaluationSelf;
import com.valsavia.model.event.result.Evaluationitem;
import com.valsavia.model.event.result.EventJoinListBean;
import com.valsavia.widget.FlowLayout;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EvaluatePopup {

	private PopupWindow popupWindow;
	EventPeopleList peopleList;
	EventJoinListBean joinBean;

	private ImageView headImage;
	private TextView submitText;
	private TextView remarkText;// 评价内容
	private TextView nameText;// 姓名
	private ImageView closeButton;
	CheckBox praiseCheck;
	private LinearLayout positiveLayout;
	private LinearLayout negativeLayout;
	FlowLayout positiveFlow;
	FlowLayout negativeFlow;
	TextView customTag;

	/**
	 * Tags shown in positiveFlow. AddEvaluationListener appends to this list.
	 */
	List<Evaluation> selectedEvaluations = new ArrayList<Evaluation>();
	/**
	 * Candidate tags from the constructor list. After initView, none of them equals a selected
	 * tag.
	 */
	List<Evaluation> otherEvaluations = new ArrayList<Evaluation>();
	private TextView addButton;
	EditText evaluationInput;
	RelativeLayout inputLayout;

	private String eventId;
	/**
	 * Sent as the evaluations parameter by submit, as it stands when submit runs.
	 */
	String evaluationText;

	public EvaluatePopup(EventPeopleList peopleList,
			EventJoinListBean joinBean, List<Evaluation> list,
			String ieventsid) {
		super();
		this.peopleList = peopleList;
		this.joinBean = joinBean;

		// A null list just leaves no candidate tags.
		if (list != null) {
			otherEvaluations.addAll(list);
		}

		this.eventId = ieventsid;

		initView();
	}

	private void initView() {
		// Inflated against a throwaway LinearLayout without attaching it, so the layout's root
		// parameters are honoured.
		View view = LayoutInflater.from(peopleList).inflate(
				R.layout.layout_evaluate_pop,
				new LinearLayout(peopleList), false);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);

		headImage = (ImageView) view.findViewById(R.id.imgv_icon_venue_main);
		submitText = (TextView) view.findViewById(R.id.tv_yes);
		closeButton = (ImageView) view.findViewById(R.id.iv2);
		praiseCheck = (CheckBox) view.findViewById(R.id.tv_igoodqty);
		nameText = (TextView) view.findViewById(R.id.tv1);

		addButton = (TextView) view.findViewById(R.id.tv_tianjia);
		evaluationInput = (EditText) view.findViewById(R.id.et);

		remarkText = (TextView) view.findViewById(R.id.tv_data);
		positiveLayout = (LinearLayout) view.findViewById(R.id.ll1);
		negativeLayout = (LinearLayout) view.findViewById(R.id.ll2);
		inputLayout = (RelativeLayout) view.findViewById(R.id.rl);
		addButton.setOnClickListener(new AddEvaluationListener(this));

		submitText.setOnClickListener(new SubmitEvaluationListener(this));
		if("1".equals(joinBean.isevaluation))
		{
			submitText.setVisibility(View.INVISIBLE);
		}
		
		closeButton.setOnClickListener(new CloseEvaluationListener(this));

		nameText.setText(joinBean.sjoinername);
		remarkText.setText(joinBean.sremark);
		if (joinBean.ipraiseqty==null||"".equals(joinBean.ipraiseqty)) {
			// A blank praise count is written back into the shared record as 0, so later readers
			// of joinBean also see 0.
			joinBean.ipraiseqty = "0";
		}
		praiseCheck.setText(joinBean.ipraiseqty);
		praiseCheck.setChecked("1".equals(joinBean.ispraise));
		praiseCheck.setOnCheckedChangeListener(new PraiseCheckListener(this));
		praiseCheck.setClickable(!"1".equals(joinBean.isevaluation));
		
		
		DisplayImageOptions roundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DisplayUtils.dpToPx(peopleList, 5.0F)))
				.build();
		ImageLoaderUtil.displayImage(joinBean.shead, headImage, roundOptions);

		if (joinBean.evaluationitems != null) {
			for (Evaluationitem item : joinBean.evaluationitems) {
				// Each existing evaluation item becomes a selected tag, and only its text is
				// carried over.
				selectedEvaluations.add(new EvaluationSelf("", item.sevaluation));
			}
		}
		
		positiveFlow=createFlowLayout();
		negativeFlow=createFlowLayout();
		positiveLayout.addView(positiveFlow);
		negativeLayout.addView(negativeFlow);
		
		// Hides the orange row when the record has no items. AddEvaluationListener makes it
		// visible again.
		if(selectedEvaluations.size()==0)
		{
			positiveFlow.setVisibility(View.GONE);
		}
		
		// Blank-named tags are dropped before display. Candidates equal to a selected tag are then
		// removed so no tag shows in both rows. Matching uses Evaluation's equals.
		removeEmptyEvaluations(selectedEvaluations);
		removeEmptyEvaluations(otherEvaluations);
		otherEvaluations.removeAll(selectedEvaluations);

		for (int i = 0; i < selectedEvaluations.size(); i++) {
			positiveFlow.addView(createTagView(selectedEvaluations.get(i),0));
		}

		for (int i = 0; i < otherEvaluations.size(); i++) {
			negativeFlow.addView(createTagView(otherEvaluations.get(i),1));
		}
		
		if(!"1".equals(joinBean.isevaluation))
		{
			customTag=createTagView(new EvaluationSelf("", "自定义"),2);
			negativeFlow.addView(customTag);
		}
		
		// The blue row is hidden only when it holds neither a candidate nor the custom tag.
		if(negativeFlow.getChildCount()==0)
		{
			negativeFlow.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the iterator's remove, because removing through the list while looping would throw
	 * ConcurrentModificationException.
	 */
	private void removeEmptyEvaluations(List<Evaluation> evaluations) {

		for (Iterator<Evaluation> iterator = evaluations.iterator(); iterator
				.hasNext();) {
			Evaluation evaluation = iterator.next();
			if (evaluation.sevaluationname == null
					|| "".equals(evaluation.sevaluationname)) {
				// Remove the current element from the iterator and the list.
				iterator.remove();
			}
		}
	}

	/**
	 * Rows get 18dp spacing both ways, 13dp side padding and 1px top and bottom padding.
	 */
	public FlowLayout createFlowLayout() {

		int margin = AppGlobals.dipToPx(18);
		int pdding = AppGlobals.dipToPx(13);
		
		
		FlowLayout flowLayout = new FlowLayout(peopleList);
		
		
		flowLayout.setPadding(pdding, 1, pdding, 1);
		flowLayout.setHorizontalSpacing(margin);
		flowLayout.setVerticalSpacing(margin);
		return flowLayout;

	}

	/**
	 * Type 0 builds an orange selected tag with 18sp text, type 1 a blue candidate tag and type 2
	 * the white custom tag. Any other value gets text and padding but no background or listener.
	 */
	public TextView createTagView(Evaluation evaluation, int type) {

		TextView tagView = new TextView(peopleList);

		int pd = AppGlobals.dipToPx(2);

		int npd = AppGlobals.dipToPx(4);

		if (type==0) {
			tagView.setBackgroundResource(R.drawable.bg_btn_orange_outside_small2);
			tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tagView.setTextColor(Color.parseColor("#f27921"));
			
			tagView.setOnClickListener(new PositiveTagClickListener(this,evaluation));
		} else if (type == 1) {
			tagView.setBackgroundResource(R.drawable.bg_btn_outblue);
			tagView.setTextColor(Color.parseColor("#16AFF0"));
			
			
			tagView.setOnClickListener(new EvaluationItemClickListener(this, evaluation));
		
		}else if(type == 2)
		{
			tagView.setBackgroundResource(R.drawable.bg_btn_white);
			tagView.setOnClickListener(new ToggleClickListener(this));
			
		}

		tagView.setGravity(Gravity.CENTER);
		tagView.setText(evaluation.sevaluationname);
		tagView.setPadding(npd, pd, npd, pd);
		return tagView;
	}
	

	/**
	 * Sends ispraise as 1 when the praise box is checked and 0 otherwise, along with the session's
	 * user ID and token, the event ID and the joiner ID. The same praise string is also handed to
	 * the callback.
	 */
	final void submit() {
		String praiseStr = "0";

		if (praiseCheck.isChecked()) {
			praiseStr = "1";
		}

		EvaluationSubmitCallback callback=new EvaluationSubmitCallback(this, praiseStr);

		UserSession userSession = UserSession.getInstance(peopleList
				.getApplicationContext());
		String iuserid = userSession.getUserId();
		String tokenKey = userSession.getTokenKey();
		final ArrayMap<String, String> param = new ArrayMap<String, String>();
		param.put("iuserid", iuserid);
		param.put("tokenkey", tokenKey);
		param.put("ieventsid", eventId);
		param.put("ijoinerid", joinBean.ijoinerid);
		param.put("ispraise", praiseStr);
		
		param.put("evaluations", evaluationText);
		
		HttpHelper.sendRequest("evaluationsubmit", callback, param);

	}


	// 显示在父activity的底部
	public void show() {
		// 如果正在显示就先隐藏再重新显示
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// Anchored at the bottom of the activity's window and raised 50dp.
		popupWindow.showAtLocation(peopleList.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, AppGlobals.dipToPx(50));
	}

	public void dismiss() {
		// 如果正在显示就隐藏弹出窗口
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
