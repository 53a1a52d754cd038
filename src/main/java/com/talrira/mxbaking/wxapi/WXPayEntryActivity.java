/*
 * Receives WeChat payment callbacks. onCreate and onNewIntent pass the intent to the WeChat API,
 * which calls onReq or onResp, and each of those hands the event to WxPayCallbackManager and
 * finishes the activity. onNewIntent relies on onCreate having already created mWeixinApi.
 */
package com.talrira.mxbaking.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.talrira.mxbaking.pay.WxPayCallbackManager;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private static final String TAG = WXPayEntryActivity.class.getSimpleName();


	private IWXAPI mWeixinApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Logger.t(TAG).d("onCreate");

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mWeixinApi = WXAPIFactory.createWXAPI(this, APP_ID);
		
    	mWeixinApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

        Logger.t(TAG).d("onNewIntent");

		// setIntent makes later getIntent calls see this intent rather than the one that started
		// the activity.
		setIntent(intent);
		mWeixinApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
        Logger.t(TAG).d("WXPayEntryActivity 请求 onReq req is : ===== " + baseReq);
        WxPayCallbackManager.dispatchReq(baseReq);
        this.finish();
	}

	@Override
	public void onResp(BaseResp baseResp) {
        // A null response is closed with no logging and no dispatch.
        if (baseResp == null) {
            finish();
            return;
        }
        Logger.t(TAG).d("WXPayEntryActivity收到微信的响应 resp error code is : " + baseResp.errCode + ", error star="+baseResp.errStr);

        // Only responses of type 5 reach WxPayCallbackManager; any other type just closes the
        // screen.
        if (baseResp.getType() == 5) {
            WxPayCallbackManager.dispatchResp(baseResp);
        }
        finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
        Logger.t(TAG).d("onResume");
	}

}
