// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.mvp.IView: the view side of MVP, all
// members with defaults.
package com.jess.arms.mvp;

import android.content.Intent;

import com.jess.arms.integration.AppManager;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    /** Starts the intent from the top activity (or the application when none is open). */
    default void launchActivity(Intent intent) {
        AppManager.getAppManager().startActivity(intent);
    }

    default void killMyself() {
    }
}
