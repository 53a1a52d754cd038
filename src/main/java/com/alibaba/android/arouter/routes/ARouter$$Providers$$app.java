package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import java.util.Map;

/**
 * Provider table of module "app" in the shape arouter-compiler writes: provider interface name to
 * its implementation, for ARouter.navigation(Class).
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.talrira.commonservice.IBadgeView", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.BadgeViewImpl.class, "/Main/BadgeViewImpl", "Main", null, -1, -2147483648));
    providers.put("com.talrira.commonservice.ICommonService", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.CommonServiceImpl.class, "/Main/CommonServiceImpl", "Main", null, -1, -2147483648));
    providers.put("com.talrira.commonservice.h5.IH5Service", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.H5ServiceImpl.class, "/Main/H5ServiceImpl", "Main", null, -1, -2147483648));
    providers.put("com.talrira.commonservice.IPushService", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.PushServiceImpl.class, "/Main/PushServiceImpl", "Main", null, -1, -2147483648));
    providers.put("com.talrira.commonservice.ITimService", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.TimServiceImpl.class, "/Main/TimServiceImpl", "Main", null, -1, -2147483648));
    providers.put("com.talrira.commonservice.IUserService", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.UserServiceImpl.class, "/Main/UserServiceImpl", "Main", null, -1, -2147483648));
  }
}
