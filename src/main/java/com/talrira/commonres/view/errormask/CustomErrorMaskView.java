/*
 * Shows one of four placeholder states over a page. The content state hides the whole view,
 * loading shows a spinner, and error or empty show an image with text. Every state change goes
 * through setState, which stores the state and calls render. render alone sets visibility, image
 * and text from the stored fields, so several setters take effect only at the next render.
 * Construction builds a centred vertical box of spinner, image and text, optionally adds a
 * subclass layout below them, and renders the initial content state.
 */
package com.talrira.commonres.view.errormask;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrira.commonres.R;

/**
 * 列表/页面的占位视图：加载中、加载失败、空数据、内容（隐藏自身）。
 * state: 0 内容 1 加载中 2 出错 3 空
 */
public class CustomErrorMaskView extends FrameLayout {
    /**
     * These are the values setState expects. Any other value hides the spinner, image and text but
     * leaves the view itself visible.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;

    private int state = STATE_CONTENT;
    private int emptyTextId = R.string.common_empty_data;
    private int emptyDrawableId = R.drawable.icon_empty_data;
    private String emptyText;
    private Drawable errorDrawable;
    private int loadingStyle;

    private ProgressBar progress;
    private ImageView image;
    private TextView text;
    private LinearLayout box;

    public CustomErrorMaskView(Context context) {
        this(context, null);
    }

    public CustomErrorMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomErrorMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init can be overridden and runs from the constructor, so a subclass override runs before
        // that subclass's own field initialisers.
        init(attrs);
    }

    public CustomErrorMaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /** 子类的额外内容布局，放在默认的加载圈/图/文字下面；0 为没有 */
    protected int providerContentViewRes() {
        // init calls this twice, once to test it and once to inflate, so an override should return
        // the same id both times.
        return 0;
    }

    /** 建好占位内容；子类在 super.init 之后找自己布局里的控件 */
    protected void init(AttributeSet attrs) {
        Context context = getContext();
        progress = new ProgressBar(context);
        image = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(ContextCompat.getColor(context, R.color.c_999999));
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.addView(progress);
        box.addView(image);
        box.addView(text);
        if (providerContentViewRes() != 0) {
            // Inflating with box as the root adds the subclass layout as the box's last child,
            // below the text.
            inflate(context, providerContentViewRes(), box);
        }
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        render();
    }

    /** 占位内容在本视图中的对齐方式 */
    public void setEmptyGravity(int gravity) {
        box.setGravity(gravity);
        ((LayoutParams) box.getLayoutParams()).gravity = gravity;
        box.requestLayout();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Repeated states are not filtered out, so calling again re-renders. For example,
        // setEmptyDrawableId followed by showEmpty picks up the new image.
        this.state = state;
        render();
    }

    public int getEmptyTextId() {
        return emptyTextId;
    }

    public void setEmptyTextId(int emptyTextId) {
        this.emptyTextId = emptyTextId;
        // Clears any custom text so that the resource id is used at the next render.
        this.emptyText = null;
    }

    public int getEmptyDrawableId() {
        return emptyDrawableId;
    }

    public void setEmptyDrawableId(int emptyDrawableId) {
        this.emptyDrawableId = emptyDrawableId;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        // Re-renders only while the empty state is showing. In other states the text waits for the
        // next showEmpty.
        if (state == STATE_EMPTY) render();
    }

    public void setErrorDrawable(Drawable drawable) {
        this.errorDrawable = drawable;
    }

    /** 0/2/3 三种加载样式，对应 ErrorMaskTypeV0/V1/V2 */
    public void setLoadingStyle(int style) {
        this.loadingStyle = style;
    }

    public void showLoading() {
        setState(STATE_LOADING);
    }

    public void showError() {
        setState(STATE_ERROR);
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    public void showEmpty(String text) {
        this.emptyText = text;
        setState(STATE_EMPTY);
    }

    public void showEmpty(int textRes, int drawableRes) {
        // A zero argument keeps the current value for that part. A non-zero text id also drops any
        // custom text through setEmptyTextId.
        if (textRes != 0) setEmptyTextId(textRes);
        if (drawableRes != 0) emptyDrawableId = drawableRes;
        setState(STATE_EMPTY);
    }

    public void showContent() {
        setState(STATE_CONTENT);
    }

    private void render() {
        setVisibility(state == STATE_CONTENT ? View.GONE : View.VISIBLE);
        progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        // Image and text share one visibility, and both show only for error or empty.
        int info = state == STATE_ERROR || state == STATE_EMPTY ? View.VISIBLE : View.GONE;
        image.setVisibility(info);
        text.setVisibility(info);
        if (state == STATE_ERROR) {
            image.setImageDrawable(errorDrawable != null ? errorDrawable
                    : ContextCompat.getDrawable(getContext(), R.drawable.icon_network));
            text.setText(R.string.common_load_error_retry);
        } else if (state == STATE_EMPTY) {
            image.setImageResource(emptyDrawableId);
            // TextUtils.isEmpty treats null and zero-length text alike, so either one falls back
            // to emptyTextId.
            if (!TextUtils.isEmpty(emptyText)) {
                text.setText(emptyText);
            } else {
                text.setText(emptyTextId);
            }
        }
    }
}
