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

	public static int dpToPx(float f) {
		return dpToPxIn(BaseApplication.getContext(), f);
	}

	public static int dpToPxIn(Context context, float f) {
		android.util.DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
		// Rounds to the nearest pixel, e.g. 7dp at density 1.5 gives 10.5 + 0.5, so 11px.
		return (int) (f * localDisplayMetrics.density + 0.5F);
	}

	public static int getContentHeight(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		if (context == null) {
			// A null context falls back to the foreground activity; a non-null context must be an
			// Activity, or the cast throws.
			BaseAppManager.getInstance().getForwardActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		} else {
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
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
			// Reads the internal status_bar_height resource through reflection. Any failure,
			// including a null context, or a zero height falls back to 26dp.
			Class<?> localClass = Class.forName("com.android.internal.R$dimen");
			Object localObject = localClass.newInstance();
			int i = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
			int j = context.getResources().getDimensionPixelSize(i);
			if (j == 0) {

				int dimens = dpToPx(26);
				return dimens;
			}
			return j;
		} catch (Exception localException) {
			localException.printStackTrace();

			return dpToPx(26);
		}

	}

	/**
	 * Stores width, height and density in static fields.
	 */
	public static void loadScreenSize(Activity context) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		DisplayUtils.screenWidth = localDisplayMetrics.widthPixels;
		DisplayUtils.screenHeight = localDisplayMetrics.heightPixels;
		DisplayUtils.density = localDisplayMetrics.density;
	}
}
