package com.talrira.commonservice.entity

import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A file of the material library: its id, name, type, server url, cover and size.
 */
@PoKo
@Parcelize
data class MaterialInfo(
    var id: Long = 0,
    var name: String? = null,
    var type: Int = 0,
    var url: String? = null,
    var cover_url: String? = null,
    var content: String? = null,
    var size: Long = 0,
    var program_id: Long = 0,
    var group_id: Long = 0,
    var create_time: Long = 0,
    var short_link: String? = null,
    var obj_type: Int = 0,
    var obj_id: Long = 0
) : Parcelable {
    // 列表中的勾选状态，只在界面上用
    @IgnoredOnParcel
    var isSelected: Boolean = false
}
