/*
 * Assigns homework by building a single text content item and sending it through
 * PostPresenter.publishPost. The presenter is marked as a teacher during argument setup.
 */
package com.talrira.mxbaking.mvp.presenter

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.talrira.commonservice.entity.PostContentInfo
import com.talrira.commonservice.entity.PostInfo
import com.talrira.mxbaking.contract.AssignHomeWorkDataSource
import com.talrira.mxbaking.contract.AssignHomeWorkView

class AssignHomeWorkPresenter(model: AssignHomeWorkDataSource, rootView: AssignHomeWorkView) : PostPresenter(model, rootView) {
   override fun initArguments(intent: Bundle?) {
        super.initArguments(intent)
        setTeacher(true)
    }

    fun publishHomeWork(programId: Long?,title:String,content:String,function:((Boolean,PostInfo?)->Unit)?){
        // A null programId selects 1 for the second argument, otherwise 0. The content is
        // serialized with fastjson as a one-element list whose only item has type 1.
        publishPost(programId,
            if(programId==null) 1 else 0,
            4,"","",JSON.toJSONString(arrayListOf<PostContentInfo>().apply { add(PostContentInfo().apply {
            text = content
            type = 1
        }) }),title,callback = function)
    }
}
