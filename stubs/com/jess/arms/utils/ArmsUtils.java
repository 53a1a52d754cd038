// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.utils.ArmsUtils: the AppComponent of the
// Application (which implements App).
package com.jess.arms.utils;

import android.content.Context;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof App)) {
            throw new IllegalStateException(app.getClass().getName() + " does not implement com.jess.arms.base.App");
        }
        return ((App) app).getAppComponent();
    }
}
