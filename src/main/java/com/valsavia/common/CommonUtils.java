/*
 * Stateless static helpers used across the app. They cover a login check against stored
 * preferences, toasts, the soft keyboard, text checks, date and time-slot formatting, and intents
 * for dialing, mail and contacts. Each date method builds its own SimpleDateFormat in the default
 * locale. The two time-slot parsers share toMinutes and toTime, so both give slot end times in the
 * same form. Many public methods are plain aliases of one implementation.
 */
package com.valsavia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.icu.text.Transliterator;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valsavia.service.NotifyService;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.server.object.TimePriceObj;
import com.valsavia.yiqidong.server.object.WeekDateObj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具：登录判断、提示、软键盘、日期、电话等。
 */
public class CommonUtils {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0 and Saturday (7) to
	 * index 6.
	 */
	private static final String[] WEEK_NAMES = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * Matches a 1 followed by exactly ten more digits, with no spaces, dashes or +86 prefix.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	// ---------------- 登录 ----------------

	/**
	 * 是否需要先登录：本地没有保存用户 id 或 tokenkey 时返回 true。
	 * 调用处在返回 true 时记下 AppContext.targetClass 并打开登录页。
	 */
	public static boolean needLogin(AppContext app) {
		// These are the keys UserSession.saveUser writes and clear removes, so after logout this
		// returns true.
		String userId = app.getPreferenceStore().getString("iuserid", "");
		String tokenKey = app.getPreferenceStore().getString("tokenkey", "");
		// Either value empty is enough; a user id without a token still needs login.
		return "".equals(userId) || "".equals(tokenKey);
	}

	// ---------------- 提示 ----------------

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String text) {
		showToast(context, text);
	}

	/** 与服务器断开时重新启动消息服务（重连） */
	public static void handleDisconnect(Activity activity) {
		if (activity != null) {
			// startService on a running service only delivers a new start request, so repeated
			// calls do not create extra services.
			activity.startService(new Intent(activity, NotifyService.class));
		}
	}

	// ---------------- 软键盘 ----------------

	public static void showSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// With no focused view there is nothing to attach to, so the keyboard is toggled for
			// the window instead.
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}

	public static void showKeyboard(Activity activity) {
		showSoftInput(activity);
	}

	public static void hideSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// Without a focused view there is no window token, and nothing is hidden.
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void hideKeyboard(Activity activity) {
		hideSoftInput(activity);
	}

	// ---------------- 文本 ----------------

	public static boolean isNotEmpty(String text) {
		// Whitespace-only text counts as empty: "  " returns false.
		return text != null && !"".equals(text.trim());
	}

	public static boolean hasValue(String text) {
		return isNotEmpty(text);
	}

	/** 把服务器文本中的 "\n" 字样换成换行 */
	public static String formatText(String text) {
		// Replaces the two characters backslash and n, not real newlines.
		return text == null ? "" : text.replace("\\n", "\n");
	}

	/** 手机号：1 开头的 11 位数字 */
	public static boolean isValidPhone(String phone) {
		// Surrounding spaces are trimmed before matching, so they do not make a number fail.
		return phone != null && MOBILE.matcher(phone.trim()).matches();
	}

	public static boolean isPhoneNumber(String phone) {
		return isValidPhone(phone);
	}

	public static boolean isMobileNo(String phone) {
		return isValidPhone(phone);
	}

	/** 首字母（汉字取拼音首字母），A–Z 以外返回 "#" */
	public static String getFirstLetter(String text) {
		if (text == null || text.length() == 0) {
			return "#";
		}
		String first = text.substring(0, 1);
		char c = first.charAt(0);
		// 0x4E00–0x9FA5 covers the common CJK ideographs; only the first character is
		// transliterated.
		if (c >= 0x4E00 && c <= 0x9FA5) {
			try {
				first = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(first).trim();
			} catch (Throwable e) {
				return "#";
			}
		}
		if (first.length() == 0) {
			return "#";
		}
		// Locale.US keeps upper-casing independent of the device language; a digit or symbol fails
		// the A–Z test and gives "#".
		String letter = first.substring(0, 1).toUpperCase(Locale.US);
		char l = letter.charAt(0);
		return (l >= 'A' && l <= 'Z') ? letter : "#";
	}

	// ---------------- 日期 ----------------

	public static String getCurrentDate(String pattern) {
		// A new formatter per call keeps these methods free of shared formatter state across
		// threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	public static String getCurrentTime(String pattern) {
		return getCurrentDate(pattern);
	}

	public static String formatNow(String pattern) {
		return getCurrentDate(pattern);
	}

	public static String formatCurrentTime(String pattern) {
		return getCurrentDate(pattern);
	}

	public static String formatHoursLater(int hours, String pattern) {
		Calendar calendar = Calendar.getInstance();
		// Calendar carries over into the next day, so two hours after 23:00 formats as 01:00.
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
	}

	public static String getDateAfterDays(int days, String pattern) {
		Calendar calendar = Calendar.getInstance();
		// Negative days count backwards; month and year roll over as needed.
		calendar.add(Calendar.DATE, days);
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
	}

	/** 把 fromPattern 格式的日期改写成 toPattern 格式；无法解析时原样返回 */
	public static String formatDate(String date, String fromPattern, String toPattern) {
		if (date == null) {
			return "";
		}
		try {
			// parse reads from the start and ignores trailing text, so a date-time string parsed
			// with a date-only pattern keeps just the date.
			Date d = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
			return new SimpleDateFormat(toPattern, Locale.getDefault()).format(d);
		} catch (ParseException e) {
			// Unparseable input comes back unchanged, so the result is not guaranteed to be in
			// toPattern.
			return date;
		}
	}

	public static String convertDate(String date, String fromPattern, String toPattern) {
		return formatDate(date, fromPattern, toPattern);
	}

	public static String convertDateFormat(String date, String fromPattern, String toPattern) {
		return formatDate(date, fromPattern, toPattern);
	}

	/** yyyy-MM-dd */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
	}

	public static String formatDate(String date) {
		// The round trip through one pattern normalises fields, so a one-digit month or day comes
		// back zero-padded.
		return formatDate(date, "yyyy-MM-dd", "yyyy-MM-dd");
	}

	/** yyyy-MM-dd 日期是星期几（周一…周日） */
	public static String getWeekName(String date) {
		try {
			// Any failure, including null or an unparseable date, returns "".
			Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			return "";
		}
	}

	public static String getWeekDay(String date) {
		return getWeekName(date);
	}

	/** 从今天起的七天 */
	public static List<WeekDateObj> getWeekDates() {
		List<WeekDateObj> list = new ArrayList<WeekDateObj>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < 7; i++) {
			// Starts with today and adds one day per step, so the seven dates run on across month
			// ends.
			String date = format.format(calendar.getTime());
			list.add(new WeekDateObj(getWeekName(date), date));
			calendar.add(Calendar.DATE, 1);
		}
		return list;
	}

	/**
	 * Expects "H" or "H:mm" digits; anything else throws NumberFormatException, which the callers
	 * here do not catch. "8:30" gives 510.
	 */
	private static int toMinutes(String time) {
		String[] parts = time.trim().split(":");
		return Integer.parseInt(parts[0]) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
	}

	private static String toTime(int minutes) {
		// Values of 1440 and over give hours past 24, so 1440 formats as "24:00".
		return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
	}

	/**
	 * 场地表的行：begin 到 end（HH:mm）之间每个时段的结束时间。
	 * halfHourFlag 为 "1" 时每半小时一行（HH:mm），否则每小时一行（只有 HH）。
	 */
	public static List<String> getTimeSlots(String begin, String end, String halfHourFlag) {
		List<String> slots = new ArrayList<String>();
		boolean half = "1".equals(halfHourFlag);
		int step = half ? 30 : 60;
		int stop = toMinutes(end);
		// Starts one step after begin, so each row is a slot's end time. 08:00 to 10:00 hourly
		// gives "09" and "10"; with halfHourFlag "1" it gives 08:30, 09:00, 09:30 and 10:00. If
		// end is not after begin, the list is empty.
		for (int t = toMinutes(begin) + step; t <= stop; t += step) {
			String time = toTime(t);
			slots.add(half ? time : time.substring(0, 2));
		}
		return slots;
	}

	/**
	 * 价格串 "HH:mm-HH:mm&价格|…" 拆成每个时段（每小时，halfHourFlag 为 "1" 时每半小时）一项，
	 * 时间为时段的结束时间 HH:mm。
	 */
	public static List<TimePriceObj> parsePriceList(String priceText, String halfHourFlag) {
		List<TimePriceObj> list = new ArrayList<TimePriceObj>();
		if (priceText == null) {
			return list;
		}
		int step = "1".equals(halfHourFlag) ? 30 : 60;
		for (String item : priceText.split("\\|")) {
			String[] parts = item.split("&");
			// Entries without "&" or without "-" are skipped.
			if (parts.length < 2 || !parts[0].contains("-")) {
				continue;
			}
			String[] range = parts[0].split("-");
			int from = toMinutes(range[0]);
			int to = toMinutes(range[1]);
			// Example: "08:00-10:00&50|10:00-12:00&60" hourly gives 09:00 and 10:00 at 50, then
			// 11:00 and 12:00 at 60. Only the text between the first and second & is kept as the
			// price.
			for (int t = from + step; t <= to; t += step) {
				list.add(new TimePriceObj(toTime(t), parts[1].trim()));
			}
		}
		return list;
	}

	// ---------------- 电话、邮件、渠道、通讯录 ----------------

	/** 打开拨号界面 */
	public static void callPhone(Activity activity, String phone) {
		// ACTION_DIAL only fills the number into the dialer, so nothing is dialled automatically
		// and no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}

	public static void dialPhone(Activity activity, String phone) {
		callPhone(activity, phone);
	}

	public static void sendEmail(Activity activity, String address, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The subject doubles as the chooser title.
		activity.startActivity(Intent.createChooser(intent, subject));
	}

	/** 清单 meta-data 中 UMENG_CHANNEL 的渠道名，没有时为 "" */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object channel = info.metaData.get("UMENG_CHANNEL");
				if (channel != null) {
					return channel.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 手机通讯录：号码 → 姓名 */
	public static HashMap<String, String> getPhoneContacts(Activity activity) {
		HashMap<String, String> contacts = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			// Needs the contacts permission; a SecurityException or any other failure is logged,
			// and whatever was read so far is returned.
			cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String number = cursor.getString(1);
				if (number == null) {
					continue;
				}
				// Spaces, dashes and a +86 prefix are removed so keys match plain numbers; a
				// number listed twice keeps the name from the last row.
				number = number.replace(" ", "").replace("-", "");
				if (number.startsWith("+86")) {
					number = number.substring(3);
				}
				contacts.put(number, cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contacts;
	}
}
