/*
 * Lists a venue's training items as radio options and starts payment for the chosen one. The
 * VenueDetailsBean arrives as the serializable "VenueInfo" extra, and its trainitems list backs
 * both the radio buttons and selectedIndex. Submitting first checks login and a bound phone
 * number. submitOrder then writes the order fields to preferences, opens PayActivity2 with the
 * item's description and closes this screen.
 */
package com.valsavia.model.venue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.account.UserSession;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.yiqidong.server.object.TrainItem;
import com.valsavia.model.venue.result.VenueDetailsBean;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class VenueDetailsTrainActivity extends BaseActivity
		implements View.OnClickListener {

	private ImageView closeButton;
	private RadioGroup trainGroup;
	private TextView submitButton;

	private VenueDetailsBean venueDetails;
	private List<TrainItem> trainItems;

	/**
	 * -1 means no item is chosen. Any other value must be a valid position in trainItems, because
	 * submitOrder indexes the list with it directly.
	 */
	int selectedIndex = -1;
	private TrainItem selectedTrain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diaolg_train_venue_details);

		bindViews();
		// Runs after bindViews. With no extras at all, trainItems stays null and the screen stays
		// open with an empty group.
		readExtras();
		setupViews();
	}

	private void bindViews() {
		closeButton = (ImageView) findViewById(R.id.imgv_close_venue_train);
		trainGroup = (RadioGroup) findViewById(R.id.rg_venue_train);
		submitButton = (TextView) findViewById(R.id.tv_submit);
	}

	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			venueDetails = (VenueDetailsBean) extras
					.getSerializable("VenueInfo");
			if (venueDetails != null) {
				trainItems = venueDetails.trainitems;
			} else {
				showToast("暂无培训信息", Toast.LENGTH_SHORT);
				// finish() does not return from onCreate, so setupViews still runs afterwards.
				// populateTrainOptions tolerates the null list.
				finish();
			}
			if (trainItems == null || trainItems.size() == 0) {
				showToast("暂无培训信息", Toast.LENGTH_SHORT);
				finish();
			}
		}
	}

	private void setupViews() {
		populateTrainOptions();
		// bringToFront raises the submit button in its parent's drawing order.
		submitButton.bringToFront();

		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void populateTrainOptions() {
		// Adds one RadioButton per item in list order, using traindecribe as the label; for
		// example, the third item gets id 10002.
		if (trainItems != null) {
			for (int i = 0; i < trainItems.size(); i++) {
				RadioButton rb = (RadioButton) View.inflate(this,
						R.layout.item_train_venue, null);
				// button ids are offset by 10000 from the item index
				rb.setId(10000 + i);
				rb.setText(trainItems.get(i).traindecribe);
				trainGroup.addView(rb);
			}
		}
		// The change listener is registered even when there are no items to select.
		trainGroup.setOnCheckedChangeListener(
				new VenueDetailsTrainCheckedListener(this));
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
			case R.id.tv_submit:
				if (CommonUtils.needLogin(mApplication)) {
					// Before login opens, AppContext.targetClass records this screen.
					AppContext.targetClass = VenueDetailsTrainActivity.class;
					Navigator.startLogin(this, null);
				} else {
					if (!CommonUtils.isNotEmpty(
							UserSession.getInstance(mApplication).getMobile())) {
						showBindPhoneDialog();
					} else {
						submitOrder();
					}
				}
				break;
			case R.id.imgv_close_venue_train:
				finish();
				break;
			default:
				break;
		}
	}

	private void showBindPhoneDialog() {
		BaseDialogBuilder dialog = new BaseDialogBuilder(this);
		dialog.hideTitle();
		dialog.setMessageText(getResources().getString(R.string.need_bind_phone));
		dialog.addPositiveButton("去绑定",
				new VenueDetailsTrainLoginDialogListener(this));
		dialog.addNegativeButton("忽略",
				new VenueDetailsTrainCancelDialogListener(this));
		dialog.applyCancelable(false);
		dialog.create().show();
	}

	/**
	 * Without a selection, only a toast appears and the screen stays open. Otherwise the chosen
	 * item's id and price are stored under "ORDER_trainId" and "ORDER_totalPrice" for the payment
	 * screen.
	 */
	private void submitOrder() {
		if (selectedIndex == -1) {
			Toast.makeText(getApplicationContext(), "请选择培训项目",
					Toast.LENGTH_SHORT).show();
		} else {
			selectedTrain = trainItems.get(selectedIndex);
			String iArranges = selectedTrain.trainid;
			String tsitem = selectedTrain.traindecribe;
			String itotalmoney = selectedTrain.trainprice;

			mApplication.getPreferenceStore().putString(
					"orderType_sel", "场馆培训 ");
			mApplication.getPreferenceStore().putString(
					"ORDER_sportType", "场馆培训");

			mApplication.getPreferenceStore().putString(
					"ORDER_trainId",
					iArranges);
			mApplication.getPreferenceStore().putString(
					"ORDER_totalPrice",
					itotalmoney);

			Intent intent = new Intent(this,
					PayActivity2.class);
			List<String> orderDes = new ArrayList<String>();
			orderDes.add(tsitem);
			Bundle b = new Bundle();
			// The cast holds because orderDes was created as an ArrayList, and the list carries
			// exactly one description.
			b.putStringArrayList("orderdes", (ArrayList<String>) orderDes);
			intent.putExtras(b);
			startActivity(intent);
			// This screen finishes right after starting payment, so going back from payment does
			// not return to the picker.
			finish();
		}
	}
}
