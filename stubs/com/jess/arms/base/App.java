// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.base.App: the Application gives out the
// AppComponent (usually from its AppDelegate).
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

public interface App {
    AppComponent getAppComponent();
}
