// Stands in for the KSYun streamer (com.ksyun.media:libksylive-java) ImgTexFilterMgt: the filter in use.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexFilterMgt {
    private int mFilterType;
    private ImgFilterBase mFilter;

    /** A built-in filter by type (0 for none). */
    public void setFilter(GLRender glRender, int type) {
        mFilterType = type;
        // No built-in filter is created here, so getFilter gives null after this call, unlike the
        // library, which builds the filter for the type.
        mFilter = null;
    }

    public void setFilter(ImgFilterBase filter) {
        mFilter = filter;
    }

    public int getFilterType() {
        return mFilterType;
    }

    public ImgFilterBase getFilter() {
        return mFilter;
    }
}
