package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.mxbaking.waitFor
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.talrira.commonres.view.Titlebar
import com.talrira.mxbaking.R
import com.talrira.mxbaking.crop.CusBusinessCropActivity
import com.talrira.mxbaking.mvp.ui.activity.AvatarActivity
import com.talrira.mxbaking.server.ApiServer
import com.zhihu.matisse.internal.entity.SelectionSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The avatar job as far as it runs here: a picked image goes through the crop screen to a square
 * file, which comes back to AvatarFragment ready to be saved.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the class. This test issues no reset.
            ApiServer.start()
        }
    }

    @Test
    fun aPickedPictureIsCroppedToASquareForTheAvatar() {
        val activity = Robolectric.buildActivity(AvatarActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AvatarFragment>().single()
        // a 40x20 picture: red left half, blue right half
        val source = File(activity.cacheDir, "picked.png")
        // Real pixels need the NATIVE graphics mode set on the class, because the colour checks
        // after the crop read them back.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 40) for (y in 0 until 20) setPixel(x, y, if (x < 20) Color.RED else Color.BLUE)
            source.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        SelectionSpec.getCleanInstance(activity) // as the picker leaves it
        fragment.onActivityResult(111, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))

        // The for-result record keeps the request, which receiveResult below uses to match the
        // crop's answer.
        val cropIntent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CusBusinessCropActivity::class.java.name, cropIntent.component!!.className)
        val crop: Activity = Robolectric.buildActivity(CusBusinessCropActivity::class.java, cropIntent).setup().get()
        // The crop view's first child gets its drawable asynchronously, and cropping before it
        // arrives would have no picture.
        waitFor("the picture on the crop screen") { (crop.findViewById<ViewGroup>(R.id.ucrop).getChildAt(0) as ImageView).drawable != null }
        crop.findViewById<View>(R.id.tv_crop).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // the square in the middle of the picture: a quarter red, a quarter blue on each side of its centre
        val cropped = BitmapFactory.decodeFile(shadowOf(crop).resultIntent.getParcelableExtra<Uri>("com.talrira.mxbaking.OutputUri")!!.path)
        // From 40x20 the centred square is 20x20, taken from source x 10 to 29. Source x below 20
        // is red, so cropped x 0 to 9 are red and 10 to 19 are blue.
        assertEquals(20, cropped.width)
        assertEquals(20, cropped.height)
        // Pixels 4 and 15 sit away from the seam at 9 and 10, where scaling or compression may
        // blend the colours.
        assertTrue(Color.red(cropped.getPixel(4, 10)) > 200 && Color.blue(cropped.getPixel(4, 10)) < 60)
        assertTrue(Color.blue(cropped.getPixel(15, 10)) > 200 && Color.red(cropped.getPixel(15, 10)) < 60)

        // the crop comes back to AvatarFragment, which shows it and allows saving it (the upload itself, through
        // the OSS client, does not reach the server under Robolectric yet)
        val save = fragment.requireView().findViewById<Titlebar>(R.id.title_bar).rightTextView
        // Saving stays off until a crop has come back.
        assertFalse(save.isEnabled)
        // The result goes through the activity with the crop intent it started, so it answers that
        // request.
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        assertTrue(save.isEnabled)
    }
}
