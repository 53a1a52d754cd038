// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.base.delegate.AppLifecycles: the
// Application's lifecycle, handed to AppDelegate and to every lifecycle a ConfigModule adds.
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

public interface AppLifecycles {
    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
