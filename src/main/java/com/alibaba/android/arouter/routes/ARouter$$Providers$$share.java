package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import java.util.Map;

/**
 * Provider table of module "share" in the shape arouter-compiler writes: provider interface name to
 * its implementation, for ARouter.navigation(Class).
 */
public class ARouter$$Providers$$share implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keyed by the IShare interface name; path, group and class must stay in step with the
    // /Share/Share route.
    providers.put("com.talrira.commonservice.share.IShare", RouteMeta.build(RouteType.PROVIDER, com.talrira.share.delegate.Share.class, "/Share/Share", "Share", null, -1, -2147483648));
  }
}
