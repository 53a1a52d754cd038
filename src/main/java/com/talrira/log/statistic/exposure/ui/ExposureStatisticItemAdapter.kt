/*
 * Adapter base that carries one optional ExposureStatisticInfo for its items; it is null until set
 * and subclasses may override it.
 */
package com.talrira.log.statistic.exposure.ui

import androidx.recyclerview.widget.RecyclerView
import com.talrira.log.statistic.model.ExposureStatisticInfo

public abstract class ExposureStatisticItemAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    open var exposureStatisticInfo: ExposureStatisticInfo? = null
}
