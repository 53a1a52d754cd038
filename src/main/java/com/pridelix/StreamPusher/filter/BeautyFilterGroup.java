/*
 * Filter group that, from one shader pair, builds a list with a BilateralFilter first and a
 * GPUImageSkinWhitenFilter second; the other constructor takes a list built by the caller.
 */
package com.pridelix.StreamPusher.filter;

import com.pridelix.StreamPusher.filter.core.FilterGroupBase;

import java.util.ArrayList;
import java.util.List;

public class BeautyFilterGroup extends FilterGroupBase {

    public BeautyFilterGroup(String vsh, String fsh) {
        super(createFilters(vsh, fsh));
    }

    public BeautyFilterGroup(List filters) {
        super(filters);
    }

    private static List createFilters(String vsh, String fsh) {
        ArrayList filters = new ArrayList();
        filters.add(new BilateralFilter(vsh, fsh));
        filters.add(new GPUImageSkinWhitenFilter(null));

        return filters;
    }
    
}
