/*
 * Configures CommonLessonsFragment for limited-free lessons: the title comes from
 * R.string.limit_free, the tag id is -1 and isLimitFree returns 1. newInstance sets the given
 * bundle, even null, as arguments.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle

import com.blankj.utilcode.util.StringUtils
import com.talrira.mxbaking.R

class LimitFreeLessonsFragment : CommonLessonsFragment() {

    override fun getTitle(): String {
        return StringUtils.getString(R.string.limit_free)
    }

    override fun getTagId(): Long {
        return -1
    }

    override fun isLimitFree(): Int {
        return 1
    }

    companion object {
        fun newInstance(bundle: Bundle?): LimitFreeLessonsFragment {
            val fragment = LimitFreeLessonsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
