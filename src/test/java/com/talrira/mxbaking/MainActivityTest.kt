package com.talrira.mxbaking

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun mineTabShowsTheSignInEntryWhenSignedOut() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.tab3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MineTabFragment>().single()
        assertEquals("登录", mine.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
