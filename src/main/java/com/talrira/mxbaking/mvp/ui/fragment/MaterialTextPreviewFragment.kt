/*
 * Shows one text material, taken from the arguments, as selectable text with clickable links. An
 * edit action appears in the title bar only when the flag argument is true. initView uses the
 * fields set in initParam, so it needs that to run first. The fragment registers for EventBus, and
 * a MaterialEventModel with ACTION_UPDATE sends it back through the activity, so an update closes
 * this preview.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.Titlebar
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.event.MaterialEventModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.imsdk.utils.interceptHyperLink
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.MaterialTextPreviewPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.DaggerMaterialTextPreviewComponent
import com.talrira.mxbaking.module.MaterialTextPreviewModule
import com.talrira.mxbaking.contract.MaterialTextPreviewView

class MaterialTextPreviewFragment : MxBaseFragment<MaterialTextPreviewPresenter>(), MaterialTextPreviewView {

    /**
     * Stays null when the "extra_info" argument is missing, and then the title and content are set
     * to null.
     */
    private var mMaterialInfo: MaterialInfo? = null
    /**
     * Defaults to false, which hides the edit action when the flag is missing.
     */
    private var mCanEdit = false

    override fun getContentViewId(): Int = R.layout.fragment_material_text_preview

    override fun setupFragmentComponent(appComponent: AppComponent) {

        DaggerMaterialTextPreviewComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .materialTextPreviewModule(MaterialTextPreviewModule(this))
                .build()
                .inject(this)
    }

    override fun initParam() {
        super.initParam()
        arguments?.let {
            mMaterialInfo = it.getParcelable("extra_info")
            mCanEdit = it.getBoolean("extra_bool")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<Titlebar>(R.id.title_bar).middleTextView.text = mMaterialInfo?.name
        if (mCanEdit) {
            requireView().findViewById<Titlebar>(R.id.title_bar).rightTextView.visibility = View.VISIBLE
            requireView().findViewById<Titlebar>(R.id.title_bar).rightTextView.setOnThrottleClickListener {
                val context = this.context
                if (context != null) {
                    // orDefault gives fallback ids when mMaterialInfo is null, and the context
                    // check skips navigation while detached.
                    ArouterUtils.gotoMaterialTextEdit(context, mMaterialInfo?.program_id.orDefault(), mMaterialInfo?.group_id.orDefault(), mMaterialInfo)
                }
            }
        } else {
            requireView().findViewById<Titlebar>(R.id.title_bar).rightTextView.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_content).setTextIsSelectable(true);
        // autoLinkMask must be set before the text, because TextView applies link detection when
        // text is set; Linkify.ALL covers web, email, phone and map matches.
        requireView().findViewById<TextView>(R.id.tv_content).autoLinkMask=Linkify.ALL;
        requireView().findViewById<TextView>(R.id.tv_content).setLinkTextColor(ColorUtils.getColor(R.color.c_1a3476));
        requireView().findViewById<TextView>(R.id.tv_content).text = mMaterialInfo?.content
        // This runs after the text is set, so the linked text already exists.
        interceptHyperLink(requireView().findViewById<TextView>(R.id.tv_content))
    }

    /**
     * Returning true registers the fragment so onMaterialUpdate receives events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread because the handler touches the activity; events with any other
     * action are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaterialUpdate(model: MaterialEventModel) {
        if (model.action == MaterialEventModel.ACTION_UPDATE) {
            activity?.onBackPressed()
        }
    }

    companion object {

        private const val TAG = "MaterialTextPreviewFragment"

        fun newInstance(bundle: Bundle? = null): MaterialTextPreviewFragment {
            return MaterialTextPreviewFragment().apply {
                arguments = bundle
            }
        }
    }

}
