/*
 * Holds the Intent extra keys shared by the code that launches GPreviewActivity and by the
 * activity itself, plus the IndicatorType choice and a static statusBarHeight that
 * GPreviewActivity.initData writes. Both sides must use the same key string for each extra. Most
 * keys are non-final statics, so reassigning one at runtime changes it for sender and receiver
 * alike. The class has no methods; it only carries keys and shared values.
 */
package com.talrira.mediagallery.zoompreview;

public final class GPreviewBuilder {

    public enum IndicatorType {
        /**
         * Dot shows the BezierBannerView; Number, like any non-Dot value, shows the text counter.
         */
        Dot, Number
    }

    /**
     * 状态栏高度
     */
    public static int statusBarHeight;
    /**
     * 是否显示下载按钮的Key
     */
    public static String enableDownloadKey = "enable_download";

    /**
     * 是否显示操作按钮的Key
     */
    public static String enableToolbarKey = "enable_toolbar";

    /**
     * 是否显示水印的Key
     */
    public static String waterMarkKey = "water_mark";

    /**
     * 是否显示passportid水印
     */
    public static String passportWaterMarkKey = "passport_water_mark";

    /**
     * 是否需要解码的Key
     */
    public static String needDecryptKey = "need_decrypt";

    /**
     * 传递给GPreviewActivity的图片路径集合Key
     */
    public static String imagePathsKey = "image_paths";
    /**
     * 聊天图片预览：图片消息元素的 JSON 与其在列表中的位置
     */
    public static final String EXTRA_ELEM_JSON = "elem_json";
    public static final String EXTRA_BOUNDS = "bounds";
    /**
     * 传递给GPreviewActivity的Fragment类名Key
     */
    public static String classNameKey = "class_name";
    /**
     * 传递给GPreviewActivity的当前位置Key
     */
    public static String currentIndexKey = "current_index";
    /**
     * 传递给GPreviewActivity底部的方式Key
     */
    public static String typeKey = "type";
    /**
     * 是否可拖动的Key
     */
    public static String isDragKey = "is_drag";
    /**
     * Read by iniFragment and passed to every fragment along with the drag flag.
     */
    public static String isSingleFlingKey = "is_single_fling";

    /**
     * 键盘高度
     */
    public static String softKeyboardHeightKey = "softkey_height";
}
