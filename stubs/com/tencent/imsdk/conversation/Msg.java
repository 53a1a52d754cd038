/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

public class Msg {
    /** Copies the stored file named by url to path; the type is not needed in-process. */
    public static void downloadToFile(int type, String url, String path, TIMValueCallBack<ProgressInfo> progress, TIMCallBack cb) {
        TIMManager.download(url, path, progress, cb);
    }
}
