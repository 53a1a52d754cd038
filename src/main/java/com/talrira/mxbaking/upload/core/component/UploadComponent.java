/*
 * Declares the injection entry point for OssClientManager and a builder that takes the
 * AppComponent it depends on before build.
 */
package com.talrira.mxbaking.upload.core.component;

import com.jess.arms.di.component.AppComponent;
import com.talrira.mxbaking.upload.core.OssClientManager;

public interface UploadComponent {

    void inject(OssClientManager ossClientManager);

    interface Builder {
        Builder appComponent(AppComponent appComponent);

        UploadComponent build();
    }
}
