/*
 * Drives the "mine" tab, which shows a user header, a VIP card and a list of entries that open
 * other screens. initView forces the training-camp and collection entries to be clickable and
 * enabled, then renders the header once. initListener attaches the click handlers and the share
 * channel. updateViews re-reads the User state whenever a user-update, login or logout UserEvt
 * arrives on the main thread, and onResume asks UserManager for a refresh only when someone is
 * logged in. The customer-service dialog is kept in mDialog so that a successful share response
 * can close it, and onDestroyView tears down the presenters and releases the share service.
 */
package com.talrira.mxbaking

import com.talrira.commonres.NullFragPresenter
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ColorUtils
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.CircleImageView
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.ShareResponse
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.VipPurchaseGuard
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.share.ShareChannel
import com.talrira.commonservice.utils.showCustomerServiceDialog
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.mvp.presenter.EmptyPresenter
import com.talrira.mxbaking.mvp.presenter.PayPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineTabFragment : MxBaseFragment<NullFragPresenter>() {

    /**
     * Set through injection. Every use below is null-safe, so if the field stays null, the share
     * channel, share panel and release calls are skipped without error.
     */
    @JvmField
    @Autowired
    var share: IShare? = null

    /**
     * Lazy, so it is built on first access; onDestroyView reaches it, which creates it if nothing
     * has used it before.
     */
    private val mPayPresenter: PayPresenter by lazy {
        PayPresenter()
    }

    private val mineTabPresenter: EmptyPresenter by lazy {
        EmptyPresenter()
    }

    override fun initParam() {
        super.initParam()
        injectFragment()
    }

    override fun initView(view: View) {
        super.initView(view)
        Log.d("MineTabFragment", "initView called")

        // 确保training_camp按钮可以正常显示和点击
        requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_training_camp).apply {
            // Setting these flags in code overrides whatever the layout declares, so a
            // non-clickable or disabled attribute in the XML cannot block the listeners attached
            // in initListener.
            isClickable = true
            isFocusable = true
            isEnabled = true
        }

        // 确保collection按钮也正常
        requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_collection).apply {
            isClickable = true
            isFocusable = true
            isEnabled = true
        }

        // Only logs; the three repeated lookups return the same view and change nothing.
        Log.d("MineTabFragment", "tv_training_camp: visible=${requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_training_camp).visibility}, clickable=${requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_training_camp).isClickable}, enabled=${requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_training_camp).isEnabled}")
        updateViews()
    }

    /**
     * updateViews has three outcomes: a logged-out layout that returns early, a logged-in VIP
     * layout, and a logged-in non-VIP layout. The two logged-in outcomes share the visibility
     * settings at the end. The method runs again on every matching event, so each branch must
     * reset whatever a previous branch may have set on the same views.
     */
    @SuppressLint("SetTextI18n")
    private fun updateViews() {
        // The logged-out branch sets every view itself, because its return skips the shared
        // visibility settings at the end of the method.
        if (!User.isLogin()) {
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_name)
                .text = "登录"
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_name)
                .setCompoundDrawables(null, null, null, null)
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_name)
                .compoundDrawablePadding = 0
            requireView().findViewById<TextView>(R.id.tv_passport).text = "登陆后使用更多功能"

            requireView().findViewById<ImageView>(R.id.iv_vip_hat).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.iv_avatar)
                .setBorderColor(ColorUtils.getColor(R.color.transparent))

            // 填充VIP信息
            requireView().findViewById<TextView>(R.id.tv_immediately_purchase).text = "立即开通"
            requireView().findViewById<TextView>(R.id.tv_vip_sub_title).text = "您当前尚未开通甜坊VIP"

            // Putting the default avatar back keeps a previously loaded user picture from staying
            // on screen after logout.
            requireView().findViewById<CircleImageView>(R.id.iv_avatar).setImageResource(R.drawable.ic_student_avatar)
            requireView().findViewById<TextView>(R.id.tv_coming_count).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_teacher_mode).visibility = View.GONE
            // 课程、内容库隐藏
            requireView().findViewById<ConstraintLayout>(R.id.cl_lesson).visibility = View.GONE

            requireView().findViewById<AppCompatTextView>(R.id.tv_training_camp).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tv_collection).visibility =
                View.VISIBLE

            requireView().findViewById<View>(R.id.v_collection).visibility = View.GONE
            requireView().findViewById<View>(R.id.v_works).visibility = View.GONE
            requireView().findViewById<View>(R.id.v_notes).visibility = View.GONE

            // 我的预习库、我的作业上库、我的问答
            requireView().findViewById<View>(R.id.tv_preview_library).visibility = View.GONE
            requireView().findViewById<View>(R.id.tv_correcting_homework).visibility = View.GONE
            requireView().findViewById<View>(R.id.tv_qa).visibility = View.GONE
            return
        }
        // If User.user is null, the passport text and avatar keep their previous values, while the
        // nickname below is still assigned.
        User.user?.let {
            requireView().findViewById<TextView>(R.id.tv_passport).text =
                getString(R.string.format_empty_id, it.passport)
            // avatar
            ImageLoader2.loadWithListener(requireView().findViewById<ImageView>(R.id.iv_avatar), it.avatar)
        }
        requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_name)
            .text = User.nickname

        if (User.isActiveVip()) {
            // When the user is an active VIP but User.info or its privilege is null, the method
            // returns here. That skips the name icon, the VIP card texts and the shared visibility
            // settings below, so those views keep what they showed before (the layout defaults on
            // the first render).
            User.info?.privilege ?: return  // 判断是否有vip的相关信息传递过来, 没有的话,是不会显示正常信息....
            // 昵称后的"小帽子"
            val drawable =
                ResourcesCompat.getDrawable(resources, R.drawable.bg_mine_qualification, null)
            // setCompoundDrawablesWithIntrinsicBounds sizes the icon from the drawable itself and
            // places it after the nickname, 5 dp away from the text.
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_name)
                .setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_name)
                .compoundDrawablePadding = 5.dpToPx()

            requireView().findViewById<ImageView>(R.id.iv_vip_hat).visibility = View.VISIBLE
            requireView().findViewById<CircleImageView>(R.id.iv_avatar)
                .setBorderColor(ColorUtils.getColor(R.color.c_ffc194))
            // 填充VIP信息
            requireView().findViewById<TextView>(R.id.tv_immediately_purchase).text = "续费"
            // This reads User.privilege, which is a separate accessor from the check above. If it
            // is null, or formatMillis yields null, the subtitle becomes an empty string instead
            // of an expiry date.
            requireView().findViewById<TextView>(R.id.tv_vip_sub_title).text = User.privilege?.let {
                it.member_end_time.formatMillis("有效期至yyyy-MM-dd") ?: ""
            } ?: ""

        } else {
            // The non-VIP path undoes the hat icon, the hat image and the coloured avatar border,
            // for example when a VIP membership has lapsed since the last render.
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_name)
                .setCompoundDrawables( null, null, null,null)
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_name)
                .compoundDrawablePadding = 0

            requireView().findViewById<TextView>(R.id.tv_immediately_purchase).text = "立即开通"
            requireView().findViewById<TextView>(R.id.tv_vip_sub_title).text = "您当前尚未开通甜坊VIP"
            requireView().findViewById<ImageView>(R.id.iv_vip_hat).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.iv_avatar)
                .setBorderColor(ColorUtils.getColor(R.color.transparent))
        }

        // These visibility settings are shared by both logged-in outcomes and match the logged-out
        // branch: only training camp and collection stay visible. The notes and settings entries
        // are never touched by this method.
        requireView().findViewById<LinearLayout>(R.id.ll_teacher_mode).visibility = View.GONE
        // 课程、内容库隐藏
        requireView().findViewById<ConstraintLayout>(R.id.cl_lesson).visibility = View.GONE


        requireView().findViewById<AppCompatTextView>(R.id.tv_training_camp).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_collection).visibility = View.VISIBLE

        requireView().findViewById<View>(R.id.v_collection).visibility = View.GONE
        requireView().findViewById<View>(R.id.v_works).visibility = View.GONE
        requireView().findViewById<View>(R.id.v_notes).visibility = View.GONE

        // 我的预习库、我的作业上库
        requireView().findViewById<View>(R.id.tv_preview_library).visibility = View.GONE
        requireView().findViewById<View>(R.id.tv_correcting_homework).visibility = View.GONE
        requireView().findViewById<View>(R.id.tv_qa).visibility = View.GONE
    }

    /**
     * Most entries use setOnThrottleClickListener, but training camp uses a plain
     * setOnClickListener, so rapid repeated taps on it are not throttled.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        super.initListener()
        Log.d("MineTabFragment", "initListener called")

        // 开通/续费VIP 或 显示VIP过期时间
        requireView().findViewById<View>(R.id.cl_vip_container).setOnThrottleClickListener {
            // context may be null here, and it is passed through unchanged.
            VipPurchaseGuard.redirectToVipPurchase(context)
        }

        // Only a non-null response with resCode 0 closes the customer-service dialog; any other
        // response leaves it open, and item-click callbacks are ignored.
        share?.setChannel(object : ShareChannel {
            override fun onClickShareItemCallBack(isSucc: Boolean) {
            }

            override fun onShareResponse(shareResponse: ShareResponse?) {
                if (shareResponse != null && shareResponse.resCode == 0) {
                    mDialog?.dismiss()
                }
            }
        })
        requireView().findViewById<View>(R.id.tv_customer_service).setOnThrottleClickListener {
            // Each tap replaces mDialog with the newly shown dialog. The dialog's callback sets up
            // share with no progress, type 3 and the received url as its title, then opens the
            // panel.
            mDialog = showCustomerServiceDialog { _, url ->
                share?.apply {
                    setShowProgress(false)
                    setShareType(3)
                    setTitle(url)
                    showSharePanel(requireContext())
                }
            }
        }

        // 照片和昵称点击跳转
        requireView().findViewById<View>(R.id.user_info_anchor).setOnThrottleClickListener {
            // If the fragment has no context (detached), the tap does nothing.
            context?.let {
                ArouterUtils.jumpPersonalActivity(it)
            }
        }

        // "我的训练营"跳转
        Log.d("MineTabFragment", "Setting onClick listener for tv_training_camp")
        Log.d("MineTabFragment", "tv_training_camp view: ${requireView().findViewById<View>(R.id.tv_training_camp).javaClass.simpleName}, id=${requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_training_camp).id}, visible=${requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_training_camp).visibility}, clickable=${requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_training_camp).isClickable}")
        requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_training_camp).setOnClickListener {
            Log.d("MineTabFragment", "========== tv_training_camp CLICKED! ==========")
            LogHelper.logDebug(this, "MineTabFragment: tv_training_camp clicked, User.isLogin=${User.isLogin()}")

            // 优先使用fragment的context，为空时退回activity
            val context = this.context ?: this.activity
            if (context == null) {
                Log.e("MineTabFragment", "Context is null, cannot jump")
                LogHelper.logDebug(this, "MineTabFragment: context is null, cannot jump")
                Toast.makeText(this.context, "Context为空，无法跳转", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // An exception thrown by either jump is logged and shown in a toast instead of
            // propagating out of the click handler.
            try {
                // 判断是否已登录
                if (!User.isLogin()) {
                    Log.d("MineTabFragment", "User not logged in, jumping to login activity")
                    LogHelper.logDebug(this, "MineTabFragment: jumping to login activity")
                    ArouterUtils.jumpLoginActivity(context)
                } else {
                    Log.d("MineTabFragment", "User logged in, jumping to purchased tab activity")
                    LogHelper.logDebug(this, "MineTabFragment: jumping to purchased tab activity")
                    ArouterUtils.jumpPurchasedTabActivity(context)
                }
            } catch (e: Exception) {
                Log.e("MineTabFragment", "Error jumping activity: ${e.message}", e)
                LogHelper.logDebug(this, "MineTabFragment: error jumping activity: ${e.message}")
                e.printStackTrace()
                Toast.makeText(this.context, "跳转失败: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }

        // 我的收藏
        requireView().findViewById<View>(R.id.tv_collection).setOnThrottleClickListener {
            // This uses the same context fallback as training camp, but on failure it only logs
            // and shows no toast.
            val context = this.context ?: this.activity
            if (context == null) {
                LogHelper.logDebug(this, "MineTabFragment: context is null, cannot jump")
                return@setOnThrottleClickListener
            }
            if (!User.isLogin()) {
                ArouterUtils.jumpLoginActivity(context)
            } else {
                ArouterUtils.jumpCollectionsActivity(context)
            }
        }

        // 我的笔记
        requireView().findViewById<View>(R.id.tv_my_notes).setOnThrottleClickListener {
            // The notes entry opens login when no one is logged in, otherwise the note list; with
            // no context, neither happens.
            if (!User.isLogin()) {
                context?.let {
                    ArouterUtils.jumpLoginActivity(it)
                }
            } else {
                // 跳转到笔记列表页面
                context?.let {
                    ArouterUtils.jumpNoteListActivity(it)
                }
            }
        }
        
        // 设置
        requireView().findViewById<View>(R.id.tv_setting).setOnThrottleClickListener {
            context?.let {
                ArouterUtils.jumpSettingActivity(it)
            }
        }
    }

    /**
     * Holds the last customer-service dialog opened from the tap above so the share channel can
     * dismiss it. It is not cleared after dismissal.
     */
    private var mDialog: MaterialDialog? = null

    /**
     * The presenters and share are torn down before super runs. release is called on every view
     * destruction, while the same share instance stays in the field.
     */
    override fun onDestroyView() {
        mineTabPresenter.onDestroy()
        mPayPresenter.onDestroy()
        share?.release()
        super.onDestroyView()
    }

    override fun useEventBus(): Boolean = true

    override fun getContentViewId(): Int = R.layout.fragment_mine_my_tab

    /**
     * The event is delivered on the main thread because updateViews changes views. Events with
     * none of the three flags set are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: UserEvt) {
        // 监听用户信息刷新
        if (event.isUserUpdate || event.isUserLogin || event.isUserLogout) {
            updateViews()
        }
    }

    override fun onResume() {
        super.onResume()
        // A refresh is requested only for a logged-in user; the logged-out layout needs no server
        // data.
        if (!User.isLogin()) {
            return
        }
        UserManager.postUserRefresh(false)
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle? = Bundle()): MineTabFragment {
            val fragment =MineTabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
