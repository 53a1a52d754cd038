package com.talrira.mxbaking.mvp.ui.fragment

import android.view.View
import android.widget.EditText
import com.jess.arms.integration.EventBusManager
import com.jess.arms.mvp.IPresenter
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.ChatCommon
import com.talrira.commonservice.entity.event.ChatCommonEvt
import com.talrira.mxbaking.R

/**
 * A new common phrase: the text typed is posted as a ChatCommonEvt (add), which the chat input panel adds to
 * its list and stores; a blank text keeps the page open.
 */
class AddCommonPhraseFragment : MxBaseFragment<IPresenter>() {

    override fun getContentViewId() = R.layout.fragment_add_common_phrase

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<View>(R.id.left_button).setOnThrottleClickListener { activity?.finish() }
        view.findViewById<View>(R.id.right_button).setOnThrottleClickListener {
            // Trimmed, so a text of only spaces counts as blank and the page stays open.
            val text = view.findViewById<EditText>(R.id.et_content).text.toString().trim()
            if (text.isNotEmpty()) {
                // Posted before finishing; the receiving panel adds and stores the phrase, and
                // this page keeps nothing.
                EventBusManager.getInstance().post(ChatCommonEvt(ChatCommon(text = text)))
                activity?.finish()
            }
        }
    }
}
