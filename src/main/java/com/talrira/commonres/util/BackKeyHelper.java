/*
 * Static helpers that offer a back-key press to fragments implementing FragmentBackKeyListener.
 * The FragmentManager overload walks the manager's fragments from last to first and stops at the
 * first one that is visible and whose listener returns true; if none does, it pops the back stack
 * when one exists. The Fragment and FragmentActivity overloads pick the child or support manager
 * and delegate to it. The ViewPager overload asks only the current page's fragment and never
 * touches a back stack.
 */
package com.talrira.commonres.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrira.commonres.util.listen.FragmentBackKeyListener;

import java.util.List;

public class BackKeyHelper {

    private BackKeyHelper() {}

    /**
     * 获取需要处理回退键 Fragments
     *
     * @param fragmentManager 传入FragmentActivity.getSupportFragmentManager()
     */
    public static boolean innerFragmentsHandleBackPress(FragmentManager fragmentManager) {

        List<Fragment> list = fragmentManager.getFragments();

        if (list == null) {
            return false;
        }

        // Iterates from the end: with fragments [A, B, C], C is asked before B and A, and the loop
        // stops at the first true.
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment fragment = list.get(i);
            if (isFragmentBackHandled(fragment)) {
                return true;
            }
        }

        // nothing handled it: pop the back stack if there is one
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Returning true after the pop reports the press as consumed even though no fragment
            // handled it.
            fragmentManager.popBackStack();
            return true;
        }

        // False means no fragment handled it and the back stack was empty, leaving the press to
        // the caller.
        return false;
    }

    // 只处理可见的,只处理自定义接口的, 只处理直接接收的处理的
    public static boolean isFragmentBackHandled(Fragment fragment) {

        // Short-circuit evaluation means onBackKeyPressed runs only for a non-null fragment that
        // is visible, has the user-visible hint set and implements the listener.
        return fragment != null
                && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && (fragment instanceof FragmentBackKeyListener)
                && ((FragmentBackKeyListener) fragment).onBackKeyPressed();
    }

    public static boolean innerFragmentsHandleBackPress(Fragment fragment) {
        return innerFragmentsHandleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean innerFragmentsHandleBackPress(FragmentActivity fragmentActivity) {
        return innerFragmentsHandleBackPress(fragmentActivity.getSupportFragmentManager());
    }

    public static boolean innerFragmentsHandleBackPress(ViewPager viewPager) {

        // A missing pager or adapter returns false rather than throwing.
        if (viewPager == null) {
            return false;
        }

        PagerAdapter adapter = viewPager.getAdapter();

        if (adapter == null) {
            return false;
        }

        Fragment fragment = null;

        int curPos = viewPager.getCurrentItem();

        // Only the two fragment pager adapters are recognised; any other adapter leaves fragment
        // null, so isFragmentBackHandled returns false.
        if (adapter instanceof FragmentPagerAdapter) {
            fragment = ((FragmentPagerAdapter) adapter).getItem(curPos);
        } else if (adapter instanceof FragmentStatePagerAdapter) {
            fragment = ((FragmentStatePagerAdapter) adapter).getItem(curPos);
        }

        return isFragmentBackHandled(fragment);
    }
}
