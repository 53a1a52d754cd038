// Stand-in for the Baidu recorder SDK's com.baidu.recorder.api.LiveSessionHW (not served by any registry):
// the hardware-encoding session; here it runs like the software stand-in.
package com.baidu.recorder.api;

import android.content.Context;

public class LiveSessionHW extends LiveSessionSW {
    public LiveSessionHW(Context context, LiveConfig config) {
        super(context, config);
    }
}
