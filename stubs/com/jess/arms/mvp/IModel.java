// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.mvp.IModel: the model side of MVP.
package com.jess.arms.mvp;

public interface IModel {
    void onDestroy();
}
