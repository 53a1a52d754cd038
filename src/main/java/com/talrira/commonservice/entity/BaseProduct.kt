package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo
import com.squareup.moshi.JsonClass

/**
 * 产品基类
 */
@PoKo
@JsonClass(generateAdapter = true)
data class BaseProduct (
        var id                  : Long   = 0L,
        var cover               : String? = null,
        var name                : String? = null,
        var type                : Int     = 0,
        var videos_duration     : Float   = 1F,
        var pv                  : Int     = 0,
        var desc                : String? = null,
        var origin_price        : Int     = 0,
        var sale_price          : Int     = 0,
        var is_horizontal       : Boolean = false,
        var is_purchase_vip     : Boolean = false
)
