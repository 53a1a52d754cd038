/*
 * Fills a NotePosterActivity's launch fields from its intent and looks up its share service and a
 * SerializationService through the ARouter service registry. inject casts its argument, so it must
 * only be given a NotePosterActivity.
 */
package com.talrira.mxbaking.mvp.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.share.IShare

class `NotePosterActivity$$ARouter$$Autowired` : ISyringe {

  private var serializationService: SerializationService? = null

  override fun inject(componentCaller: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    val substitute: NotePosterActivity = componentCaller as NotePosterActivity
    val programId: String = "programId"

    // getLongExtra falls back to the field's current value, so a missing "programId" leaves it at
    // 0L unless it was set earlier.
    substitute.programId = substitute.intent.getLongExtra(programId, substitute.programId)
    val liveSubject: String = "liveSubject"

    // The null check on extras keeps the !! below from throwing; with no extras, or no matching
    // key, liveSubject and note keep their current values.
    substitute.liveSubject = if (substitute.intent.extras == null) substitute.liveSubject
        else substitute.intent.extras!!.getString(liveSubject, substitute.liveSubject)
    val note: String = "note"

    substitute.note = if (substitute.intent.extras == null) substitute.note
        else substitute.intent.extras!!.getString(note, substitute.note)

    substitute.share = ARouter.getInstance().navigation(IShare::class.java)
  }
}
