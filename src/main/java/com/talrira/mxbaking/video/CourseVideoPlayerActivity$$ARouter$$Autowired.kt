/*
 * Fills the activity's autowired fields when inject is called. It fetches the share service from
 * the router and reads programId, liveId and isVideo from the launching intent. Each field keeps
 * its current value when its extra is missing.
 */
package com.talrira.mxbaking.video

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.talrira.commonservice.share.IShare

class `CourseVideoPlayerActivity$$ARouter$$Autowired` : ISyringe {
	private var serializationService : SerializationService? = null

	// 属性注入
	override fun inject(target: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		val substitute = target as CourseVideoPlayerActivity

		substitute.share = ARouter.getInstance().navigation(IShare::class.java)
		substitute.programId = substitute.intent.getLongExtra("programId", substitute.programId)
		substitute.liveId = substitute.intent.getLongExtra("liveId", substitute.liveId)
		substitute.isVideo = substitute.intent.getBooleanExtra("isVideo", substitute.isVideo)

	}
}
