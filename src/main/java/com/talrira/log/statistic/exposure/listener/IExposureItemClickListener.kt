package com.talrira.log.statistic.exposure.listener

import com.talrira.log.statistic.model.ExposureStatisticInfo

/**
 * Description 通用RecycleView item 可见性点击监听器,可用于打点
 *
 */
interface IExposureItemClickListener {
    /**
     * item可见性点击监听器
     * @param pos 可见性曝光区域点击的item position
     */
    fun onExposureItemClick(pos: Int, exposureInfo: ExposureStatisticInfo?) {

    }
}
