/*
 * Account-cancellation screen: a throttled tap on the submit view requires a reason radio button
 * to be checked, then depends only on network state, with no presenter call in the handler. When
 * connected it shows the loading indicator, a success toast and closes the host activity;
 * otherwise it shows a warning. setupFragmentComponent builds the Dagger component with this
 * fragment as the module's view, which injects the presenter.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.blankj.utilcode.util.NetworkUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.AccountDestoryPresenter
import com.talrira.mxbaking.di.DaggerAccountDestroyComponent
import com.talrira.mxbaking.module.AccountDestroyModule
import com.talrira.mxbaking.contract.AccountDestroyView

class AccountDestoryFragment : MxBaseFragment<AccountDestoryPresenter>(),
    AccountDestroyView {

    override fun initListener() {
        super.initListener()
        // The non-null assertions throw if the fragment has no view yet, so this listener must be
        // registered after the layout is created.
        view?.findViewById<View>(R.id.destory_submit)!!.setOnThrottleClickListener{
            val checkedId =
                view?.findViewById<RadioGroup>(R.id.radio_destory_reason)!!.checkedRadioButtonId
            // RadioGroup reports -1 when no button is checked, so submission is refused until a
            // reason is picked.
            if(checkedId == -1){
                ToastUtils.showWarning("请选择注销原因!")
            }else{
                // The loading indicator is shown only when connected and is not hidden here;
                // when offline a warning is shown instead.
                if(NetworkUtils.isConnected()) {
                    showLoading()
                    ToastUtils.showSuccess("已提交申请!")
                    // Safe call: if the fragment is already detached there is no activity and
                    // nothing is closed.
                    activity?.finish()
                } else {
                    ToastUtils.showWarning("网络不可用,请检查网络!")
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerAccountDestroyComponent
            .builder().appComponent(appComponent)
            .accountDestroyModule(AccountDestroyModule(this))
            .build().inject(this)
    }

    override fun getContentViewId(): Int = R.layout.frag_account_destory

    override fun killMyself() {
        // Explicitly uses AccountDestroyView's implementation rather than the one inherited from
        // MxBaseFragment.
        super<AccountDestroyView>.killMyself()
    }
    companion object {
        private const val TAG = "AccountDestoryFragment"
        /**
         * With no argument the fragment's arguments stay null.
         */
        fun newInstance(dataBundle: Bundle? = null):AccountDestoryFragment{
            return AccountDestoryFragment().apply {
                arguments = dataBundle
            }
        }
    }
}
