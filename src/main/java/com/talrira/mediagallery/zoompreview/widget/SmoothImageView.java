/*
 * An image view that animates between a thumbnail rectangle and its own full bounds, and lets a
 * single-finger downward drag dismiss it. Callers set the thumbnail rect, and optionally the
 * soft-key height, before calling transformIn or transformOut. Both animations pivot at the
 * top-left corner, so translation equals the thumb's left/top and scale equals thumb size over
 * view size. Dragging only runs while setDrag(true) is set and the image is not zoomed past
 * minimumScale. All other touches go to a GestureDetector, which sorts single taps into view,
 * photo and outside-photo callbacks. downY and dragging hold the drag state across events, and
 * bgAlpha keeps the last background alpha.
 */
package com.talrira.mediagallery.zoompreview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 预览大图：从缩略图位置放大进入（transformIn）、缩回退出（transformOut），
 * 可下拉拖动退出（拖动时按距离回调透明度），区分点在图片内/外的单击。
 */
public class SmoothImageView extends AppCompatImageView {

    /**
     * Of these values, this class passes only STATE_IN and STATE_OUT to listeners.
     */
    public enum Status {STATE_NORMAL, STATE_IN, STATE_OUT, STATE_MOVE}

    /**
     * Called when an enter or exit animation ends, with the matching Status.
     */
    public interface TransformListener {
        void onTransform(Status status);
    }

    /**
     * Receives 0 to 255. Values drop below 255 while the image is dragged down, and a spring-back
     * ends by sending 255.
     */
    public interface OnAlphaChangeListener {
        void onAlphaChange(int alpha);
    }

    /**
     * Asked to dismiss when a drag is released past 20% of the view height; the view does not
     * animate out by itself.
     */
    public interface OnTransformOutListener {
        void onTransformOut();
    }

    /**
     * Called after a short drag has sprung back to its resting place.
     */
    public interface OnMoveToOldPosListener {
        void onMoveToOldPos();
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * x and y are fractions of the displayed image, from 0 at its left/top edge to 1 at its
     * right/bottom edge.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    public interface OnOutsidePhotoTapListener {
        void onOutsidePhotoTap(ImageView imageView);
    }

    /**
     * Milliseconds used for every animation this view starts.
     */
    private static final int ANIM_DURATION = 300;
    /**
     * Share of the view height a drag must pass for release to dismiss. On a 2000px-tall view that
     * means more than 400px.
     */
    private static final float MAX_TRANSLATE_Y_RATIO = 0.2f;

    private final GestureDetector gestureDetector;
    private boolean isDrag;
    /**
     * The image counts as not zoomed at or below this scale, and only then can it be dragged.
     */
    private float minimumScale = 1f;
    private Rect thumbRect;
    /**
     * Only transformIn uses this value: it divides the thumb height by the view height minus this
     * value.
     */
    private int softKeyHeight;
    /**
     * Screen Y of the finger at ACTION_DOWN. Raw coordinates are used so the view's own
     * translation during the drag does not shift the reference.
     */
    private float downY;
    /**
     * Set once a move pulls downward. At release it decides between dismiss/spring-back and
     * passing the event on as a possible tap.
     */
    private boolean dragging;
    private boolean needBgTrans;
    /**
     * Last clamped alpha from refreshTransform, reused when setNeedBgTrans turns the background
     * on.
     */
    private int bgAlpha = 255;
    private OnAlphaChangeListener alphaChangeListener;
    private OnTransformOutListener transformOutListener;
    private OnMoveToOldPosListener moveToOldPosListener;
    private OnViewTapListener viewTapListener;
    private OnPhotoTapListener photoTapListener;
    private OnOutsidePhotoTapListener outsidePhotoTapListener;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // onDown returns true so the detector keeps tracking the gesture and can report taps.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // A confirmed single tap fires only after the double-tap timeout passes without a
            // second tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The view callback fires for every confirmed tap. After it, at most one of the
                // photo or outside-photo callbacks fires.
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(SmoothImageView.this, e.getX(), e.getY());
                }
                // A null rect, which means no drawable is set, counts as a tap outside the photo.
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        // For an image shown at left 100 with width 800, a tap at x 500 gives (500
                        // - 100) / 800 = 0.5.
                        photoTapListener.onPhotoTap(SmoothImageView.this,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    }
                } else if (outsidePhotoTapListener != null) {
                    outsidePhotoTapListener.onOutsidePhotoTap(SmoothImageView.this);
                }
                return true;
            }
        });
    }

    /** 图片在控件中的显示区域 */
    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        // Starts from the drawable's intrinsic size and maps it through the image matrix, which
        // carries the FIT_CENTER scale and offset.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        // The image matrix maps into the content area, so padding is added to get view
        // coordinates.
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    /** 为 true 时控件底色为黑，透明度随拖动/变换的 alpha 变化 */
    public void setNeedBgTrans(boolean needBgTrans) {
        this.needBgTrans = needBgTrans;
        setBackgroundColor(needBgTrans ? Color.argb(bgAlpha, 0, 0, 0) : Color.TRANSPARENT);
    }

    /** 从外部拖动后的位置（平移 x/y、缩放 scale、底色 alpha）接着做变换，如随后的 transformOut */
    public void refreshTransform(int x, int y, int alpha, float scale) {
        // These set view properties directly, so a following transformOut animates from this pose.
        setTranslationX(x);
        setTranslationY(y);
        setScaleX(scale);
        setScaleY(scale);
        // Clamped to 0..255, so 300 becomes 255 and -5 becomes 0.
        bgAlpha = Math.max(0, Math.min(255, alpha));
        if (needBgTrans) setBackgroundColor(Color.argb(bgAlpha, 0, 0, 0));
    }

    public void transformOut() {
        transformOut(null);
    }

    public void setDrag(boolean drag) {
        this.isDrag = drag;
    }

    public void setMinimumScale(float scale) {
        this.minimumScale = scale;
    }

    /** 当前是否处于最小缩放（未放大），只有此时单击/拖动才退出 */
    public boolean checkMinScale() {
        // Only scaleX is compared.
        return getScaleX() <= minimumScale;
    }

    public void setThumbRect(Rect thumbRect) {
        this.thumbRect = thumbRect;
    }

    public void setSoftKeyHeight(int softKeyHeight) {
        this.softKeyHeight = softKeyHeight;
    }

    public void setAlphaChangeListener(OnAlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    public void setTransformOutListener(OnTransformOutListener listener) {
        this.transformOutListener = listener;
    }

    public void setOnMoveToOldPosListener(OnMoveToOldPosListener listener) {
        this.moveToOldPosListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        this.outsidePhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zoomed in, drag handling is skipped and the whole gesture goes to the detector.
        if (isDrag && checkMinScale()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - downY;
                    // Only a one-finger downward pull drags. Upward or multi-finger moves fall
                    // through to the detector.
                    if (dy > 0 && event.getPointerCount() == 1) {
                        dragging = true;
                        // The view follows the finger exactly: a finger 150px below downY moves
                        // the view down 150px.
                        setTranslationY(dy);
                        notifyAlpha(dy);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        // Past the threshold, the dismiss is handed to the listener. With no
                        // listener set, the view springs back instead.
                        if (getTranslationY() > getHeight() * MAX_TRANSLATE_Y_RATIO && transformOutListener != null) {
                            transformOutListener.onTransformOut();
                        } else {
                            moveToOldPos();
                        }
                        // The release is not passed to the detector, so a drag never also counts
                        // as a tap.
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // Answering true keeps this view as the target for the rest of the gesture.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void notifyAlpha(float dy) {
        // An unmeasured view, with zero height, reports nothing.
        if (alphaChangeListener == null || getHeight() == 0) return;
        // On a 1000px-tall view, a 250px drag gives ratio 0.25 and alpha (int)(255 × 0.75) = 191.
        // The ratio is capped at 1, so alpha never goes below 0.
        float ratio = Math.min(1f, dy / getHeight());
        alphaChangeListener.onAlphaChange((int) (255 * (1f - ratio)));
    }

    private void moveToOldPos() {
        // Only Y is animated back; alpha jumps to 255 in one step when the animation ends.
        animate().translationY(0).setDuration(ANIM_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (alphaChangeListener != null) alphaChangeListener.onAlphaChange(255);
                if (moveToOldPosListener != null) moveToOldPosListener.onMoveToOldPos();
            }
        }).start();
    }

    /** 进入动画：从缩略图所在位置放大到全屏 */
    public void transformIn(final TransformListener listener) {
        setVisibility(VISIBLE);
        // Without a thumb rect, or before layout, no start pose is set and the animation runs from
        // the view's current pose.
        if (thumbRect != null && getWidth() > 0 && getHeight() > 0) {
            // Example: a 200×150 thumb at (40, 300) in a 1000×1600 view with 100px of soft keys
            // starts translated to (40, 300) at scale 0.2 × 0.1.
            setPivotX(0);
            setPivotY(0);
            setTranslationX(thumbRect.left);
            setTranslationY(thumbRect.top);
            setScaleX((float) thumbRect.width() / getWidth());
            setScaleY((float) thumbRect.height() / Math.max(1, getHeight() - softKeyHeight));
        }
        animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) listener.onTransform(Status.STATE_IN);
                    }
                }).start();
    }

    /** 退出动画：缩回缩略图所在位置（没有位置时淡出） */
    public void transformOut(final TransformListener listener) {
        // Same pose math as transformIn, except the height ratio uses the full view height.
        if (thumbRect != null && getWidth() > 0 && getHeight() > 0) {
            setPivotX(0);
            setPivotY(0);
            animate().translationX(thumbRect.left).translationY(thumbRect.top)
                    .scaleX((float) thumbRect.width() / getWidth())
                    .scaleY((float) thumbRect.height() / getHeight());
        } else {
            // With no thumb rect or no size, the view fades out in place instead.
            animate().alpha(0f);
        }
        // Duration and listener apply to the property changes queued above on the same animator.
        // setListener also replaces any listener left over from an earlier animation on this view.
        animate().setDuration(ANIM_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onTransform(Status.STATE_OUT);
            }
        }).start();
    }
}
