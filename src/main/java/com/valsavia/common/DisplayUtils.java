/*
 * Reads the display metrics of the given context to convert dp to pixels and to report the screen
 * size and a rounded density.
 */
package com.valsavia.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算。
 */
public class DisplayUtils {

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** dp 转 px */
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
		return (int) (dp * metrics(context).density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	/** 屏幕密度（每 dp 的像素数，取整） */
	public static int getDensity(Context context) {
		// Rounded to a whole number, so density 1.5 gives 2 and 0.75 gives 1.
		return Math.round(metrics(context).density);
	}

	public static int getScale(Context context) {
		return getDensity(context);
	}

	public static int getScreenScale(Context context) {
		return getDensity(context);
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}
}
