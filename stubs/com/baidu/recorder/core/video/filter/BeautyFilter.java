// Stand-in for the Baidu recorder SDK's com.baidu.recorder.core.video.filter.BeautyFilter (not served by
// any registry): a GL filter; nothing here calls it.
package com.baidu.recorder.core.video.filter;

public class BeautyFilter {
}
