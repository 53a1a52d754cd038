package com.talrira.mxbaking

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.talrira.mxbaking.server.ApiServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): the server API replacement on this machine, the Application from the
 * manifest, the launcher activity resolved as a home screen does, then each screen it opens in turn; prints the texts on the last screen and saves
 * a PNG of its window.   mvn -B test -Dtest=LaunchApp   ->  target/screenshots/launch.png
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    companion object {
        /** The app's server API replacement (stubs/server), started before the Application. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server must be up before the Application starts, which happens before the test
            // method runs.
            ApiServer.start()
        }
    }

    @Test
    fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        println("APPLICATION ${app.javaClass.name}")
        // Resolves the launcher activity the way a home screen does.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity? = null
        // At most five screens are followed.
        for (hop in 0 until 5) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("ACTIVITY ${cls.name}")
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Follows the next screen started from the activity or the application; the loop stops
            // when neither starts one.
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: break
        }
        val root = activity!!.window.decorView
        texts(root).filter { it.isNotBlank() }.forEach { println("TEXT $it") }
        // At the configured w360dp-h640dp-xhdpi the screen is 720x1280 px (2 px per dp); the
        // bitmap takes the window's own size.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The screenshot.dir system property overrides the target/screenshots folder.
        val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "launch.png")
        out.parentFile!!.mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT ${out.absolutePath} ${bmp.width}x${bmp.height}")
    }

}
