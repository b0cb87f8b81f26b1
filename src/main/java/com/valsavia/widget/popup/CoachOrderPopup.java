/*
 * Shows a full-screen popup for ordering a coach, where the user picks a lesson type, steps a
 * session count and sees the total. The price string given at construction is parsed once into a
 * map keyed 教 and 练, and the radio group picks which entry applies. The count lives only as the
 * text of countText. The type listener and the plus and minus listeners each end a change with
 * refreshTotal, which recomputes totalPrice. Callers read the choice back through isTeachSelected,
 * getCountText and getTotalPrice, usually from their submit listener.
 */
package com.valsavia.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.yiqidong.R;

import java.util.HashMap;

public class CoachOrderPopup {

	private PopupWindow popupWindow;
	private Activity activity;
	private String coachName;
	private String priceInfo;
	
	/**
	 * Unit prices by lesson type, filled only by parsePriceInfo. An absent key is read as 0
	 * wherever it is used.
	 */
	private HashMap<String,Integer> prices=new HashMap<String,Integer>();
	/**
	 * Last value computed by refreshTotal, returned unchanged by getTotalPrice.
	 */
	private int totalPrice=0;
	
	private TextView coachNameText;
	private RadioGroup typeGroup;
	private TextView feeTypeText;
	private TextView priceText;
	/**
	 * Package-visible so MinusClickListener and PlusClickListener can read and rewrite the count.
	 */
	TextView countText;
	private TextView minButton;
	private TextView addButton;
	private TextView totalPriceText;
	private TextView submitButton;
	

	
	public CoachOrderPopup(Activity activiy, String coachName, String priceInfo) {
		super();
		this.activity=activiy;
		this.coachName = coachName;
		this.priceInfo = priceInfo;
		
		initView();
	}



	@SuppressLint("InflateParams")
	private void initView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.layout_pop_coach_order, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so the window responds to outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		coachNameText=(TextView) view.findViewById(R.id.tv_name_coach);
		typeGroup=(RadioGroup) view.findViewById(R.id.rg_type_teach_coach);
		countText=(TextView) view.findViewById(R.id.tv_count);
		totalPriceText=(TextView) view.findViewById(R.id.tv_total_price);
		submitButton=(TextView) view.findViewById(R.id.tv_submit);
		addButton=(TextView) view.findViewById(R.id.tv_add);
		minButton=(TextView) view.findViewById(R.id.tv_min);
		feeTypeText=(TextView) view.findViewById(R.id.tv_fee_type);
		priceText=(TextView) view.findViewById(R.id.tv_price);
				
		coachNameText.setText(coachName);
		
		// Prices must be parsed before bindTypeListener runs, because its showTeachPrice call
		// reads the map at once.
		parsePriceInfo();
		
		bindTypeListener();
		
		bindCountListeners();
	}



	private void bindCountListeners() {
		minButton.setOnClickListener(new MinusClickListener(this));
		addButton.setOnClickListener(new PlusClickListener(this));
	}



	private void bindTypeListener() {
		typeGroup.setOnCheckedChangeListener(new CoachCheckListener(this));
		
		// Sets up the teaching fee and a zero count right away, whichever button the layout checks
		// first.
		showTeachPrice();
	}



	final void showTeachPrice() {
		feeTypeText.setText("单教:");
		// A missing "教" entry shows 0.
		priceText.setText(String.valueOf(prices.get("教")!=null?prices.get("教"):0));
		// Switching type resets the count to 0, so the total drops to 0 until the user steps the
		// count up again.
		countText.setText("0");
		refreshTotal();
	}



	final void showPlayPrice() {
		feeTypeText.setText("陪练:");
		priceText.setText(String.valueOf(prices.get("练")!=null?prices.get("练"):0));
		countText.setText("0");
		refreshTotal();
	}
	
	

	protected void refreshTotal() {
		
		int price=0;
		
		int id = typeGroup.getCheckedRadioButtonId();
		
		// Any state other than the teaching button, including none checked, is priced as sparring.
		// Example: price 100 and count 3 give a totalPrice of 300, shown as 300元.
		if(id==R.id.rb_teach_coach_create)
		{
			price=prices.get("教")!=null?prices.get("教"):0;
		}
		else
		{
			price=prices.get("练")!=null?prices.get("练"):0;
		}
		
		totalPrice=price*parseCount(countText.getText().toString());
		
		totalPriceText.setText(String.format("%d元", totalPrice));
	}



	/**
	 * Expects two label&price pairs joined by a pipe. For example, 教&100|练&80 stores 教=100 and
	 * 练=80. A pair whose label contains neither character is skipped, and a later pair with the
	 * same label overwrites an earlier one. Any exception, such as a null string, a missing pipe
	 * or a non-numeric price, shows a toast. With no pipe nothing is stored, because split[1]
	 * fails before any put.
	 */
	private void parsePriceInfo() {
		try {
			
			String[] split = priceInfo.split("\\|");
			
			String[] info1 = split[0].split("&");
			String[] info2 = split[1].split("&");
			
			if(info1[0].contains("教"))
			{
				prices.put("教", parseCount(info1[1]));
			}
			else if(info1[0].contains("练"))
			{
				prices.put("练", parseCount(info1[1]));
			}
			
			if(info2[0].contains("教"))
			{
				prices.put("教", parseCount(info2[1]));
			}
			else if(info2[0].contains("练"))
			{
				prices.put("练", parseCount(info2[1]));
			}
			
			
		} catch (Exception e) {
			Toast.makeText(activity, "价格信息格式异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
	}

	
	public void setSubmitListener(View.OnClickListener listener) {
		this.submitButton.setOnClickListener(listener);
	}
	
	
	public boolean isTeachSelected()
	{
		return typeGroup.getCheckedRadioButtonId()==R.id.rb_teach_coach_create;
	}
	

	public int getTotalPrice() {
		return totalPrice;
	}

	public String getCountText() {
		return countText.getText().toString();
	}

	
	// 显示在父activity的中间
	public void show4() {
		// 如果正在显示就先隐藏再重新显示
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// Centered over the activity's decor view.
		popupWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}
	
	
	public void dismiss() {
		// 如果正在显示就隐藏弹出窗口
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Null or empty text yields 0. Any other text goes to Integer.parseInt, which throws on
	 * non-numeric input.
	 */
	public int parseCount(String count) {
		int result = 0;
		if (count != null && !"".equals(count)) {
			result = Integer.parseInt(count);
		}
		return result;
	}



	
	
}
