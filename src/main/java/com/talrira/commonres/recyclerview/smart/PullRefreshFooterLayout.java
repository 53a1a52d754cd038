/*
 * Classic footer whose no-more-data text is loaded from a string resource in every constructor and
 * can be replaced later through setNoMoreFooterText. Each constructor also sets a zero finish
 * duration.
 */
package com.talrira.commonres.recyclerview.smart;

import android.content.Context;
import android.util.AttributeSet;

import com.talrira.commonres.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;

public class PullRefreshFooterLayout extends ClassicsFooter {

    public PullRefreshFooterLayout(Context context) {
        super(context);
        initView(context);
    }

    public PullRefreshFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullRefreshFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initView(context);
    }

    public void setNoMoreFooterText(String noMoreFooterText) {
        // Writes the inherited text field directly, overriding the resource string set during
        // construction.
        REFRESH_FOOTER_NOTHING = noMoreFooterText;
    }

    private void initView(Context context) {
        // Runs after the super constructor, so it replaces whatever no-more text the base class
        // set.
        REFRESH_FOOTER_NOTHING = context.getString(com.talrira.commonres.R.string.pull_footer_nothing);
        setFinishDuration(0);
    }
}
