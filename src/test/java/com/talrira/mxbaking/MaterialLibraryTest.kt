/*
 * The material library tests move between screens the same way under Robolectric. A route or click
 * starts an Intent, and the starting activity's shadow yields it. The next activity is built from
 * that Intent and polled with waitFor until the server's data shows. The two top-level functions
 * reach the library by the route and by the group chat entry. ApiServer.received is searched to
 * check which queries the screens sent.
 */
package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.mvp.ui.activity.MaterialAddTextActivity
import com.talrira.mxbaking.mvp.ui.activity.MaterialTextPreviewActivity
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Opens the class group's material library as the group chat's library entry does. */
fun openLibrary(programId: Long, groupId: Long): Activity {
    // A bare Activity is the route's origin, so its shadow records the Intent the router starts.
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    ArouterUtils.openResourceLibrary(from, programId, groupId, false)
    var intent: Intent? = null
    // nextStartedActivity takes the Intent off the shadow's queue, so it is kept in intent inside
    // the predicate; a second read would give null.
    waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
    return Robolectric.buildActivity(MaterialLibraryActivity::class.java, intent).setup().get()
}

/** The library as [mobile] opens it from the class group chat's 资料库 entry. */
fun libraryFromChat(mobile: String, reset: Boolean = true): Activity {
    // reset is handed on unchanged; the edit test passes false for its second user, whose library
    // must still list the first user's edit.
    val chat = openClassGroupChat(mobile, reset)
    var intent: Intent? = null
    // the entry acts once the chat has the group; its route may take a while, so a click is repeated only after 2 s without one
    var clickedAt = 0L
    waitFor("the library") {
        // With clickedAt at 0 the first pass clicks at once; after a click at time t, passes
        // before t + 2000 ms only check for a started Intent.
        if (System.currentTimeMillis() - clickedAt > 2_000) chat.findViewById<View>(R.id.tv_res_lib).performClick().also { clickedAt = System.currentTimeMillis() }
        shadowOf(chat).nextStartedActivity?.also { intent = it } != null
    }
    return Robolectric.buildActivity(MaterialLibraryActivity::class.java, intent).setup().get()
}

/** The class group's material library: opened as the group chat's library entry opens it, it lists the group's materials from the server. */
@RunWith(RobolectricTestRunner::class)
class MaterialLibraryTest {
    @Test
    fun libraryListsTheGroupsMaterials() {
        ApiServer.start()
        ApiServer.reset()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Program 301 and group 2001 must come back in the list request as user_id=301 and
        // category_id=2001, as checked below.
        ArouterUtils.openResourceLibrary(from, 301, 2001, false)
        var intent: Intent? = null
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(MaterialLibraryActivity::class.java.name, intent!!.component!!.className)

        val screen = Robolectric.buildActivity(MaterialLibraryActivity::class.java, intent).setup().get()
        waitFor("the group's materials") { texts(screen.window.decorView).containsAll(listOf("Class 1 crumb guide", "Oven temperatures")) }
        // Once the two expected titles have appeared, this one must still be missing from the
        // list.
        assertFalse(texts(screen.window.decorView).contains("Proofing chart"))
        assertTrue(ApiServer.received.any { it.contains("/material/list") && it.contains("user_id=301") && it.contains("category_id=2001") })
        // each tab shows its own type: 文字 the text, not the picture
        screen.window.decorView.findViewWithText("文字")!!.performClick()
        // texts would still count the picture tab's page held by the pager, so shown is used: the
        // text material must be visible and the other must not.
        waitFor("the text tab") { shown(screen.window.decorView).let { "Oven temperatures" in it && "Class 1 crumb guide" !in it } }
    }

    /** The texts under [v] that show on screen (a pager's other pages do not). */
    private fun shown(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown && v.getGlobalVisibleRect(Rect())) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theUploadAndDownloadListsOpen() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000001")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both routes go through the same steps: each lambda starts one list from the same origin
        // activity.
        for (open in listOf<() -> Unit>({ ArouterUtils.openUploadList(from, 301) }, { ArouterUtils.openDownloadList(from, 301) })) {
            open()
            var intent: Intent? = null
            waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
            // The activity class comes from the name in the Intent, so the cast to Class<Activity>
            // is unchecked.
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
            // nothing is being moved yet: the list says so
            waitFor("the empty list") { screen.findViewById<View>(R.id.vw_maskView)?.visibility == View.VISIBLE }
        }
    }

    @Test
    fun searchFindsTheMaterial() {
        ApiServer.start()
        ApiServer.reset()
        val library = openLibrary(301, 2001)
        // The library's search bar starts the search screen, which is caught from the library's
        // shadow.
        library.findViewById<View>(R.id.v_search_bg).performClick()
        var intent: Intent? = null
        waitFor("the search") { shadowOf(library).nextStartedActivity?.also { intent = it } != null }
        val search = Robolectric.buildActivity(Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        // No editor action is sent, so the found material must come from the typed text alone.
        search.findViewById<EditText>(R.id.et_search).setText("crumb")
        waitFor("the found material") { texts(search.window.decorView).contains("Class 1 crumb guide") }
    }

    @Test
    fun theTeacherEditsATextMaterial() {
        val library = libraryFromChat("13800000001")
        waitFor("the text material") { library.window.decorView.findViewWithText("Oven temperatures") != null }
        row(library.window.decorView.findViewWithText("Oven temperatures")!!).findViewById<View>(R.id.item_container).performClick()
        val preview = Robolectric.buildActivity(MaterialTextPreviewActivity::class.java, next(library, MaterialTextPreviewActivity::class.java)).setup().get()
        val edit = preview.window.decorView.findViewWithText("编辑")!!
        // A width above zero makes sure the edit button is laid out, not merely present in the
        // view tree.
        assertTrue("Bread 220C, cakes 170C" in texts(preview.window.decorView) && edit.isShown && edit.width > 0)
        edit.performClick()
        // The preview is where the editor was started, while the library is where the edited title
        // has to show.
        publishText(preview, library, "Oven temperatures, new oven", "Bread 230C, cakes 160C")
        row(library.window.decorView.findViewWithText("Oven temperatures, new oven")!!).findViewById<View>(R.id.item_container).performClick()
        val again = Robolectric.buildActivity(MaterialTextPreviewActivity::class.java, next(library, MaterialTextPreviewActivity::class.java)).setup().get()
        assertTrue("Bread 230C, cakes 160C" in texts(again.window.decorView))
        // the edit stays in the class group: Mia's library, opened from the chat, lists it
        val mias = libraryFromChat("13800000002", reset = false)
        waitFor("the edited text in Mia's library") { "Oven temperatures, new oven" in texts(mias.window.decorView) }
    }

    @Test
    fun theTeacherAddsATextMaterial() {
        val library = libraryFromChat("13800000001")
        library.findViewById<View>(R.id.tv_add).performClick()
        // the sheet, not whichever dialog showed before it
        var action: View? = null
        // The found view is stored inside the predicate, so the checks after the wait use that
        // same view.
        waitFor("the sheet") { action = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.findViewWithText("Add text"); action != null }
        assertTrue(action!!.isShown && action!!.width > 0)
        action!!.performClick()
        publishText(library, library, "Dough hydration", "Water 65% of flour")
    }

    /** Fills the text editor that [from] opened and publishes it; the library shows the title. */
    private fun publishText(from: Activity, library: Activity, title: String, text: String) {
        val editor = Robolectric.buildActivity(MaterialAddTextActivity::class.java, next(from, MaterialAddTextActivity::class.java)).setup().get()
        editor.findViewById<EditText>(R.id.et_title).setText(title)
        editor.findViewById<EditText>(R.id.et_content).setText(text)
        editor.findViewById<View>(R.id.tv_publish).performClick()
        // Both conditions are needed: the editor must have closed itself after publishing, and the
        // library, still open behind it, must list the title.
        waitFor("the new text in the library") { editor.isFinishing && title in texts(library.window.decorView) }
    }
}
