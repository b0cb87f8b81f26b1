/*
 * Splash screen that decides where the app starts. A VIEW intent whose URI carries ieventid or
 * cardNo sends SplashHandler a message after one second to open that event or the card list.
 * Otherwise checkVersionChanged decides between the guide and the main screen. That navigation
 * waits three seconds when a network is available, or else shows a non-cancelable dialog offering
 * retry or exit. onDestroy drops pending messages so no navigation fires after the user leaves.
 */
package com.valsavia.yiqidong.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

/**
 * 闪屏跳转页
 */
public class SplashActivity extends BaseActivity {
	private Handler handler = new SplashHandler(this);

	// 外部链接传入的参数
    String ieventId;
    String cardNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
            //Intent中存储的URI数据
            Uri uri = getIntent().getData();
            if (uri != null){
                ieventId = uri.getQueryParameter("ieventid");
                cardNo =  uri.getQueryParameter("cardNo");
            }
        }
        // ieventid wins over cardNo when both are present, and an empty value counts as absent.
        if(ieventId != null && !"".equals(ieventId)){
            handler.sendEmptyMessageDelayed(2, 1000L);
        }else if(cardNo != null && !"".equals(cardNo)){
            handler.sendEmptyMessageDelayed(3, 1000L);
        }else{
            boolean showGuide = checkVersionChanged(this);
            proceedWhenNetworkReady(showGuide);
        }
    }

	void proceedWhenNetworkReady(final boolean showGuide) {
		if (mApplication.isNetworkAvailable()) {
			// Message 0 opens the guide and message 1 the main screen, as handled by
			// SplashHandler.
			handler.sendEmptyMessageDelayed(showGuide ? 0 : 1, 3000L);
		} else {
            BaseDialogBuilder builder = new BaseDialogBuilder(this);
            builder.setTitleText("");
            builder.setMessageText("当前无可用网络");
            builder.addPositiveButton("", new ProceedDialogListener(this,showGuide));
            builder.addNegativeButton("", new ExitDialogListener(this));
            // Not cancelable, so the user has to choose either retry or exit.
            builder.applyCancelable(false);
            Dialog dialog = builder.create();
            dialog.show();
		}
	}

    @Override
    protected void onDestroy() {
        // 按返回键离开闪屏后，延时的跳转不再执行
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns true when the installed version name differs from the stored one, or is null or
     * empty, and stores it so the guide shows once per version. For example, a stored "" after a
     * fresh install and a current "1.0" give true, then "1.0" is saved and the next launch gives
     * false. If the package lookup fails, it returns false.
     */
    public static boolean checkVersionChanged(Context context) {
        boolean showGuide = false;
        SharedPreferences sp = context.getSharedPreferences("isfirst",
                Context.MODE_APPEND);
        String versionname = sp.getString("versionname", "");
        try {
            if (getVersionName(context) == null
                    || "".equals(getVersionName(context))) {
                showGuide = true;
                // 更新isfirst里面的内容
                sp.edit().putString("versionname", getVersionName(context))
                        .commit();
            } else if (!versionname.equals(getVersionName(context))) {
                showGuide = true;
                sp.edit().putString("versionname", getVersionName(context))
                        .commit();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return showGuide;
    }
    // 读取当前应用的versionName
    public static String getVersionName(Context context)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        return pi.versionName;
    }
}
