/*
 * Exercises the shared helpers: string, null and number extensions, PhoneUtils device queries, the
 * kLog wrappers over android.util.Log, SimpleDiffable's diffing and two custom views. Each test
 * sets Robolectric shadows (secure settings, Wi-Fi, telephony, ShadowLog, canvas) to known values,
 * then compares what the helpers return, log or draw. The diff test is the only one that waits,
 * polling the main looper until the diff result arrives.
 */
package ninja.shadowfox.shadow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Looper
import android.net.wifi.WifiManager
import android.provider.Settings
import android.support.v7.util.ListUpdateCallback
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import ninja.shadowfox.shadow.common.append
import ninja.shadowfox.shadow.common.b
import ninja.shadowfox.shadow.common.clamp
import ninja.shadowfox.shadow.common.d
import ninja.shadowfox.shadow.common.f
import ninja.shadowfox.shadow.common.i
import ninja.shadowfox.shadow.common.isNotNull
import ninja.shadowfox.shadow.common.isNothing
import ninja.shadowfox.shadow.common.isNull
import ninja.shadowfox.shadow.common.l
import ninja.shadowfox.shadow.common.nullSafe
import ninja.shadowfox.shadow.common.prepend
import ninja.shadowfox.shadow.common.s
import ninja.shadowfox.shadow.common.surround
import ninja.shadowfox.shadow.common.unescape
import ninja.shadowfox.shadow.utils.PhoneUtils
import ninja.shadowfox.shadow.utils.SharedPref
import ninja.shadowfox.shadow.utils.SimpleDiffable
import ninja.shadowfox.shadow.utils.kLog
import ninja.shadowfox.shadow.view.widgets.CircleIndicatorView
import ninja.shadowfox.shadow.view.widgets.SquareRelativeLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CopyOnWriteArraySet

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun stringAndNumberExtensions() {
        // prepend adds the prefix only to non-empty text; empty text and null both give "".
        assertEquals(listOf("xab", "", ""), listOf("ab".prepend("x"), "".prepend("x"), null.prepend("x")))
        // surround on null also yields "" and not the bare brackets.
        assertEquals(listOf("abx", "[ab]", ""), listOf("ab".append("x"), "ab".surround("[", "]"), null.surround("[", "]")))
        // isNothing treats null, empty and whitespace-only text alike; text with any other
        // character counts as something.
        assertEquals(listOf(true, true, true, false), listOf(null.isNothing(), "".isNothing(), " \t".isNothing(), " a ".isNothing()))
        // unescape drops the backslash before "/", and nullSafe falls back to its argument only
        // for null.
        assertEquals(listOf("a/b", "x", "y"), listOf("a\\/b".unescape(), null.nullSafe("x"), "y".nullSafe()))
        val calls = mutableListOf<String>()
        // isNull runs its block only for null, and isNotNull passes the non-null value into its
        // block.
        null.isNull { calls.add("null") }
        "a".isNull { calls.add("not expected") }
        "a".isNotNull { calls.add("not null $it") }
        assertEquals(listOf("null", "not null a"), calls)

        // Values below 1 rise to 1 and values above 3 fall to 3, so 0 gives 1 and 5 gives 3.
        assertEquals(listOf(1, 1, 2, 3, 3), listOf(0, 1, 2, 3, 5).map { it.clamp(1, 3) })
        assertEquals(1.5, 1.5.clamp(1.0, 3.0), 0.0)
        // A range whose minimum exceeds its maximum must throw IllegalArgumentException; reaching
        // the next line means it did not.
        try {
            1.clamp(3, 1)
            throw AssertionError("clamped with min above max")
        } catch (expected: IllegalArgumentException) {
        }
        // Conversions follow Kotlin's own: 300.9 truncates to 300, and 300 as a byte wraps to 300
        // − 256 = 44.
        assertEquals(listOf<Any>(300.0, 300f, 300, 300.toShort(), 44.toByte(), 300L), listOf(300.d(), 300.f(), 300.9.i(), 300.s(), 300.b(), 300.l()))
    }

    @Test
    fun phoneUtilsKeepTheFirstIdFound() {
        // prefs_map is emptied so that getPhoneId starts without a kept id.
        SharedPref.prefs_map.clear()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android-id-1")
        assertEquals("android-id-1", PhoneUtils.getPhoneId(app))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android-id-2")
        // Once found, the id stays, so the changed Android id is not picked up.
        assertEquals("android-id-1", PhoneUtils.getPhoneId(app))

        // Without an Android id, a Wi-Fi address or Bluetooth, the serial number is taken.
        PhoneUtils.installId = ""
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, null)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The current connection info gets a null MAC address and is set back as the Wi-Fi state.
        shadowOf(wifi).setConnectionInfo(wifi.connectionInfo.also { shadowOf(it).setMacAddress(null) })
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        assertEquals(Build.SERIAL, PhoneUtils.getPhoneId(app))

        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkOperatorName("Carrier")
        assertEquals("Carrier", PhoneUtils.getCarrier(app))
        assertEquals(listOf(Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, Build.VERSION.RELEASE),
                listOf(PhoneUtils.getManufacturer(), PhoneUtils.getModel(), PhoneUtils.getName(), PhoneUtils.getOsVersion()))
        // Width and height match the display metrics of the test resources.
        assertEquals(app.resources.displayMetrics.widthPixels to app.resources.displayMetrics.heightPixels, PhoneUtils.getWidth(app) to PhoneUtils.getHeight(app))
        // The test build reports version code 1 and version name "1.0".
        assertEquals(1 to "1.0", PhoneUtils.getAppVersionCode(app) to PhoneUtils.getAppVersionName(app))
    }

    @Test
    fun logFunctionsWriteAtTheirLevelInPiecesWithTheCallSiteWhenAsked() {
        ShadowLog.clear()
        // Each wrapper logs under the given tag at its own level, and the throwable passed to e is
        // appended to the message.
        ninja.shadowfox.shadow.utils.d("plain", tag = "T")
        ninja.shadowfox.shadow.utils.e("failed", tag = "T", t = IllegalStateException("boom"))
        // 4500 characters do not fit one entry, so they arrive as two WARN entries of 4000 and 500
        // characters.
        ninja.shadowfox.shadow.utils.w("x".repeat(4500), tag = "T")
        // wtf logs at ASSERT level.
        ninja.shadowfox.shadow.utils.wtf("never", tag = "T")
        // enableStackLog is on only around the i call, so only that entry carries the call-site
        // prefix.
        kLog.enableStackLog = true
        ninja.shadowfox.shadow.utils.i("traced", tag = "T")
        kLog.enableStackLog = false
        // A call without a tag lands under "kLog", and a null message prints as "null".
        ninja.shadowfox.shadow.utils.v(null)

        val logs = ShadowLog.getLogsForTag("T")
        assertEquals(listOf(Log.DEBUG, Log.ERROR, Log.WARN, Log.WARN, Log.ASSERT, Log.INFO), logs.map { it.type })
        assertEquals("plain", logs[0].msg)
        assertTrue(logs[1].msg.startsWith("failed\njava.lang.IllegalStateException: boom"))
        assertEquals(listOf(4000, 500), logs.subList(2, 4).map { it.msg.length })
        // The frame taken is the caller's on Android's stack, which has one frame more on top than the JVM's.
        assertTrue(logs[5].msg, logs[5].msg.matches(Regex("\\(\\S+:-?\\d+\\) \\S+\\(\\) - traced")))
        assertEquals("null", ShadowLog.getLogsForTag("kLog").last().msg)
    }

    @Test
    fun simpleDiffableDiffsByItsOwnRules() {
        val threads = CopyOnWriteArraySet<Thread>()
        // Items count as the same when their first elements match; contents count as the same only
        // when both elements match.
        val diffable = object : SimpleDiffable<Pair<Int, String>>() {
            override fun areItemsTheSame(oldItem: Pair<Int, String>, newItem: Pair<Int, String>): Boolean {
                threads.add(Thread.currentThread())
                return oldItem.first == newItem.first
            }
            override fun areContentsTheSame(oldItem: Pair<Int, String>, newItem: Pair<Int, String>) = oldItem == newItem
        }
        val changes = mutableListOf<String>()
        // Old keys 1, 2, 3 against new keys 1, 2, 4: key 2 keeps its place but changes from "b" to
        // "B", giving change 1. Key 3 at index 2 goes and key 4 comes in at index 2, giving remove
        // 2 and insert 2; nothing moves.
        diffable.getDiffObservable(listOf(1 to "a", 2 to "b", 3 to "c"), listOf(1 to "a", 2 to "B", 4 to "d")).subscribe { result ->
            result.dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) { changes.add("insert $position") }
                override fun onRemoved(position: Int, count: Int) { changes.add("remove $position") }
                override fun onMoved(fromPosition: Int, toPosition: Int) { changes.add("move") }
                override fun onChanged(position: Int, count: Int, payload: Any?) { changes.add("change $position") }
            })
        }
        val end = System.currentTimeMillis() + 5000
        // The result comes asynchronously, so the loop sleeps and runs main-looper tasks for up to
        // five seconds until a change is recorded.
        while (changes.isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        // The changes are compared as a set, so the order of dispatched updates is not part of the
        // check.
        assertEquals(setOf("remove 2", "insert 2", "change 1"), changes.toSet())
        // areItemsTheSame must have run, and never on the test thread.
        assertFalse(threads.isEmpty() || Thread.currentThread() in threads)
    }

    @Test
    fun widgetsMeasureAndDraw() {
        val circle = CircleIndicatorView(app)
        circle.setPadding(0, 10, 0, 0)
        circle.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(70, View.MeasureSpec.EXACTLY))
        circle.layout(0, 0, 100, 70)
        circle.indicatorColor = Color.RED
        val canvas = Canvas()
        circle.draw(canvas)
        val drawn = shadowOf(canvas).getDrawnCircle(0)
        // The expected circle fits the 100 by 60 area below the 10-pixel top padding: centre x is
        // 100 / 2 = 50, centre y is 10 + 60 / 2 = 40 and the radius is 60 / 2 = 30.
        assertEquals(listOf(50f, 40f, 30f), listOf(drawn.centerX, drawn.centerY, drawn.radius))
        assertEquals(Color.RED, drawn.paint.color)

        val square = SquareRelativeLayout(app)
        square.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        // The layout takes its height from its width and ignores the exact height of 50.
        assertEquals(200 to 200, square.measuredWidth to square.measuredHeight)
    }
}
