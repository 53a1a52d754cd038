/*
 * Binds a ColumnLessonListFragment's arguments Bundle to its fields: inject casts the target, then
 * reads the column id, header texts, cover and lesson count by key. It has to run after the
 * arguments are set and before the fragment reads those fields.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ColumnLessonListFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as ColumnLessonListFragment).let {
            // A null arguments Bundle makes the !! throw. A missing key yields 0 from
            // getLong/getInt and null from getString, so the field's initial value (such as the
            // default title) is replaced.
            it.columnId = it.arguments!!.getLong("columnId")
            it.title = it.arguments!!.getString("title")
            it.subTitle = it.arguments!!.getString("subTitle")
            it.cover = it.arguments!!.getString("cover")
            it.intro = it.arguments!!.getString("intro")
            it.lessonCount = it.arguments!!.getInt("lessonCount")
        }
    }
}
