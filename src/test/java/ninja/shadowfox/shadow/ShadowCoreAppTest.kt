/*
 * Checks that ShadowCoreApp tracks whether the app is in the foreground, both through the
 * isBackground flag and the foregroundState event stream, and that onCreate records the current
 * version code in ShadowPrefs.
 */
package ninja.shadowfox.shadow

import android.app.Application
import android.content.Intent
import com.zalrivia.testcenter.common.RootActivity
import ninja.shadowfox.shadow.utils.ShadowPrefs
import ninja.shadowfox.shadow.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class ShadowCoreAppTest {

    private val app get() = RuntimeEnvironment.getApplication() as ShadowCoreApp

    @Test
    fun reportsGoingToTheForegroundAndTheBackground() {
        val events = app.foregroundState.map { it.javaClass.simpleName }.test()
        assertTrue(app.isBackground)

        // Building and setting up an activity is what moves the app to the foreground.
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup()
        assertFalse(app.isBackground)
        // Pausing and resuming while already in the foreground adds no event. The four expected
        // events come from setup, screen off, the later resume and the memory trim.
        activity.pause().resume()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // The screen-off broadcast only takes effect once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.isBackground)
        activity.pause().resume()
        app.onTrimMemory(Application.TRIM_MEMORY_UI_HIDDEN)

        events.assertValues("InForegroundEvent", "InBackgroundEvent", "InForegroundEvent", "InBackgroundEvent")
    }

    @Test
    fun aNewVersionCodeCountsAsAnUpgrade() {
        // Emptying prefs_map and storing version 0 makes the stored version differ from the
        // version 1 build seen by onCreate.
        SharedPref.prefs_map.clear()
        ShadowPrefs.appVersion = 0
        app.onCreate()
        assertEquals(1, app.currentAppVersion)
        assertEquals(1, ShadowPrefs.appVersion)
        assertEquals(app.appVersion, ShadowPrefs.appVersion)
    }
}
