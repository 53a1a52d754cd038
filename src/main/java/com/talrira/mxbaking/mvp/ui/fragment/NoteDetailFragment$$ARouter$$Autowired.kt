/*
 * Fills NoteDetailFragment's note field from its arguments. inject looks up ARouter's
 * SerializationService. When one is found, it parses the "note" argument string into a NoteInfo
 * through that service. When none is found, it only logs an error, and the field keeps its default
 * value.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.talrira.commonservice.entity.NoteInfo

// Injects the @Autowired fields of NoteDetailFragment
class `NoteDetailFragment$$ARouter$$Autowired` :ISyringe{
    private var serializationService: SerializationService? = null
    override fun inject( target: Any) {
        // The lookup can return null, which is handled below instead of being dereferenced.
        val service = ARouter.getInstance().navigation(
            SerializationService::class.java)
        serializationService = service
        val substitute = target as NoteDetailFragment
        if (service != null) {
            // The !! makes inject throw when the fragment was created without an arguments bundle.
            substitute.note =
                service.parseObject(substitute.getArguments()!!.getString("note"),
                    object : TypeWrapper<NoteInfo>() {}.getType())
        } else {
            Log.e(
                "ARouter::",
                "You want automatic inject the field 'note' in class 'NoteDetailFragment' , then you should implement 'SerializationService' to support object auto inject!"
            )
        }
    }
}
