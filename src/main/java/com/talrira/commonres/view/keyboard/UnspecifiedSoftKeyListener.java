/*
 * Tracks soft keyboard show/dismiss on layouts where the visible frame bottom does not reliably
 * line up with the screen height. Each layout pass measures the keyboard as the larger of two
 * values: the shrink from the previous frame bottom, and the gap below the screen height. The pass
 * then flips a show flag and calls the held ISoftKeyView. Orientation changes are filtered out by
 * comparing with the orientation recorded at construction or at the last rotation. The largest
 * height seen is kept in a static field shared by every instance and saved through BaseSPTools.
 */
package com.talrira.commonres.view.keyboard;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonsdk.utils.BaseSPTools;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

/**
 * 全面屏键盘监听
 */

public class UnspecifiedSoftKeyListener<T> implements ViewTreeObserver.OnGlobalLayoutListener {
    public static String TAG = UnspecifiedSoftKeyListener.class.getSimpleName();

    public static int mHeightDiff;
    private WeakReference<T> mReference;

    private boolean isSoftKeyShow = false;
    /**
     * Starts at the screen height, so the first pass measures the drop from the full screen.
     */
    private int preBottom = ScreenUtils.getScreenHeight();
    /**
     * Set from the host in the constructor; if there is no root view it stays 0 and the first pass
     * is then filtered as a rotation.
     */
    private int preOritation = 0;//上一次的屏幕方向

    public UnspecifiedSoftKeyListener(T activityReference) {
        this.mReference = new WeakReference<>(activityReference);

        if (activityReference instanceof ISoftKeyView && ((ISoftKeyView) activityReference).getWatchRootView() != null) {
            ISoftKeyView softKeyView = (ISoftKeyView) activityReference;
            preOritation = softKeyView.getWatchRootView().getContext().getResources().getConfiguration().orientation;
        }
    }

    public int getHeightDiff() {

        return mHeightDiff;
    }

    @Override
    public void onGlobalLayout() {
        if (!(mReference.get() instanceof ISoftKeyView)) return;

        ISoftKeyView view = (ISoftKeyView) mReference.get();

        if (view.getWatchRootView() == null) return;

        int curOritation = view.getWatchRootView().getContext().getResources().getConfiguration().orientation;//获取当前屏幕方向

        // 100dp converted to pixels; this is the keyboard threshold in both directions.
        int keyboardHeightThreshold = SizeUtils.dp2px(100);

        Rect rect = new Rect();
        view.getWatchRootView().getWindowVisibleDisplayFrame(rect);
        int dm_hight = ScreenUtils.getScreenHeight();

        int heightDiff = Math.abs(dm_hight - rect.bottom);
        Logger.t(TAG).d("onGlobalLayout heightDiff is : ========== " + heightDiff + " ======= screenHeight is  :==== " + dm_hight + "======== r.bottom :===" + rect.bottom);

        // A rotation pass only records the new orientation and bottom, so the next pass compares
        // with the rotated frame.
        if (this.preOritation != curOritation) {//当前屏幕方向不同,表示当前为翻转屏幕监听，无需进行键盘引起的布局高度的测量
            Logger.t(TAG).d("onGlobalLayout 过滤转屏!");
            this.preOritation = curOritation;
            this.preBottom = rect.bottom;
            return;
        }

        // Example: the previous bottom is 2340, the new bottom is 1400 and the screen height is
        // 2340; both values are 940, so heightDiff is 940. When the frame grows or stays the same,
        // only the gap below the screen height is used.
        if (rect.bottom < this.preBottom) {//没有统一完全可靠的键盘高度测量方法，此方法使用本次布局可视区域的底部坐标和上一次布局底部坐标的差值，取两种计算值中的最大值
            heightDiff = Math.abs(rect.bottom - this.preBottom);
            heightDiff = Math.max(heightDiff, Math.abs(dm_hight - rect.bottom));
        }

        this.preBottom = rect.bottom;
        Logger.t(TAG).d("onGlobalLayout r.bottom heightDiff:===" + heightDiff);

        // Takes the maximum, so the stored height only ever grows, even across instances.
        mHeightDiff = Math.max(heightDiff, mHeightDiff);

        // A diff equal to the threshold neither shows nor dismisses.
        if (isSoftKeyShow) {
            if (heightDiff < keyboardHeightThreshold) {
                isSoftKeyShow = false;

                view.onSoftKeyDismiss();
                Logger.t(TAG).d("onGlobalLayout onSoftKeyDismiss");
            }
        } else {
            if (heightDiff > keyboardHeightThreshold) {
                isSoftKeyShow = true;

                view.onSoftKeyShow();
                if (mHeightDiff > 100) {
                    BaseSPTools.Device.INSTANCE.setKeyBoardHeight(mHeightDiff);
                }

                Logger.t(TAG).d("onGlobalLayout onSoftKeyShow");
            }
        }
    }
}
