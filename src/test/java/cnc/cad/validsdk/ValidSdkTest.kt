package cnc.cad.validsdk

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ValidSdkTest {
    @After
    fun stopServer() = ValidServer.stop()

    @Test
    fun licenceCheckRefuses() {
        ValidServer.start()
        val context = RuntimeEnvironment.getApplication()
        val param = ValidParam("STREAMER_SDK", 1, "app", "key")
        // the check's own library (libwsvd) does not load here and no key is made: nothing passes
        val verdict = runCatching { ValidSdk.checkValid(param, context, null) }
        // A thrown error and any result other than 1 both count as a refusal.
        assertTrue(verdict.isFailure || verdict.getOrThrow() != 1)
    }
}
