/*
 * Drives MainActivity under Robolectric to check the signed-out mine tab, the home feed's album
 * row, the VIP tab's category filter and the app update prompt. Most tests start and reset
 * ApiServer first so the screens load seeded data. The update tests point that reset at a temp
 * copy of stubs/server/seed.json through the mx.server.seed property, then reset again at the end
 * so later tests see the stock seed. Work the screens post runs only when the main looper is idled
 * or its clock moved, which shown does on every call inside a waitFor poll.
 */
package com.talrira.mxbaking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talrira.mxbaking.mvp.ui.activity.ColumnLessonListActivity
import com.talrira.mxbaking.mvp.ui.fragment.VipLessonListFragment
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun mineTabShowsTheSignInEntryWhenSignedOut() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs what the activity posted on creation before the tab is clicked; the second idle
        // lets the click's own posted work finish.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.tab3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails when no MineTabFragment is attached and when more than one is.
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MineTabFragment>().single()
        assertEquals("登录", mine.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
    }

    /** A laid-out (non-zero) text view under [v] showing [text]; the clock moves on so the screen lays out. */
    private fun shown(v: View, text: String): View? {
        // Each call moves the clock 50 ms, so a waitFor loop over shown keeps time advancing until
        // the screen settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Depth-first, first match in child order; height > 0 skips a matching text that exists
        // but has not been laid out.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.height > 0) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(v)
    }

    @Test
    fun homeAlbumRowOpensTheAlbum() {
        ApiServer.start()
        ApiServer.reset()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var name: View? = null
        waitFor("an album card on the home feed") { shown(main.window.decorView, "Bread basics")?.also { name = it } != null }
        (name!!.parent as View).performClick()
        var intent: Intent? = null
        waitFor("the album page") { shadowOf(main).nextStartedActivity?.also { intent = it } != null }
        assertEquals(ColumnLessonListActivity::class.java.name, intent!!.component!!.className)
        // The album card must carry column 501 with 2 lessons; the 0 defaults make a missing extra
        // fail here.
        assertEquals(501L, intent!!.getLongExtra("columnId", 0))
        assertEquals(2, intent!!.getIntExtra("lessonCount", 0))
    }

    @Test
    fun vipTabListsTheChosenCategorysLessons() {
        ApiServer.start()
        ApiServer.reset()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab1).performClick()
        val vip = main.supportFragmentManager.fragments.filterIsInstance<VipLessonListFragment>().single().requireView()
        waitFor("every lesson") { shown(vip, "Milk bread rolls") != null }
        // The 分类 header is looked for after the lessons load.
        assertTrue("分类" in texts(vip)) // opened from the tab
        var cakes: View? = null
        waitFor("the categories") { shown(vip.findViewById(R.id.rv_categories1), "Cakes")?.also { cakes = it } != null }
        cakes!!.performClick()
        // Both halves must hold at once: Chiffon cake shown and Milk bread rolls gone, so the list
        // was replaced by the category's lessons, not added to.
        waitFor("the cakes") { shown(vip, "Chiffon cake") != null && shown(vip, "Milk bread rolls") == null }
    }

    @Test
    fun aNewerVersionOnTheServerIsAnnouncedOnStart() {
        val seed = File.createTempFile("seed", ".json") // the server's update info says "update" (status 2)
        // The exact text with one space must appear in the seed; otherwise nothing is replaced and
        // the prompt wait never succeeds.
        seed.writeText(File("stubs/server/seed.json").readText().replace("\"update_status\": 1", "\"update_status\": 2"))
        ApiServer.start()
        // Set between start and reset and cleared right after, so only this reset reads the temp
        // seed.
        System.setProperty("mx.server.seed", seed.path)
        ApiServer.reset()
        System.clearProperty("mx.server.seed")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the check starts 200 ms after the first layout
        waitFor("the update prompt") { (activity.supportFragmentManager.findFragmentByTag("AppUpdateDialog") as? DialogFragment)?.view != null }
        val prompt = activity.supportFragmentManager.findFragmentByTag("AppUpdateDialog")!!.requireView()
        // The title must read the version name built from "1.0.0", the version the seed offers.
        assertEquals(activity.getString(R.string.new_version_name, "1.0.0"), prompt.findViewById<TextView>(R.id.tv0).text.toString())
        prompt.findViewById<View>(R.id.tv_close).performClick()
        waitFor("the prompt to close") { activity.supportFragmentManager.findFragmentByTag("AppUpdateDialog") == null }
        // With the property cleared, this reset brings back the stock seed with status 1.
        ApiServer.reset()
    }

    @Test
    fun aFailedUpdateDownloadOffersTheDownloadAgain() {
        val seed = File.createTempFile("seed", ".json") // a forced update (status 3) whose APK the server lacks (404)
        seed.writeText(File("stubs/server/seed.json").readText().replace("\"update_status\": 1", "\"update_status\": 3")
            .replace("/apk/latest.apk", "/media/latest.apk"))
        ApiServer.start()
        System.setProperty("mx.server.seed", seed.path)
        ApiServer.reset()
        System.clearProperty("mx.server.seed")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitFor("the update prompt") { (activity.supportFragmentManager.findFragmentByTag("AppUpdateDialog") as? DialogFragment)?.view != null }
        val prompt = activity.supportFragmentManager.findFragmentByTag("AppUpdateDialog")!!.requireView()
        System.setProperty("robolectric.bindRealServices", "true") // the download service binds as on a device
        prompt.findViewById<View>(R.id.tv_update_normal).performClick()
        System.clearProperty("robolectric.bindRealServices")
        // Checked straight after the click, before the looper runs, so the failed download cannot
        // have hidden the progress yet.
        assertEquals(View.VISIBLE, prompt.findViewById<View>(R.id.cl_download).visibility) // downloading
        waitFor("the download button after the failure") { prompt.findViewById<View>(R.id.tv_update_normal).visibility == View.VISIBLE }
        // After the failure the progress block is gone, not just covered by the button.
        assertEquals(View.GONE, prompt.findViewById<View>(R.id.cl_download).visibility)
        (activity.supportFragmentManager.findFragmentByTag("AppUpdateDialog") as DialogFragment).dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle() // a forced prompt has no close; gone, it lets later checks prompt again
        ApiServer.reset()
    }
}
