// Stands in for Matisse (com.zhihu.android:matisse) GlideEngine (see ImageEngine).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
