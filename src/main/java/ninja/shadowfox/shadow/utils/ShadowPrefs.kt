/*
 * Holds two settings, both delegated to SharedPref under "ShadowPrefs".
 */
package ninja.shadowfox.shadow.utils

object ShadowPrefs {
    var rxBusLogging by SharedPref(false, "ShadowPrefs")
    var appVersion by SharedPref(0, "ShadowPrefs")
}
