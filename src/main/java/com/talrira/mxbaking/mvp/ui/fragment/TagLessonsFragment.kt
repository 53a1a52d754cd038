/*
 * Shows the lesson list for one tag: CommonLessonsFragment gets the tag id and title through these
 * overrides, which read the SubCategory that ARouter injection puts into tag.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.talrira.commonservice.entity.SubCategory
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import kotlin.jvm.JvmField

class TagLessonsFragment : CommonLessonsFragment() {
    companion object {
        fun newInstance(bundle: Bundle?): TagLessonsFragment {
            val fragment = TagLessonsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @JvmField
    @Autowired
    var tag: SubCategory? = null

    /**
     * A null tag or null id falls back to the default from longOrDefault.
     */
    override fun getTagId(): Long = tag?.id.longOrDefault()

    /**
     * The title is "标签" when the tag or its name is null.
     */
    override fun getTitle(): String = tag?.name.stringOrDefault("标签")
    override fun isLimitFree(): Int = 0

}
