package com.talrira.mxbaking.mvp.ui.activity

import com.talrira.mxbaking.R
import com.talrira.mxbaking.texts
import com.talrira.mxbaking.waitFor
import android.content.Intent
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The teacher's coming lives: the route opens the screen, which lists the lives the server has coming. */
@RunWith(RobolectricTestRunner::class)
class ComingLiveActivityTest {
    @Test
    fun listsTheComingLivesTheServerHas() {
        ApiServer.start()
        ApiServer.reset()
        // the route table the app's navigate reads (ARouter's own start runs through a looper an
        // earlier test's application owns)
        val postcard = ARouter.getInstance().build("/Main/ComingLiveActivity")
        // completion fills in the destination and extras from the route table without starting
        // anything.
        LogisticsCenter.completion(postcard)
        assertEquals(ComingLiveActivity::class.java, postcard.destination)
        // putExtras carries any arguments the route table adds, as a real navigation would.
        val intent = Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)

        val activity = Robolectric.buildActivity(ComingLiveActivity::class.java, intent).setup().get()
        // Rooms with status 0 are the coming ones. The non-empty check keeps containsAll from
        // passing on an empty list.
        val served = ApiServer.stored("rooms").filter { it.get("status").asInt == 0 }.map { it.get("subject").asString }
        assertTrue(served.isNotEmpty())
        waitFor("the coming lives") { texts(activity.window.decorView).containsAll(served) }
        // a live's subject sits on its card's background
        assertTrue(texts(activity.findViewById(R.id.cl_container)).any { it in served })
        // a room ready to start offers the teacher its start button
        assertTrue(texts(activity.window.decorView).contains("开始直播"))
    }
}
