/*
 * Shows a search field whose button opens a lesson detail screen for the number typed in, treating
 * that number as a lesson id. It also tracks whether the keyboard is open, so a tap with an empty
 * field only closes the keyboard.
 */
package com.talrira.mxbaking.mvp.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonres.NullActPresenter
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.hideKeyboardAndClearFocus
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.activity_preview_library.*

/**
 *    @desc :   预览讲义
 */
@Route(path = "/Main/PreviewLibraryActivity")
class PreviewLibraryActivity : MxBaseActivity<NullActPresenter>() {

    override fun getContentViewId(): Int = R.layout.activity_preview_library

    override fun initListener() {
        super.initListener()

        tv_search_library.setOnThrottleClickListener {
            // With the keyboard open and nothing typed, a tap just dismisses the keyboard; with it
            // closed, an empty field makes the tap do nothing.
            if (isKeyboardShow && et_search_library.text.isNullOrBlank()) {
                et_search_library.hideKeyboardAndClearFocus()
                return@setOnThrottleClickListener
            }
            if (et_search_library.text.isNullOrBlank()) {
                return@setOnThrottleClickListener
            }
            et_search_library.hideKeyboardAndClearFocus()
            // The input is treated as a lesson id. Text that is not a valid Long is ignored.
            val lessonId = et_search_library.text.toString().toLongOrNull() ?: return@setOnThrottleClickListener
            ArouterUtils.jumpLessonDetailActivity(this, lessonId)
        }
    }

    // Kept in step with the keyboard by onKeyboardChange and read only by the search button.
    private var isKeyboardShow = false

    override fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
        super.onKeyboardChange(isPopup, keyboardHeight)
        isKeyboardShow = isPopup

    }

    // Opts this screen into keyboard change callbacks, which keep isKeyboardShow current.
    override fun getEnableKeyboardListen(): Boolean = true

}
