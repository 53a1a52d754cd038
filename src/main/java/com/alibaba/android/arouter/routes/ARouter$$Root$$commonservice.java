package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

/**
 * Root route table of module "commonservice" in the shape arouter-compiler writes: group name to group table.
 */
public class ARouter$$Root$$commonservice implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Case matters: the key is CommonService, as in that group's paths and entries.
    routes.put("CommonService", ARouter$$Group$$CommonService.class);
  }
}
