/*
 * Gets the hour from a network time source, using the Date header of a plain URL connection. The
 * source comes from the yiqidong.timeUrl system property or a built-in default. The hour is saved
 * into activity.currentHour only if it is before 18. Message 0 is always sent to the activity's
 * handler, which then fills in the date options.
 */
package com.valsavia.model.venue;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

class VenueOrderFirstTimeSyncRunnable implements Runnable {

    final VenueOrderFirstActivity activity;

	VenueOrderFirstTimeSyncRunnable(VenueOrderFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

        try {
            URL url = new URL(System.getProperty("yiqidong.timeUrl", "http://www.bjtime.cn"));// 取得资源对象（设置 yiqidong.timeUrl 指向本机的时间源）
            URLConnection uc = url.openConnection();// 生成连接对象
            uc.connect(); // 发出连接
            // getDate gives 0 when the response has no Date header. The hour is then read from the
            // epoch in the device's time zone.
            long ld = uc.getDate(); // 取得网站日期时间

            Calendar calendar = Calendar.getInstance(); // 生成Calendar对象，默认为系统当前时间
            calendar.setTimeInMillis(ld); // 设置Calendar对象的时间为网站返回的标准时间
            // 仅在18点之前记录当前小时
            if (calendar.get(Calendar.HOUR_OF_DAY) < 18) {
                // For example, 17:45 sets currentHour to 17. At 18:05, currentHour keeps its
                // previous value.
                activity.currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent after both the success path and the exception path, so the date options are filled
        // in either way.
        activity. handler.sendEmptyMessage(0);
	}
}
