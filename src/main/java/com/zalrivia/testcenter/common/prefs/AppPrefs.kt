/*
 * Keeps app settings in shared preferences through the SharedPref delegate. Each property gets an
 * onChange callback that posts a PreferenceChangedEvent on RxBus, so listeners can react by the
 * event's key string.
 */
package com.zalrivia.testcenter.common.prefs

import ninja.shadowfox.shadow.utils.RxBus
import ninja.shadowfox.shadow.utils.SharedPref

object AppPrefs {
    var defaultStartList: String by SharedPref(
            defaultValue = "",
            onChange = { RxBus.accept(AppPrefs.PreferenceChangedEvent("defaultStartList")) }
    )

    var currentTimer: String by SharedPref(
            defaultValue = "",
            onChange = { RxBus.accept(PreferenceChangedEvent("currentTimer")) }
    )

    /**
     * Posts the key currentTimer, as powerOnTimestamp below also does, so listeners on that key
     * see these changes too.
     */
    var timerName: String by SharedPref(
            defaultValue = "",
            onChange = { RxBus.accept(PreferenceChangedEvent("currentTimer")) }
    )

    var powerOnTimestamp: Long by SharedPref(
            defaultValue = 0L,
            onChange = { RxBus.accept(PreferenceChangedEvent("currentTimer")) }
    )

    var currentSession : Long by SharedPref(
            defaultValue = 0L,
            onChange = { RxBus.accept(PreferenceChangedEvent("currentSession")) }
    )

    var currentMemoryLocation : Long by SharedPref(
            defaultValue = 0L,
            onChange = { RxBus.accept(PreferenceChangedEvent("currentMemoryLocation")) }
    )

    /**
     * Carries only the key string, so listeners read the new value from AppPrefs themselves.
     */
    class PreferenceChangedEvent(val preference: String)
}
