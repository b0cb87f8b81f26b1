/*
 * Shows device images in a grid and returns the chosen paths to the caller. onCreate reads the
 * "imglist" and "sum" extras, wires the close and confirm buttons, and starts an image query on a
 * separate thread, but only when external storage is mounted. When a camera capture returns for
 * request code 1, the new file is media-scanned, appended to the adapter's selected paths, and
 * sent back under "dataList" with result code 2 before the activity finishes.
 */
package com.valsavia.widget;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valsavia.context.AppPaths;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

public class ShowImageActivity extends BaseActivity{

	//显示图片
	GridView gridView;

	//从图库和相机取出的图片地址	
	ArrayList<String> savedPaths;
	ArrayList<String> imageList;
	TreeMap<Long , String> timedImages = new TreeMap<Long, String>();
	ArrayList<String> pendingPaths = new ArrayList<String>();

	//表示左上角退出的按钮
	private ImageButton leftButton;

	//顶部栏的数量按钮
	private Button rightButton;

	ImageGridAdapter mediaStore;

	/**
	 * The field is final and set from a constant, so it is a compile-time constant and can serve
	 * as the case label in onActivityResult.
	 */
	private final int requestCode = 1;

	/** ShowImage的图片总数 **/
	int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_activity);

		//获取传递过来的值
		Bundle extras = getIntent().getExtras();
		// Without extras, imageList stays null and totalCount stays 0.
		if (extras != null) {
			imageList = extras.getStringArrayList("imglist");
			totalCount = extras.getInt("sum");

		}
		gridView = (GridView) this.findViewById(R.id.child_grid);

		leftButton = (ImageButton) this.findViewById(R.id.left_imgbtn);
		rightButton = (Button) this.findViewById(R.id.right_btn);

		leftButton.setOnClickListener(new ShowImageCloseListener(this));
		rightButton.setOnClickListener(new ShowImageConfirmListener(this));

		loadImages();
	}

	/**
	 *  响应后退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The field initialiser runs when the activity is constructed, so the handler exists before
	 * onCreate starts the query thread.
	 */
	Handler handler = new ImageLoadHandler(this);
	
	/**
	 * 	读取手机上的所有图片
	 */
	private void loadImages() {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			// The query runs off the UI thread.
			new Thread(new ImageQueryRunnable(this)).start();
		}else{
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int reqcode , int resultCode , Intent data){

		switch(reqcode){

		case requestCode:
			// RESULT_CANCELED is 0, so any other code, including RESULT_OK (-1), is treated as a
			// captured photo.
			if(resultCode != 0){
				try{
					// The path must match the name the adapter gave the capture: the image
					// directory, then "Dynamic", then the current photo name, then ".jpg".
					File f = new File(AppPaths.imageDir + "Dynamic" + mediaStore.getCurrentPhotoName() + ".jpg");
					Uri contentUri = Uri.fromFile(f);
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
					sendBroadcast(mediaScanIntent);
					// Both the single file and the whole image directory are scanned.
					MediaScannerConnection.scanFile(this,
							new String[] { new File(AppPaths.imageDir).getAbsolutePath() },
							null, null);

					Intent intent = new Intent();
					savedPaths = mediaStore.getSelectedPaths();
					String s = f.getPath();
					savedPaths.add(s);
					intent.putExtra("dataList", savedPaths);
					// Callers tell this result apart by code 2.
					setResult(2,intent);
					finish();
				}catch(Exception e){
					// Any failure while building the result leaves the activity open and only logs
					// the error and shows a toast.
					Log.e("ShowImageActivity", "Failed to return captured photo", e);
					Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
				}		
			}			
			break;
		default:
			break;
		}
		super.onActivityResult(reqcode, resultCode, data);
	}
}
