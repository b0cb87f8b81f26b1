/*
 * Runs a one-to-one chat screen. On create it loads the stored history with the partner, registers
 * a receiver for the chat broadcast and publishes the partner's id in currentChatUserId. Text goes
 * out through a messageto request and images through HttpHelper's image upload. Each send records
 * its payload in sendingText or sendingImage, so that saveSentMessage can later show, store and
 * clear it. Every list change is followed by showMessages, which posts to the refresh handler and
 * scrolls to the last row.
 */
package com.valsavia.model.ballfriends;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.AppPaths;
import com.valsavia.model.ballfriends.adapter.CoachChatAdapter;
import com.valsavia.model.ballfriends.bean.OpenfireBean;
import com.valsavia.model.coach.result.ChatInfoBean;
import com.valsavia.model.coach.result.CoachChatContainerBean;
import com.valsavia.model.coach.result.CoachChatResult;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 单聊界面：显示本地保存的聊天记录，发送文字或图片（messageto），收到的消息由推送服务以广播送来
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	/** 当前正在聊天的用户Id，推送服务据此把消息直接交给本界面 */
	public static String currentChatUserId;

	private CustomActionBar actionBar;
	private ListView chatListView;
	private EditText inputEdit;

	CoachChatAdapter chatAdapter;
	/**
	 * The adapter is built over this list, and every append here is followed by showMessages.
	 */
	private List<CoachChatContainerBean> messages = new ArrayList<CoachChatContainerBean>();
	CoachChatResult chatResult;
	// 选择拍照或相册的弹窗
	Dialog imagePicker;
	// 待发送的图片
	Bitmap pendingBitmap;
	private ChatRefreshHandler refreshHandler;
	private ChatReceiver chatReceiver;

	private String chatUserId;
	private String chatUserName;
	private String chatImg;
	private String myUserId;
	private String myName;
	// 正在发送的消息：文字或图片文件
	private String sendingText;
	/**
	 * At most one of these is set: each send method nulls the other, and saveSentMessage nulls
	 * both once the message is stored.
	 */
	private File sendingImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_chat);
		// Extras must be read first, because chatUserId, chatUserName and chatImg feed
		// currentChatUserId, the title bar and the adapter below.
		readExtras();
		UserSession session = UserSession.getInstance(getApplicationContext());
		myUserId = session.getUserId();
		myName = session.getNickname();
		currentChatUserId = chatUserId;
		bindViews();
		// Created before loadHistory, whose final showMessages call posts to this handler.
		refreshHandler = new ChatRefreshHandler(this);
		chatAdapter = new CoachChatAdapter(messages, this, myUserId, chatImg, myName, chatUserName);
		chatListView.setAdapter(chatAdapter);
		loadHistory();
		registerChatReceiver();
	}

	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			chatUserId = extras.getString("chatUserId");
			chatUserName = extras.getString("chatUserName");
			chatImg = extras.getString("chatImg");
		}
		// Empty rather than null, so the equals calls in onDestroy and ChatReceiver cannot throw.
		if (chatUserId == null) {
			chatUserId = "";
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_coach_chat);
		chatListView = (ListView) findViewById(R.id.lv_coach_chat);
		inputEdit = (EditText) findViewById(R.id.edt_input);
		actionBar.setTitleName(chatUserName != null ? chatUserName : "");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new ChatBackListener(this));
		findViewById(R.id.imgv_addimg_chat).setOnClickListener(this);
		findViewById(R.id.btn_send_coach_chat).setOnClickListener(this);
	}

	/** 读取本地聊天记录，并标记为已读 */
	private void loadHistory() {
		serverDBImpl.clearKey(myUserId);
		List<ChatInfoBean> history = serverDBImpl.getChatHistory(myUserId, chatUserId);
		for (ChatInfoBean info : history) {
			messages.add(toMessage(info.getFromid(), info.getContent(), info.getIsImage(), info.getCtime()));
		}
		serverDBImpl.updateChat(myUserId, chatUserId);
		showMessages();
	}

	private void registerChatReceiver() {
		chatReceiver = new ChatReceiver();
		registerReceiver(chatReceiver, new IntentFilter("com.valsavia.yiqidong.chat"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_coach_chat:
			String content = inputEdit.getText().toString().trim();
			// Input is trimmed first, so whitespace-only text counts as empty and is not sent.
			if ("".equals(content)) {
				Toast.makeText(this, "请输入聊天内容", Toast.LENGTH_SHORT).show();
			} else {
				sendText(content);
			}
			break;
		case R.id.imgv_addimg_chat:
			showImagePicker();
			break;
		}
	}

	private void sendText(String content) {
		// Nothing is shown yet; the text joins the list only when saveSentMessage runs.
		sendingText = content;
		sendingImage = null;
		UserSession session = UserSession.getInstance(getApplicationContext());
		getReqMap();
		reqMap.put("iuserid", session.getUserId());
		reqMap.put("tokenkey", session.getTokenKey());
		reqMap.put("itocustomerid", chatUserId);
		reqMap.put("scontent", content);
		HttpHelper.sendRequest("messageto", new ChatCoachCallback(this), reqMap);
	}

	private void sendImage(File image) {
		sendingText = null;
		sendingImage = image;
		UserSession session = UserSession.getInstance(getApplicationContext());
		HttpHelper.sendMessageWithImage(new ChatCoachCallback(this), session.getUserId(), session.getTokenKey(),
				chatUserId, image);
	}

	/**
	 * 服务器确认发送成功后，显示并保存刚发送的消息
	 */
	void saveSentMessage(CoachChatResult result) {
		// For text the content is the typed string. For an image it is the server's simageurl when
		// that is non-empty, otherwise the local file path, and isImage is "1".
		String isImage = sendingImage != null ? "1" : "0";
		String content = sendingText;
		if (sendingImage != null) {
			content = (result.simageurl != null && !"".equals(result.simageurl)) ? result.simageurl
					: sendingImage.getAbsolutePath();
		}
		// Null when no send is pending, for example after an earlier call has already cleared both
		// fields.
		if (content == null) {
			return;
		}
		String time = currentTime();
		messages.add(toMessage(myUserId, content, isImage, time));
		showMessages();
		// 参数顺序：本地用户、发信息Id、姓名、内容、是否图片、时间、接收者Id、姓名、是否未读
		serverDBImpl.saveChatRecord(myUserId, myUserId, myName, content, isImage, time, chatUserId, chatUserName, "0");
		// 加入最近聊天的球友
		serverDBImpl.deleteChat(chatUserId, myUserId);
		// Only a text send clears the input, so text typed during an image upload is kept.
		if (sendingImage == null) {
			inputEdit.setText("");
		}
		sendingText = null;
		sendingImage = null;
	}

	private void showImagePicker() {
		// Built once and reused on later taps.
		if (imagePicker == null) {
			imagePicker = new Dialog(this, R.style.MyDialog);
			View contentView = View.inflate(this, R.layout.view_camera_use, null);
			contentView.findViewById(R.id.ll_camera).setOnClickListener(new ChatPhotoClickListener(this));
			contentView.findViewById(R.id.ll_album).setOnClickListener(new ChatPickImageClickListener(this));
			imagePicker.setContentView(contentView);
		}
		// Skipped while finishing, since the window is going away.
		if (!isFinishing()) {
			imagePicker.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// 请求码1也用于打开用户主页，它返回的结果带有friendid
		if (requestCode == 1 && (data == null || data.getStringExtra("friendid") == null)) {
			// Camera result: the photo is read back from the fixed file yqsh_chat_1 in the app
			// directory, not from the returned intent.
			pendingBitmap = decodeImage(Uri.fromFile(new File(AppPaths.yiqidongDir, String.format("yqsh_chat_%d", 1))));
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			// Gallery result: the URI of the picked image comes in the intent.
			pendingBitmap = decodeImage(data.getData());
		} else {
			// Any other request code, or a result without the expected data, is ignored.
			return;
		}
		if (pendingBitmap == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// A failed save has already shown its own toast, so nothing more is reported here.
		File image = saveImage(pendingBitmap);
		if (image != null) {
			sendImage(image);
		}
	}

	/** 读取图片，边长缩小到1024以内 */
	private Bitmap decodeImage(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass decodes bounds only, which gives the size without allocating pixels.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// Halves until both sides fit within 1024. For 4000x3000: 4000/2=2000, 4000/4=1000 and
			// 3000/4=750, so sample ends at 4.
			while (options.outWidth / sample > 1024 || options.outHeight / sample > 1024) {
				sample *= 2;
			}
			// Fresh options clear inJustDecodeBounds, and the stream is reopened because the first
			// pass consumed it.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 把待发送的图片压缩保存为文件 */
	private File saveImage(Bitmap bitmap) {
		try {
			File dir = new File(AppPaths.yiqidongDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Timestamped names keep each saved image distinct from the others and from the fixed
			// camera file.
			File file = new File(dir, String.format("yqsh_chat_%d.jpg", System.currentTimeMillis()));
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			return null;
		}
	}

	private CoachChatContainerBean toMessage(String fromId, String content, String isImage, String time) {
		CoachChatContainerBean message = new CoachChatContainerBean();
		message.setId(fromId);
		message.setContent(content);
		message.setIsImage(isImage);
		message.setTime(time);
		return message;
	}

	private void showMessages() {
		refreshHandler.sendEmptyMessage(0);
		// Posted to run later on the view's queue, where it scrolls to the last row; nothing
		// happens on an empty list.
		chatListView.post(new Runnable() {
			@Override
			public void run() {
				if (!messages.isEmpty()) {
					chatListView.setSelection(messages.size() - 1);
				}
			}
		});
	}

	private String currentTime() {
		// Local time as yyyy-MM-dd HH:mm:ss, used for both the shown row and the stored record.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	@Override
	protected void onDestroy() {
		if (chatReceiver != null) {
			unregisterReceiver(chatReceiver);
			chatReceiver = null;
		}
		// Cleared only if it still names this partner, so the value set by a newer chat screen is
		// kept.
		if (chatUserId.equals(currentChatUserId)) {
			currentChatUserId = null;
		}
		// Dismissed so the dialog does not outlive the activity's window.
		if (imagePicker != null) {
			imagePicker.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 推送服务收到当前聊天对象的消息后发出的广播，消息正文在"chat"中
	 */
	private class ChatReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String body = intent.getStringExtra("chat");
			// A missing chat extra gives null, and the broadcast is dropped.
			OpenfireBean bean = body != null ? JSONObject.parseObject(body, OpenfireBean.class) : null;
			// Only broadcasts whose getBi value equals chatUserId are shown; getBi then serves as
			// the message's from id.
			if (bean == null || !chatUserId.equals(bean.getBi())) {
				return;
			}
			// A ti value of 图片 marks the message as an image.
			String isImage = "图片".equals(bean.getTi()) ? "1" : "0";
			String time = currentTime();
			messages.add(toMessage(bean.getBi(), bean.getCo(), isImage, time));
			showMessages();
			// The argument roles mirror saveSentMessage: the partner is the sender and this user
			// is the receiver.
			serverDBImpl.saveChatRecord(myUserId, bean.getBi(), chatUserName, bean.getCo(), isImage, time, myUserId, myName, "0");
		}
	}
}
