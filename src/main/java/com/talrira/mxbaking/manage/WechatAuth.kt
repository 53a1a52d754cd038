/*
 * Coordinates WeChat authorization through two ShareManager listeners that share the in-memory
 * pending listener, the persisted state, purpose and time, and the recovered pair. init must run
 * before request, because prefs() is null until appContext is set; without it savePending and
 * clearPending do nothing and the resident listener never finds a state. Both listeners pass their
 * response to handleResult, which either hands over the code or shows a toast.
 */
package com.talrira.mxbaking.manage

import android.content.Context
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.share.ShareManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.UUID

/**
 * 微信授权。
 *
 * 发请求时把 state + purpose + 时间戳落盘（[savePending]），由本次请求的监听器按 state
 * 认领回包。若该监听器已不在（进程被重建），由 [init] 注册的常驻监听器按落盘的 state
 * 认领，10 分钟内的结果存入 [recovered] 并发出 [RecoveredEvt]。
 */
object WechatAuth {

    /** 常驻监听器补处理出结果后发出，调用方用 [takeRecovered] 取走 code。 */
    class RecoveredEvt

    /**
     * Saved by name and read back with valueOf, so renaming a constant makes earlier saved entries
     * unparseable, and they are then reported as expired.
     */
    enum class Purpose { LOGIN, BIND }

    private const val PREFS = "wechat_auth"
    /**
     * 10 × 60 × 1000 = 600,000 ms. A response read 601 s after savePending fails the freshness
     * test, which only the resident listener applies.
     */
    private const val VALID_MS = 10 * 60 * 1000L

    private var appContext: Context? = null
    /**
     * Non-null while the latest request's own listener is waiting; the resident listener stays out
     * as long as it is set.
     */
    private var pending: ShareManager.ResponseListener? = null
    /** 常驻监听器补处理出的结果，由 [takeRecovered] 取走一次。 */
    private var recovered: Pair<Purpose, String>? = null

    /**
     * Builds and registers a new IWXAPI from the application context on each call.
     */
    private fun api(ctx: Context): IWXAPI =
        WXAPIFactory.createWXAPI(ctx.applicationContext, "YOUR_WECHAT_APP_ID", false).also {
            it.registerApp("YOUR_WECHAT_APP_ID")
        }

    private fun prefs() = appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Overwrites any earlier request's entry, so only the latest state can be recovered.
     */
    private fun savePending(state: String, purpose: Purpose) {
        prefs()?.edit()
            ?.putString("state", state)
            ?.putString("purpose", purpose.name)
            ?.putLong("at", System.currentTimeMillis())
            ?.apply()
    }

    /**
     * clear() empties the whole preferences file, not only the three keys.
     */
    private fun clearPending() = prefs()?.edit()?.clear()?.apply()

    /** 注册常驻的回包监听器。 */
    fun init(app: Context) {
        appContext = app.applicationContext
        ShareManager.getInstance().addListener(object : ShareManager.ResponseListener {
            override fun onReq(req: BaseReq) {}

            override fun onResp(resp: BaseResp) {
                val authResp = resp as? SendAuth.Resp ?: return
                // 本次请求的监听器还在：由它处理，避免重复。
                if (pending != null) return
                // 监听器已不在：靠落盘的 state 识别是不是本应用发起的。
                val p = prefs() ?: return
                // No saved state means nothing is outstanding, or another listener already cleared
                // it.
                val savedState = p.getString("state", null) ?: return
                if (authResp.state != savedState) return
                // A missing or unknown name makes valueOf throw, and runCatching turns that into
                // null.
                val purpose = runCatching { Purpose.valueOf(p.getString("purpose", "") ?: "") }.getOrNull()
                // A missing "at" reads as 0, so the age is huge and fresh is false.
                val fresh = System.currentTimeMillis() - p.getLong("at", 0L) < VALID_MS
                // Cleared before the checks, so a repeated delivery of the same response finds no
                // state and is ignored.
                clearPending()
                if (purpose == null || !fresh) {
                    ToastUtils.showError("微信授权已过期，请重新操作")
                    return
                }
                // The original onCode is gone, so the code is parked in recovered; a later
                // recovery overwrites one not yet taken.
                handleResult(authResp) { code ->
                    recovered = purpose to code
                    EventBusManager.getInstance().post(RecoveredEvt())
                }
            }

            override fun shouldUnRegisterAfterResp(): Boolean = false
        })
    }

    fun isInstalled(ctx: Context): Boolean = api(ctx).isWXAppInstalled

    /**
     * 发起微信授权；成功时回调 [onCode] 拿 code。同一时间只保留一个待处理监听器，
     * 之前的会被移除。
     */
    fun request(ctx: Context, purpose: Purpose, onCode: (String) -> Unit) {
        val wx = api(ctx)
        // Returns before touching pending, so the previous request's listener stays registered.
        if (!wx.isWXAppInstalled) {
            ToastUtils.showError("请先安装微信")
            return
        }
        // Its late response is then dropped: the new pending keeps the resident listener out, and
        // the saved state no longer matches.
        pending?.let { ShareManager.getInstance().removeListener(it) }
        // A 36-character UUID minus its four dashes gives a 32-character state.
        val st = UUID.randomUUID().toString().replace("-", "")
        val listener = object : ShareManager.ResponseListener {
            // Set only on a matching state, so ShareManager keeps this listener through unrelated
            // auth responses.
            private var done = false
            override fun onReq(req: BaseReq) {}
            override fun onResp(resp: BaseResp) {
                val authResp = resp as? SendAuth.Resp ?: return
                // state 只属于本次授权，不匹配的回包忽略，监听器继续保留
                if (authResp.state != st) return
                done = true
                pending = null
                // Clearing the saved state also stops the resident listener from handling the same
                // response, whichever listener runs first.
                clearPending()
                handleResult(authResp, onCode)
            }
            override fun shouldUnRegisterAfterResp(): Boolean = done
        }
        // pending, the saved entry and the listener are all in place before sendReq, so no
        // response can arrive unclaimed.
        pending = listener
        savePending(st, purpose)
        ShareManager.getInstance().addListener(listener)
        wx.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo"; state = st })
    }

    /** 取走（且仅一次）常驻监听器补处理出的 code；purpose 不匹配则不动。 */
    fun takeRecovered(purpose: Purpose): String? {
        val r = recovered ?: return null
        // A mismatched purpose leaves the value for a caller asking with the other purpose.
        if (r.first != purpose) return null
        recovered = null
        return r.second
    }

    private fun handleResult(resp: SendAuth.Resp, onCode: (String) -> Unit) {
        when (resp.errCode) {
            // ERR_OK with a null or blank code does nothing: no callback and no toast.
            BaseResp.ErrCode.ERR_OK -> resp.code?.takeIf { it.isNotBlank() }?.let(onCode)
            BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtils.showNormal("已取消微信授权")
            BaseResp.ErrCode.ERR_AUTH_DENIED -> ToastUtils.showError("你拒绝了微信授权")
            else -> ToastUtils.showError("微信授权失败，请重试")
        }
    }
}
