/*
 * Keeps one process-wide list of WeChat callback listeners and passes each request and response to
 * them in registration order. A listener can ask, through shouldUnRegisterAfterResp, to be dropped
 * after its response. Iteration walks a CopyOnWriteArrayList snapshot, so removal during
 * notification is allowed.
 */
package com.talrira.share;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 微信回调分发：WXEntryActivity 收到的请求/回包交给这里，再转给登记的监听器；
 * 监听器在回包后可要求注销。
 */
public class ShareManager {

    public interface ResponseListener {
        void onReq(BaseReq req);

        void onResp(BaseResp resp);

        /** 收到回包后是否注销 */
        boolean shouldUnRegisterAfterResp();
    }

    /** 分享渠道的监听器 */
    public interface WxRespListener extends ResponseListener {
    }

    private static final ShareManager INSTANCE = new ShareManager();

    private final List<ResponseListener> listeners = new CopyOnWriteArrayList<>();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(WxRespListener listener) {
        addListener(listener);
    }

    public void addListener(ResponseListener listener) {
        // Null and duplicates are ignored, so adding the same listener twice still yields one call
        // per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ResponseListener listener) {
        listeners.remove(listener);
    }

    public void notifyReq(BaseReq req) {
        for (ResponseListener listener : listeners) {
            listener.onReq(req);
        }
    }

    public void notifyResp(BaseResp resp) {
        for (ResponseListener listener : listeners) {
            listener.onResp(resp);
            // Every listener present when the loop began still receives this response. Those
            // answering true are removed afterwards, one by one, as the loop reaches them.
            if (listener.shouldUnRegisterAfterResp()) {
                listeners.remove(listener);
            }
        }
    }
}
