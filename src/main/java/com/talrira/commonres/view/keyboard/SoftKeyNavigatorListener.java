/*
 * Watches layout passes and compares the bottom of the visible window frame with the screen height
 * to tell keyboard show/dismiss apart from navigation bar show/hide. Each change is reported to
 * the held ISoftKeyNavigatorView. The keyboard height is kept in a static field shared by every
 * instance and saved through BaseSPTools when the keyboard appears. The host is held weakly, and a
 * pass is skipped if the host is gone, is not an ISoftKeyNavigatorView, or has no root view.
 */
package com.talrira.commonres.view.keyboard;

import android.graphics.Rect;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talrira.commonsdk.utils.BaseSPTools;

import java.lang.ref.WeakReference;

public class SoftKeyNavigatorListener<T> implements ViewTreeObserver.OnGlobalLayoutListener {
    public static String TAG = SoftKeyNavigatorListener.class.getSimpleName();

    /**
     * Static, so every instance reads and writes one value: the last keyboard height, with any
     * navigation bar height taken out.
     */
    public static int mHeightDiff;
    private WeakReference<T> activityReference;

    private int mPreHeightDiff;
    private boolean isSoftKeyShow = false;

    private int mScreenRealHeight;
    private int mNavigatorHeight;

    public SoftKeyNavigatorListener(T activityReference) {
        this.activityReference = new WeakReference<>(activityReference);
    }

    public int getHeightDiff() {

        return mHeightDiff;
    }

    @Override
    public void onGlobalLayout() {
        if (!(activityReference.get() instanceof ISoftKeyNavigatorView)) return;

        ISoftKeyNavigatorView view = (ISoftKeyNavigatorView) activityReference.get();

        if (view.getWatchRootView() == null) return;

        Rect r = new Rect();
        view.getWatchRootView().getWindowVisibleDisplayFrame(r);

        // 100dp in pixels; at density 3 this is 300px.
        int heightThreshold = (int) (100 * view.getWatchRootView().getResources().getDisplayMetrics().density);

        if (mScreenRealHeight <= 0) {
            mScreenRealHeight = ScreenUtils.getScreenHeight();
        }

        // Example: screen height 2340 and frame bottom 2214 give 126, which is below a 300px
        // threshold, so it is treated as a navigation bar and not a keyboard.
        int heightDiff = Math.abs(mScreenRealHeight - r.bottom);
        if (mNavigatorHeight <= 0) {//nav bar height
            mNavigatorHeight = BarUtils.getNavBarHeight();
        }

        // Once a bar height is known, it grows to the largest small diff seen, so a nav bar
        // slightly taller than reported still matches later.
        if (heightDiff<heightThreshold){
            if (mNavigatorHeight>0){
                mNavigatorHeight=Math.max(mNavigatorHeight,heightDiff);
            }
        }

        // A move between 0 and exactly the bar height, in either direction, is a pure navigation
        // bar toggle.
        if ((mPreHeightDiff==0 && heightDiff==mNavigatorHeight)||
                (mPreHeightDiff==mNavigatorHeight &&heightDiff==0) ){//nav bar
            boolean isShowNavBar=heightDiff==mNavigatorHeight;
            view.onBottomNavigatorChange(isShowNavBar,mNavigatorHeight);
        }
        // Example: with the bar showing, the previous diff is 126; if the keyboard then gives
        // 1026, the keyboard height stored is 900. A jump of exactly the bar height while the
        // keyboard is up is reported as a bar toggle, and the stored height is kept.
        if (heightDiff>heightThreshold){
            if (mPreHeightDiff==0){
                mHeightDiff = heightDiff;
             }else if (mPreHeightDiff==mNavigatorHeight){
                mHeightDiff = heightDiff-mNavigatorHeight;
            } else if (mPreHeightDiff > heightThreshold && Math.abs(heightDiff-mPreHeightDiff) == mNavigatorHeight) {//nav bar 引起的变化
                boolean isShowNavBar=heightDiff>mPreHeightDiff;
                view.onBottomNavigatorChange(isShowNavBar,mNavigatorHeight);
            }else if (Math.abs(mHeightDiff - heightDiff) != mNavigatorHeight) {
                mHeightDiff = heightDiff;
            }

        }

        // Stored only after the branches above, because they all compare against the previous
        // pass.
        mPreHeightDiff=heightDiff;
        Log.d(TAG, "onGlobalLayout heightDiff is : ========== " + heightDiff + " ======= mHeightDiff is : ==== " + mHeightDiff);

        // The flag means each show or dismiss is reported once per change; a diff exactly equal to
        // the threshold changes nothing.
        if (isSoftKeyShow) {
            if (heightDiff < heightThreshold) {
                isSoftKeyShow = false;

                view.onSoftKeyDismiss();
                Log.d(TAG, "onGlobalLayout onSoftKeyDismiss");
            }
        } else {
            if (heightDiff > heightThreshold) {
                isSoftKeyShow = true;

                view.onSoftKeyShow();
                // Heights of 100px or less are not saved.
                if (mHeightDiff > 100) {
                    BaseSPTools.Device.INSTANCE.setKeyBoardHeight(mHeightDiff);
                }
                Log.d(TAG, "onGlobalLayout onSoftKeyShow");
            }
        }
    }
}
