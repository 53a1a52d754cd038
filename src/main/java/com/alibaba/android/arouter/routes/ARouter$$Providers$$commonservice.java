package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import java.util.Map;

/**
 * Provider table of module "commonservice" in the shape arouter-compiler writes: provider interface name to
 * its implementation, for ARouter.navigation(Class).
 */
public class ARouter$$Providers$$commonservice implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keyed by ARouter's own SerializationService interface name; path and group repeat the
    // /CommonService/JsonServiceImpl route.
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, com.talrira.commonservice.JsonServiceImpl.class, "/CommonService/JsonServiceImpl", "CommonService", null, -1, -2147483648));
  }
}
