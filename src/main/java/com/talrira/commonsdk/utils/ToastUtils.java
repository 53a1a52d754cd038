/*
 * Builds styled toasts whose background is tinted per kind (warning has its own color; normal,
 * success and error all share the theme color) with an optional icon, plus a plain long toast and
 * a clipboard helper. All styled variants go through makeToast, which reuses one static Toast and
 * inflates a fresh layout into it on each call, so a later call replaces the view of a toast
 * returned earlier. The show helpers take the application context from AppConfig and show at once,
 * while make methods leave showing to the caller.
 */
package com.talrira.commonsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.talrira.commonsdk.R;
import com.talrira.commonsdk.base.AppConfig;

@SuppressLint("InflateParams")
public class ToastUtils {

    /**
     * 字体颜色
     */
    private static final int TEXT_COLOR = Color.parseColor("#FFFFFF");
    /**
     * 背景颜色：警告
     */
    private static final int WARNING_BG_COLOR = Color.parseColor("#CCEB5B3F");
    /**
     * 背景颜色：普通
     */
    private static final int NORMAL_BG_COLOR = AppConfig.themeColor;
    /**
     * 背景颜色：成功
     */
    private static final int SUCCESS_BG_COLOR = NORMAL_BG_COLOR;
    /**
     * 背景颜色：错误
     */
    private static final int ERROR_BG_COLOR = SUCCESS_BG_COLOR;

    /**
     * 自定义toast
     */
    private static Toast customToast;

    /**
     * long toast
     */
    private static Toast longToast;

    /**
     * 自定义Toast
     *
     * @param context  上下文
     * @param message  提示信息
     * @param icon     小图标
     * @param textColor    字体颜色
     * @param tintColor  背景色调
     * @param duration 提示显示时长
     * @param withIcon 是否使用图标
     * @param shouldTint true:为背景着色;false:使用默认背景
     */
    public static Toast makeToast(Context context, String message, Drawable icon, @ColorInt int textColor, @ColorInt int tintColor, int duration, boolean withIcon, boolean shouldTint) {
        // The shared toast is built with whichever context arrives first and stays in a static
        // field; later calls reuse it whatever context they pass.
        if (customToast == null) {
            customToast = new Toast(context);
        }

        // Inflating with a null parent means layout params on the root of toast_layout_common are
        // not applied.
        View currentLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout_common, null);

        ImageView toastIcon = (ImageView) currentLayout.findViewById(R.id.toast_icon);
        TextView toastTextView = (TextView) currentLayout.findViewById(R.id.toast_text);
        Drawable drawableFrame;

        // shouldTint为true，为背景着色
        if (shouldTint) {
            // The tinted frame is the same normal background with the color applied; the untinted
            // branch uses that background as is.
            drawableFrame = createTintedBackground(context, tintColor);
        } else {
            drawableFrame = getDrawable2(context, R.drawable.bg_toast_normal);
        }

        setViewBackground(currentLayout, drawableFrame);

        // toast图标
        if (withIcon) {
            // Thrown after the shared toast already exists, so a failed call leaves it holding its
            // previous view.
            if(icon == null) throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            // The icon is set as the ImageView background, not its image, so it is stretched to
            // the view bounds.
            setViewBackground(toastIcon, icon);
        } else {
            toastIcon.setVisibility(View.GONE);
        }
        // toast提示信息
        toastTextView.setTextColor(textColor);
        toastTextView.setText(message);
        toastTextView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        // Center gravity with zero offsets puts every styled toast in the middle of the screen.
        customToast.setView(currentLayout);
        customToast.setGravity(Gravity.CENTER, 0,0);
        customToast.setDuration(duration);

        return customToast;
    }

    /**
     * 创建警告toast
     *
     * @param context  上下文
     * @param message  提示信息
     * @param duration 提示显示时长
     * @param withIcon 是否使用图标
     */
    public static Toast makeWarningToast(Context context, String message, int duration, boolean withIcon) {
        // Icon and text color are fixed per kind; withIcon only decides whether the icon is shown.
        return makeToast(context, message, getDrawable2(context, R.mipmap.ic_clear_white_48dp), TEXT_COLOR, WARNING_BG_COLOR, duration, withIcon, true);
    }

    /**
     * 显示警告toast
     * @param stringResId 提示信息资源id
     */
    public static void showWarningById(@StringRes int stringResId) {
        makeWarningToast(getContext(), getContext().getString(stringResId), Toast.LENGTH_SHORT, true).show();
    }

    /**
     * 显示警告toast
     * @param text 提示信息
     */
    public static void showWarning(String text) {
        makeWarningToast(getContext(), text, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * 应用上下文
     */
    private static Context getContext() {
        return AppConfig.getApplication();
    }

    /**
     * drawable兼容处理
     */
    @SuppressWarnings("deprecation")
    public static final Drawable getDrawable2(Context context, @DrawableRes int id) {
        // From API 21 Context.getDrawable is used, which applies the context theme; older versions
        // use the deprecated Resources.getDrawable.
        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? context.getDrawable(id)
                : context.getResources().getDrawable(id);
        return drawable;
    }
    /**
     * 创建正常的toast
     *
     * @param context  上下文
     * @param message  提示信息
     * @param duration 提示显示时长
     * @param icon     图标
     * @param withIcon 是否使用图标
     */
    public static Toast makeNormalToast(Context context, String message, int duration, Drawable icon, boolean withIcon) {
        // The show helpers below pass a null icon with withIcon false, which is allowed because
        // the icon is only checked when withIcon is true.
        return makeToast(context, message, icon, TEXT_COLOR, NORMAL_BG_COLOR, duration, withIcon, true);
    }

    /**
     * 显示正常toast
     * @param stringResId 提示信息资源id
     */
    public static void showNormalById(@StringRes int stringResId) {
        makeNormalToast(getContext(), getContext().getString(stringResId), Toast.LENGTH_SHORT, null, false).show();
    }

    /**
     * 显示正常toast
     * @param text 提示信息
     */
    public static void showNormal(String text) {
        makeNormalToast(getContext(), text, Toast.LENGTH_SHORT, null, false).show();
    }

    /**
     * 设置当前View的背景
     */
    @SuppressWarnings("deprecation")
    public static final void setViewBackground(View view, Drawable background) {
        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable to the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * 长时间toast
     */
    public static void showLong(String text) {
        // Separate from the styled toast: one plain system toast is made on first use and
        // afterwards only its text changes, so repeated calls reuse one Toast object.
        if (longToast == null) {
            longToast = Toast.makeText(getContext(), text, Toast.LENGTH_LONG);
        } else {
            longToast.setText(text);
        }
        longToast.show();
    }

    /**
     * 创建成功toast
     *
     * @param context  上下文
     * @param message  提示信息
     * @param duration 提示显示时长
     * @param withIcon 是否使用图标
     */
    public static Toast makeSuccessToast(Context context, String message, int duration, boolean withIcon) {
        // Success differs from the normal toast only by its check icon, since both backgrounds use
        // the theme color.
        return makeToast(context, message, getDrawable2(context, R.mipmap.ic_check_white_48dp), TEXT_COLOR, SUCCESS_BG_COLOR, duration, withIcon, true);
    }

    /**
     * 显示成功toast
     * @param stringResId 提示信息资源id
     */
    public static void showSuccessById(@StringRes int stringResId) {
        makeSuccessToast(getContext(), getContext().getString(stringResId), Toast.LENGTH_SHORT, true).show();
    }

    /**
     * 显示成功toast
     * @param text 提示信息
     */
    public static void showSuccess(String text) {
        makeSuccessToast(getContext(), text, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * 长时间显示成功toast
     * @param stringResId 提示信息资源id
     */
    public static void showSuccessLongById(@StringRes int stringResId) {
        makeSuccessToast(getContext(), getContext().getString(stringResId), Toast.LENGTH_LONG, true).show();
    }

    /**
     * 为背景着色
     *
     * @param color ColorInt
     */
    public static final Drawable createTintedBackground(Context context, @ColorInt int color) {
        Drawable drawableFrame = getDrawable2(context, R.drawable.bg_toast_normal);
        // SRC_IN keeps the drawable's shape and transparency while every visible pixel takes the
        // given color.
        drawableFrame.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return drawableFrame;
    }

    /**
     * 创建错误toast
     *
     * @param context  上下文
     * @param message  提示信息
     * @param duration 提示显示时长
     * @param withIcon 是否使用图标
     */
    public static Toast makeErrorToast(Context context, String message, int duration, boolean withIcon) {
        return makeToast(context, message, getDrawable2(context, R.mipmap.ic_error_outline_white_48dp), TEXT_COLOR, ERROR_BG_COLOR, duration, withIcon, true);
    }

    /**
     * 显示错误toast
     * @param stringResId 提示信息资源id
     */
    public static void showErrorById(@StringRes int stringResId) {
        makeErrorToast(getContext(), getContext().getString(stringResId), Toast.LENGTH_SHORT, true).show();
    }

    /**
     * 显示错误toast
     * @param text 提示信息
     */
    public static void showError(String text) {
        makeErrorToast(getContext(), text, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * The short plain toast, by text or by string resource.
     */
    public static void show(String text) {
        // show and showToast are aliases for the short normal toast.
        showNormal(text);
    }

    public static void show(@StringRes int stringResId) {
        showNormalById(stringResId);
    }

    public static void showToast(String text) {
        showNormal(text);
    }

    public static void showToast(@StringRes int stringResId) {
        showNormalById(stringResId);
    }

    /**
     * Goes through the plain long toast, not the styled one.
     */
    public static void showToastLong(@StringRes int stringResId) {
        showLong(getContext().getString(stringResId));
    }

    /**
     * Aliases for the styled error, success and warning toasts by string resource.
     */
    public static void showError(@StringRes int stringResId) {
        showErrorById(stringResId);
    }

    public static void showErrorToast(@StringRes int stringResId) {
        showErrorById(stringResId);
    }

    public static void showSuccess(@StringRes int stringResId) {
        showSuccessById(stringResId);
    }

    public static void showWarning(@StringRes int stringResId) {
        showWarningById(stringResId);
    }

    /**
     * Copies the text to the clipboard, then toasts the given message.
     */
    public static void copyText(String text, @StringRes int toastRes) {
        // The clip has no label; the confirmation uses the normal style and shows after the clip
        // is set.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
        showNormalById(toastRes);
    }
}
