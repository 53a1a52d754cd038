package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

/**
 * Root route table of module "share" in the shape arouter-compiler writes: group name to group table.
 */
public class ARouter$$Root$$share implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key matches group "Share" and the first segment of /Share/Share.
    routes.put("Share", ARouter$$Group$$Share.class);
  }
}
