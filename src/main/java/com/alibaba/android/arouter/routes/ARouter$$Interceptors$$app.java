package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import java.util.Map;

/**
 * Interceptor table of module "app" in the shape arouter-compiler writes: priority to interceptor.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The key is the priority; a second interceptor put under 8 would replace this one.
    interceptors.put(8, com.talrira.mxbaking.LoginInterceptor.class);
  }
}
