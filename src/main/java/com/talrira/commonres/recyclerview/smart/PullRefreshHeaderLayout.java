/*
 * Classic header that can take its pulling prompt from the prhl_pull_string XML attribute. Each
 * constructor runs init after the super constructor, so XML text overrides the inherited default,
 * and then sets a zero finish duration.
 */
package com.talrira.commonres.recyclerview.smart;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.talrira.commonres.R;
import com.scwang.smart.refresh.header.ClassicsHeader;

import org.apache.commons.lang3.StringUtils;

public class PullRefreshHeaderLayout extends ClassicsHeader {

    public PullRefreshHeaderLayout(Context context) {
        super(context);
        init(context, null);
        setFinishDuration(0);
    }

    public PullRefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        setFinishDuration(0);
    }

    public PullRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context, attrs);
        setFinishDuration(0);
    }

    private void init(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null, so it skips attribute reading and keeps the
        // default prompt.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullRefreshHeaderLayout);
            String string = a.getString(R.styleable.PullRefreshHeaderLayout_prhl_pull_string);
            // isNotBlank rejects null, empty and whitespace-only values, so an attribute set to "
            // " keeps the default prompt.
            if (StringUtils.isNotBlank(string)) {
                REFRESH_HEADER_PULLING = string;
            }
            // Recycled whether or not a string was found, since the array is obtained on every
            // non-null attrs path.
            a.recycle();
        }
    }
}
