/*
 * Tests SharedPref property delegates. Each delegate reads and writes one key, named after the
 * property, in a preferences file named from the package and a namespace, and returns its default
 * until written. Store holds one delegate per supported type plus an unsupported Double. The clear
 * test checks which namespaces survive SharedPref.clear.
 */
package ninja.shadowfox.shadow.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    object Store {
        val seen = mutableListOf<String>()
        var flag by SharedPref(false, "Test")
        var ratio by SharedPref(0.5f, "Test")
        var count by SharedPref(1, "Test")
        var big by SharedPref(2L, "Other")
        /**
         * The listener reads Store.name itself, so recording "Ann" shows that it runs after the
         * new value is stored.
         */
        var name: String by SharedPref("none", "Test", onChange = { seen.add(Store.name) })
        var kept by SharedPref(0, "Kept")
        var unsupported by SharedPref(1.0, "Test")
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshPrefs() {
        SharedPref.prefs_map.clear()
        Store.seen.clear()
    }

    @Test
    fun eachTypeIsStoredInItsNamespaceAndChangesAreHeardAfterStoring() {
        assertEquals(listOf<Any>(false, 0.5f, 1, 2L, "none"), listOf(Store.flag, Store.ratio, Store.count, Store.big, Store.name))
        Store.flag = true
        Store.ratio = 1.5f
        Store.count = 7
        Store.big = 9_000_000_000L
        Store.name = "Ann"

        assertEquals(listOf<Any>(true, 1.5f, 7, 9_000_000_000L, "Ann"), listOf(Store.flag, Store.ratio, Store.count, Store.big, Store.name))
        assertEquals(listOf("Ann"), Store.seen)
        val file = app.getSharedPreferences("${app.packageName}.Test", Context.MODE_PRIVATE)
        // The Test file holds only the keys written in the Test namespace; big lives in Other.
        assertEquals(setOf("flag", "ratio", "count", "name"), file.all.keys)
        assertEquals(9_000_000_000L, app.getSharedPreferences("${app.packageName}.Other", Context.MODE_PRIVATE).getLong("big", 0))
        try {
            // Reading a Double delegate throws UnsupportedOperationException.
            Store.unsupported
            throw AssertionError("read a Double")
        } catch (expected: UnsupportedOperationException) {
        }
    }

    @Test
    fun clearEmptiesOneNamespaceOrAllButTheProtectedOnes() {
        Store.count = 7
        Store.big = 3
        Store.kept = 4
        ShadowPrefs.appVersion = 5
        // Clearing one namespace resets count to its default 1 and leaves Other and Kept
        // untouched.
        SharedPref.clear("Test")
        assertEquals(listOf<Any>(1, 3L, 4), listOf(Store.count, Store.big, Store.kept))

        Store.count = 7
        SharedPref.protectedNamespace("Kept")
        // A full clear spares the protected Kept namespace, and appVersion in ShadowPrefs also
        // survives without being protected here.
        SharedPref.clear()
        assertEquals(listOf<Any>(1, 2L, 4, 5), listOf(Store.count, Store.big, Store.kept, ShadowPrefs.appVersion))

        SharedPref.unprotectNamespace("Kept")
        // Once unprotected, Kept is cleared and kept reads its default 0.
        SharedPref.clear()
        assertEquals(0, Store.kept)
    }
}
