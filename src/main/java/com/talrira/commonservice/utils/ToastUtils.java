/*
 * Shows one reused toast, centered on screen, with an icon and a text taken from a string
 * resource. The public show call fills the shared toast first and then displays it only while the
 * app is in the foreground. The toast is built once through makeIconToast and cached in a static
 * field. Later calls only swap its icon and text.
 */
package com.talrira.commonservice.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.talrira.commonservice.R;

public class ToastUtils {
	/**
	 * Created on the first call that passes a context and then kept in this static field, so it
	 * stays built from that first context.
	 */
	private static Toast toast;
	private static int sdkVersion = Build.VERSION.SDK_INT;

	/**
	 *  id must int from R.string.xx
	 * @param context
	 * @param strResId
	 */
	public static void show(Context context,int strResId) {
		// The order matters: the cached toast must exist and hold the new text before
		// showIfForeground calls show on it.
		showStringResource(context, strResId);
		showIfForeground(context);
	}

	/**必须R.string.xx
	 * @param context
	 * @param stringId
	 */
	private static void showStringResource(Context context,int stringId) {
		showMessage(context, context.getResources().getString(stringId));
	}

	private static void showMessage(Context context, String message) {
		if(ToastUtils.toast == null && context != null)
			ToastUtils.toast = makeIconToast(context, R.mipmap.icon_toast_sure, message, Toast.LENGTH_SHORT);
		ImageView ivIcon = ((ImageView) ToastUtils.toast.getView().findViewById(R.id.baseui_iv_icon));
		TextView tvSubject = ((TextView) ToastUtils.toast.getView().findViewById(R.id.baseui_tv_subject));
		if (ivIcon != null) {
			ivIcon.setImageResource(R.mipmap.icon_toast_sure);
		}
		if (message != null&&tvSubject != null) {
			tvSubject.setText(message);
		}
		// On API 10 and below the reused toast is cancelled before it is shown again
		if (sdkVersion <= 10) {
			ToastUtils.toast.cancel();
		}
	}

	public static Toast makeIconToast(Context context, int iconId, CharSequence text, int duration) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View toastLayout = inflater.inflate(R.layout.baseui_icon_toast, null);
		ImageView ivIcon = ((ImageView) toastLayout.findViewById(R.id.baseui_iv_icon));
		TextView tvSubject = ((TextView) toastLayout.findViewById(R.id.baseui_tv_subject));
		tvSubject.setText(text.toString());
		ivIcon.setImageResource(iconId);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toast.setView(toastLayout);
		return toast;
	}

	private static void showIfForeground(Context context) {
		// AppUtils.isAppForeground decides this; in the background the text is still updated but
		// nothing is shown.
		if (AppUtils.isAppForeground()) {
			ToastUtils.toast.show();
		}
	}

}
