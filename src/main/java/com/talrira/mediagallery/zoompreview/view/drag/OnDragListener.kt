package com.talrira.mediagallery.zoompreview.view.drag

/** 下拉拖动容器的回调：percent 为 1（原位）到 0（拖远）之间的进度 */
interface OnDragListener {
    fun onStartDrag()
    fun onDraging(percent: Float)
    /**
     * Reported on every frame while springing back toward 1.
     */
    fun onResuming(percent: Float)
    fun onEndResume()
    fun onTap()
    /** isResume 为 true 时回到原位，为 false 时退出 */
    fun onRelease(isResume: Boolean)
}
