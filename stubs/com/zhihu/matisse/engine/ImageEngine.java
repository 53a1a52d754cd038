// Stands in for Matisse (com.zhihu.android:matisse) ImageEngine. The system picker used here draws its own
// thumbnails, so nothing is asked of the engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
