package com.talrira.mxbaking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.flexbox.FlexboxLayout
import com.talrira.commonservice.entity.SearchLesson
import com.talrira.mxbaking.mvp.ui.activity.ColumnLessonListActivity
import com.talrira.mxbaking.mvp.ui.activity.SearchPageActivity
import com.talrira.mxbaking.mvp.ui.activity.VipLessonListActivity
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Searching lessons: the home tab's search bar opens the search screen, and a keyword lists the matching lessons and albums (an album opens its lesson list), or offers the categories when nothing matches, each opening the lesson list on its lessons. */
@RunWith(RobolectricTestRunner::class)
class SearchLessonTest {
    @Test
    fun aKeywordListsTheMatchingLessons() {
        ApiServer.start()
        ApiServer.reset()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the home tab") { main.findViewById<View>(R.id.v_search_bg) != null }
        main.findViewById<View>(R.id.v_search_bg).performClick()
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in intent the first
        // time one is seen.
        waitFor("the route") { shadowOf(main).nextStartedActivity?.also { intent = it } != null }
        assertEquals(SearchPageActivity::class.java.name, intent!!.component!!.className)

        val search = Robolectric.buildActivity(SearchPageActivity::class.java, intent).setup().get()
        val input = search.findViewById<EditText>(R.id.et_search)
        input.setText("sourdough")
        // Sends the keyboard's search action, as pressing search on the soft keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val result = search.findViewById<RecyclerView>(R.id.recycler_result).adapter as MultiTypeAdapter
        waitFor("the lessons") { result.items.any { it is SearchLesson } }
        assertEquals(listOf("Country sourdough"), result.items.filterIsInstance<SearchLesson>().map { it.name })
        // The request must carry the keyword as the q parameter of the search call.
        assertTrue(ApiServer.received.any { it.contains("/v3/search") && it.contains("q=sourdough") })

        // an album found shows its lesson count
        input.setText("basics")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the album's count") {
            // Each poll moves the paused main looper on 50 ms, so work posted with a delay gets to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            "共 2 节课" in texts(search.findViewById(R.id.recycler_result))
        }
        // tapping it opens the album's lesson list
        var album: View = search.findViewById<RecyclerView>(R.id.recycler_result).findViewById(R.id.tv_album_count)
        // Climbs to the item's root, the direct child of the RecyclerView, so the click lands on
        // the whole album item.
        while (album.parent !is RecyclerView) album = album.parent as View
        album.performClick()
        // The start can be recorded on the activity or on the application, depending on which
        // context started it, so both are checked.
        waitFor("the album page") { (shadowOf(search).nextStartedActivity ?: shadowOf(search.application).nextStartedActivity)?.also { intent = it } != null }
        assertEquals(ColumnLessonListActivity::class.java.name, intent!!.component!!.className)
        // The default of 0 means a missing columnId fails here rather than matching.
        assertEquals(501L, intent!!.getLongExtra("columnId", 0))
        // the album page shows the album's name in its header, above its lesson list
        val page = Robolectric.buildActivity(ColumnLessonListActivity::class.java, intent).setup().get()
        val header = page.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        waitFor("the album's title") { header.title == "Bread basics" && header.height > 0 }
        // The list's container must begin at or below the header's bottom, so no lessons sit under
        // the album title.
        assertTrue((page.findViewById<View>(R.id.smart_refresh_layout).parent as View).top >= header.bottom)

        // no match: the empty view offers the lesson categories
        input.setText("croissant")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the empty view") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            (search.findViewById<RecyclerView>(R.id.recycler_result).findViewById<FlexboxLayout>(R.id.flex_category)?.childCount ?: 0) > 0
        }
        // a category opens the lesson list on that category, listing its lessons alone
        (search.findViewById<FlexboxLayout>(R.id.flex_category).findViewWithText("Cakes")!!.parent as View).performClick()
        waitFor("the category's list") { (shadowOf(search).nextStartedActivity ?: shadowOf(search.application).nextStartedActivity)?.also { intent = it } != null }
        val list = Robolectric.buildActivity(VipLessonListActivity::class.java, intent).setup().get()
        waitFor("the category's lesson") { "Chiffon cake" in texts(list.window.decorView) }
        // A lesson from another category must not appear, so the list is filtered to the category
        // picked.
        assertEquals(false, "Milk bread rolls" in texts(list.window.decorView))
    }
}
