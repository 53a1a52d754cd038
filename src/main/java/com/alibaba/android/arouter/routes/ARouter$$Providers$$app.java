/*
 * Maps five provider interface names to RouteMeta entries for implementations in group "Main",
 * calling ARouter$$Group$$Main.put so each class is resolved by name and skipped when absent. Keys
 * here are interface names, while path and group are those of the same class's route in
 * ARouter$$Group$$Main.
 */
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
    // Path repeats the group table's path for this class; changing one line without the other
    // gives two RouteMetas that disagree about one class.
    ARouter$$Group$$Main.put(providers, "com.talrira.commonservice.ICommonService", RouteType.PROVIDER, "com.talrira.mxbaking.impl.CommonServiceImpl", "/Main/CommonServiceImpl", "Main", null, -1, -2147483648);
    ARouter$$Group$$Main.put(providers, "com.talrira.commonservice.h5.IH5Service", RouteType.PROVIDER, "com.talrira.mxbaking.impl.H5ServiceImpl", "/Main/H5ServiceImpl", "Main", null, -1, -2147483648);
    ARouter$$Group$$Main.put(providers, "com.talrira.commonservice.IPushService", RouteType.PROVIDER, "com.talrira.mxbaking.impl.PushServiceImpl", "/Main/PushServiceImpl", "Main", null, -1, -2147483648);
    ARouter$$Group$$Main.put(providers, "com.talrira.commonservice.ITimService", RouteType.PROVIDER, "com.talrira.mxbaking.impl.TimServiceImpl", "/Main/TimServiceImpl", "Main", null, -1, -2147483648);
    ARouter$$Group$$Main.put(providers, "com.talrira.commonservice.IUserService", RouteType.PROVIDER, "com.talrira.mxbaking.impl.UserServiceImpl", "/Main/UserServiceImpl", "Main", null, -1, -2147483648);
  }
}
