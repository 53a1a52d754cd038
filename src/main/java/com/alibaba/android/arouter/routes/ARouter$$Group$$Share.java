package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * Route table of group "Share" in the shape arouter-compiler writes (the compiler is not run here):
 * one entry for every @Route class of the group.
 */
public class ARouter$$Group$$Share implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A class literal, so Share must be on the compile classpath; the same class is the IShare
    // provider in ARouter$$Providers$$share.
    atlas.put("/Share/Share", RouteMeta.build(RouteType.PROVIDER, com.talrira.share.delegate.Share.class, "/Share/Share", "Share", null, -1, -2147483648));
  }
}
