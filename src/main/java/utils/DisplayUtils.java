/*
 * Converts dp values to pixels and reads screen metrics from a display. Width and content height
 * come from an activity window's display metrics. When the context is null, they use the foremost
 * activity held by BaseAppManager instead. Content height subtracts the status bar height, which
 * is looked up by reflection with a 26dp fallback. loadScreenSize stores width, height and density
 * in static fields shared by all callers.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.demo.hjj.library.base.BaseAppManager;
import com.demo.hjj.library.base.BaseApplication;

public abstract class DisplayUtils {

	private static int screenWidth;
	private static int screenHeight;
	private static float density;

	public static int dpToPx(float dp) {
		return dpToPxIn(BaseApplication.getContext(), dp);
	}

	public static int dpToPxIn(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel, so 10dp
		// at density 1.5 gives 15.5, which becomes 15.
		return (int) (dp * metrics.density + 0.5F);
	}

	public static int getContentHeight(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		// A non-null context must be an Activity, because it is cast to one to reach its window
		// manager.
		if (context == null) {
			BaseAppManager.getInstance().getForwardActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		} else {
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		// A null context still gives a result here, because the NullPointerException inside
		// getStatusBarHeight is caught there and the 26dp fallback is returned.
		return metrics.heightPixels - getStatusBarHeight(context);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		if (context == null) {
			BaseAppManager.getInstance().getForwardActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		} else {
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		return metrics.widthPixels;
	}

	public static int getStatusBarHeight(Context context) {
		try {
			// The status_bar_height resource id is read from the platform's internal dimen class
			// by reflection. Any failure on the way, such as a missing class, a missing field or a
			// null context, ends in the catch below.
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimens = dimenClass.newInstance();
			int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString());
			int height = context.getResources().getDimensionPixelSize(resId);
			// A size of zero is treated as unavailable and replaced with the same 26dp fallback.
			if (height == 0) {

				return dpToPx(26);
			}
			return height;
		} catch (Exception e) {
			e.printStackTrace();

			return dpToPx(26);
		}

	}

	/**
	 * The context must be non-null, and each call overwrites the three static values.
	 */
	public static void loadScreenSize(Activity context) {
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		DisplayUtils.screenWidth = metrics.widthPixels;
		DisplayUtils.screenHeight = metrics.heightPixels;
		DisplayUtils.density = metrics.density;
	}
}
