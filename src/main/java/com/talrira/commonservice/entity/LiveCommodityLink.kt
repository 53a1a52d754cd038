package com.talrira.commonservice.entity

import com.alibaba.fastjson.annotation.JSONField
import com.talrira.commonservice.entity.annotation.PoKo

/**
 * 视频课程商品关联接口数据模型
 */

@PoKo
data class LiveCommodityLink(var name: String? = null,
                             var cover: String? = null,
                             var description: String? = null,
                             var url: String? = null,
                             var action: String? = null,
                             var price: Int = 0,
                             @JSONField(serialize = false) var commodity: CommodityInfo? = null,

                             @JSONField(serialize = false) var selected: Boolean? = null,

                             var obj_id: Long = 0, //商品id
                             var obj_type: Int = 0)
