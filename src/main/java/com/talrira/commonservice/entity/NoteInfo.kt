/*
 * A note record with its live, program and stage references, serialized through a Moshi-generated
 * adapter, plus helpers for a display title and a validity check.
 */
package com.talrira.commonservice.entity

import com.blankj.utilcode.util.StringUtils
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonservice.R
import com.talrira.commonservice.entity.annotation.PoKo
import com.squareup.moshi.JsonClass

/**
 * 笔记详情
 *
 */
@PoKo
@JsonClass(generateAdapter = true)
data class NoteInfo(
    /**
     * 笔记id
     */
    var id:Long = 0,
    var live_id:Long = 0,
    var live_subject:String? = null,
    var note:String? = null,
    var passport:String? = null,
    var program_id:Long = 0,
    var program_subject:String? = null,
    var stage_id:Long = 0,
    var stage_idx:Long = 0,
    var update_time:Long = 0,

    var obj_content:Lesson? = null,
    var status:Int = 0,
    var type:Int = 1){
    /**
     * Fills the program_subject_index_format resource with stage_idx plus one, so stored index 0
     * displays as 1; a null program_subject is first passed through orDefault.
     */
    fun getIndexSubject():String{
        return StringUtils.getString(R.string.program_subject_index_format,stage_idx+1,program_subject.orDefault())
    }

    /**
     * True when either subject is null, empty or only whitespace.
     */
    fun getInvalidSubject():Boolean{
        return live_subject.isNullOrBlank() || program_subject.isNullOrBlank()
    }
}
