/*
 * Receives the callbacks that WeChat delivers to the app and passes them on to ShareManager.
 * onCreate and onNewIntent hand the incoming intent to the WeChat API, which calls back onReq or
 * onResp. A request also relaunches the app's SplashActivity, and both callbacks then finish this
 * screen. The isTopActivity flag is cleared in onRestart and read in onResume, so the screen
 * closes when it returns to the foreground after having been stopped.
 */
package com.talrira.mxbaking.wxapi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.AppUtils;
import com.talrira.share.ShareManager;
import com.talrira.share.item.WeiXinShare;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String KEY_TRANSACTION = "transaction";

    private IWXAPI weixinApi;
    private String callbakcUrl;
    private String from;

    private WeiXinShare weixinShare;// 微信分享逻辑类

    private ActivityManager activityManager = null;
    /**
     * Starts true; onRestart clears it so that a restarted instance finishes on its next resume
     * instead of staying visible.
     */
    private boolean isTopActivity = true;


    /**
     * Builds a launcher intent aimed at SplashActivity in this app's package; unflattenFromString
     * expands the leading dot in the class part to the package name. CLEAR_TOP removes activities
     * above an existing instance in its task, and NEW_TASK makes it start in a task matching its
     * affinity rather than on top of this entry activity.
     */
    private void startTalriRaApp() {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ComponentName cmp = ComponentName.unflattenFromString(AppUtils.getAppPackageName() + "/."
                + "SplashActivity");
        intent.setComponent(cmp);
        WXEntryActivity.this.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.talrira.share.R.layout.wx_entry);

        Logger.d("mfl", "WXEntryActivity--------------onCreate()");
        Intent intent = getIntent();
        // An intent without extras is closed before the WeChat API is created, so weixinApi stays
        // null in that case.
        Bundle extras = intent == null ? null : intent.getExtras();
        // 没有附加数据时不处理
        if (extras == null) {
            finish();
            return;
        }

        weixinApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        weixinApi.registerApp(APP_ID);
        // handleIntent parses the extras and calls back onReq or onResp on this activity, and each
        // of those finishes it.
        weixinApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        Logger.t(WXEntryActivity.class.getSimpleName()).d("====  onDestroy ====");
        WXEntryActivity.this.isTopActivity = true;
        if (weixinShare != null) {
            weixinShare.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);

        Bundle extras = intent == null ? null : intent.getExtras();
        // 没有附加数据时不处理
        if (extras == null) {
            return;
        }

        // Null when onCreate returned early on missing extras.
        if (weixinApi != null) {
            weixinApi.handleIntent(intent, this);
        }
    }

    // 处理微信发来的请求
    @Override
    public void onReq(BaseReq req) {
        Logger.t(WXEntryActivity.class.getSimpleName()).d("onReq::::  ");
        // Failures while inspecting the request's message are only logged, so the notify, relaunch
        // and finish steps below still run.
        try {
            if (req != null) {
                if (req instanceof ShowMessageFromWX.Req) {
                    ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                    WXMediaMessage wxMsg = showReq.message;
                    WXMediaMessage.IMediaObject obj = wxMsg.mediaObject;

                    if (obj instanceof WXAppExtendObject) {
                        WXAppExtendObject extendObject = (WXAppExtendObject) obj;
                        final String extInfo = extendObject.extInfo;

                        if (!StringUtils.isEmpty(extInfo)) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.t(WXEntryActivity.class.getSimpleName()).e("处理微信请求出错！");
        }
        // The request, even a null one, is forwarded before the app is brought forward and this
        // screen is closed.
        ShareManager.getInstance().notifyReq(req);
        startTalriRaApp();
        finish();
    }

    // 微信返回的响应
    @Override
    public void onResp(BaseResp resp) {
        Logger.t(WXEntryActivity.class.getSimpleName()).d("WXEntryActivity收到微信的响应");
        ShareManager.getInstance().notifyResp(resp);
        finish();
    }

    @Override
    protected void onRestart() {
        Logger.t(WXEntryActivity.class.getSimpleName()).d("====  onRestart ====");
        super.onRestart();
        // Set only here, so onResume finishes the activity only after a stop-and-restart, never on
        // the first resume.
        WXEntryActivity.this.isTopActivity = false;
    }

    @Override
    protected void onResume() {
        Logger.t(WXEntryActivity.class.getSimpleName()).d("====  onResume ====");
        super.onResume();
        if (!WXEntryActivity.this.isTopActivity) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        Logger.t(WXEntryActivity.class.getSimpleName()).d("====  onStart ====");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.t(WXEntryActivity.class.getSimpleName()).d("====  onStop ====");
        super.onStop();
    }
}
