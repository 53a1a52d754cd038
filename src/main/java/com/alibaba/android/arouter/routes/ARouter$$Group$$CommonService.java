package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * Route table of group "CommonService" in the shape arouter-compiler writes (the compiler is not run here):
 * one entry for every @Route class of the group.
 */
public class ARouter$$Group$$CommonService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A class literal, so JsonServiceImpl must be present to compile, unlike Main's string
    // entries; -2147483648 is Integer.MIN_VALUE.
    atlas.put("/CommonService/JsonServiceImpl", RouteMeta.build(RouteType.PROVIDER, com.talrira.commonservice.JsonServiceImpl.class, "/CommonService/JsonServiceImpl", "CommonService", null, -1, -2147483648));
  }
}
