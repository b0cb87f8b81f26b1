/*
 * Scans QR codes with the camera and finishes with the decoded text. Each frame goes from
 * CameraManager to a background decode thread, which posts success or failure to a main-thread
 * handler. Failure schedules another frame request after 500 ms; success sets the result and
 * finishes. The scanning flag is set in onResume and cleared in onPause or on success, and while
 * it is clear the main handler drops late messages. The camera and decode thread are created in
 * onResume and released in onPause.
 */
package com.valsavia.yiqidong.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.zxing.camera.CameraManager;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码（卡券），扫描结果以"result"返回
 */
public class CaptureActivity extends BaseActivity {

	private CameraManager cameraManager;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private Handler resultHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean scanning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		// The back control only finishes, so the caller receives the default RESULT_CANCELED with
		// no data.
		findViewById(R.id.capture_left_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Hints limit the reader to QR codes, read the text as UTF-8 and trade speed for accuracy.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
		// Bound to the main looper, so returnResult, finish and the next frame request run on the
		// UI thread.
		resultHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Messages arriving after onPause or after a successful scan are dropped, so no
				// frame is asked of a closed camera.
				if (!scanning) {
					return;
				}
				if (msg.what == R.id.decode_succeeded) {
					returnResult((String) msg.obj);
				} else if (msg.what == R.id.decode_failed) {
					// 没有扫到，稍后再取一帧
					resultHandler.sendEmptyMessageDelayed(R.id.decode, 500);
				} else if (msg.what == R.id.decode) {
					// decodeHandler exists here, because onResume creates it before scanning
					// becomes true.
					cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraManager = new CameraManager(getApplication());
		// If the camera cannot be opened, the activity ends with RESULT_CANCELED before any decode
		// thread starts.
		if (!cameraManager.openDriver()) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// decode expects obj to hold the frame bytes, arg1 the width and arg2 the height.
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.decode) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
		scanning = true;
		// Starts the loop; every later request comes from the main handler after a failed frame.
		cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
	}

	/** 在解码线程中解析一帧 */
	private void decode(byte[] data, int width, int height) {
		Message message;
		try {
			// The whole frame is the crop area, unmirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			// The message carries only the decoded text; the rest of the Result is not passed on.
			message = resultHandler.obtainMessage(R.id.decode_succeeded, result.getText());
		} catch (ReaderException e) {
			message = resultHandler.obtainMessage(R.id.decode_failed);
		} finally {
			// reset runs after every frame, whether decoding succeeded or not.
			reader.reset();
		}
		message.sendToTarget();
	}

	private void returnResult(String text) {
		// Cleared first, so any decode message still queued is ignored.
		scanning = false;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", text);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onPause() {
		scanning = false;
		// Removes a pending delayed frame request, so none fires after the camera is closed.
		resultHandler.removeMessages(R.id.decode);
		if (decodeThread != null) {
			// quit stops the decode looper; frames still queued there are not processed.
			decodeThread.quit();
			decodeThread = null;
		}
		if (cameraManager != null) {
			cameraManager.closeDriver();
		}
		super.onPause();
	}
}
