/*
 * Shows a centered toast, short or long, using the library's own layouts, and skips empty messages
 * and any call made while the app is in the background. The single static toast is cancelled
 * before each new one, so only the latest message stays on screen. The vibrating variant first
 * pulses the vibrator obtained from the foremost activity.
 */
package utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.demo.hjj.library.R;
import com.demo.hjj.library.base.BaseAppManager;
import com.demo.hjj.library.base.BaseApplication;

public abstract class ToastUtils {

	/**
	 * Both methods share this field, so either one replaces a toast the other showed.
	 */
	private static Toast toast = null;

	public static void showToast(CharSequence message) {

		// Nothing is shown or queued while BaseApplication.isInBack reports true.
		if(BaseApplication.get(BaseApplication.getContext()).isInBack()||TextUtils.isEmpty(message))return;
		try {
			if (toast != null) {
				toast.cancel();
			}

			toast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// Inflates view_toast and puts the text into its message view, which replaces the
			// toast's default view.
			View v = View.inflate(BaseApplication.getContext(), R.layout.view_toast, null);
			TextView tv = v.findViewById(R.id.message);
			tv.setText(message);
			toast.setView(v);
			toast.show();
		} catch (final Exception e) {
			// A thread without a Looper cannot make the toast, so it is made on the main thread.
			new Handler(Looper.getMainLooper()).post(() -> {

			if (toast != null) {
				toast.cancel();
			}

			toast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			View v = View.inflate(BaseApplication.getContext(), R.layout.view_toast, null);
			TextView tv = v.findViewById(R.id.message);
			tv.setText(message);
			toast.setView(v);
			toast.show();
			});
		}
	}

	public static void showToastWithVibrate(String message) {

		if(BaseApplication.get(BaseApplication.getContext()).isInBack()||TextUtils.isEmpty(message))return;
		//震动
		Vibrator vibe = (Vibrator) BaseAppManager.getInstance().getForwardActivity().getSystemService(Context.VIBRATOR_SERVICE);
		if (vibe != null && vibe.hasVibrator()) {
			// The vibration lasts 50 milliseconds.
			vibe.vibrate(50);
		}

		try {
			if (toast != null) {
				toast.cancel();
			}

			toast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// The long variant uses the view_toast_theme layout instead of view_toast.
			View v = View.inflate(BaseApplication.getContext(), R.layout.view_toast_theme, null);
			TextView tv = v.findViewById(R.id.message);
			tv.setText(message);
			toast.setView(v);
			toast.show();
		} catch (final Exception e) {
			// As in showToast: made on the main thread when this thread has no Looper.
			new Handler(Looper.getMainLooper()).post(() -> {

			if (toast != null) {
				toast.cancel();
			}

			toast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			View v = View.inflate(BaseApplication.getContext(), R.layout.view_toast_theme, null);
			TextView tv = v.findViewById(R.id.message);
			tv.setText(message);
			toast.setView(v);
			toast.show();
			});
		}
	}
}
