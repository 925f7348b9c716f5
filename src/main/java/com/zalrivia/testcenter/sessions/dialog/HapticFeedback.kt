/*
 * Keeps process-wide vibration state for short key-press feedback. init must run first: it stores
 * the context, gets the vibrator, reads the system haptic-feedback setting and registers an
 * observer so later changes to that setting update the flag. tryVibrate fires only while a
 * vibrator is held, the setting is on and init has run, and it throttles calls to at most one
 * vibration per delay window. cleanup drops the vibrator and unregisters the observer, so later
 * tryVibrate calls do nothing.
 */
package com.zalrivia.testcenter.sessions.dialog

import android.content.Context
import android.database.ContentObserver
import android.os.Vibrator
import android.provider.Settings

object HapticFeedback {
    private var vibrator: Vibrator? = null
    private var isGloballyEnabled: Boolean = false
    private var isRunning: Boolean = false
    private var VIBRATE_DELAY_MS: Int = 125
    private var VIBRATE_LENGTH_MS: Int = 5
    private lateinit var context: Context
    private var lastVibrate: Long = 0

    /**
     * Created lazily so the observer exists only once init registers it; onChange re-reads the
     * setting through the context init stored.
     */
    private val mContentObserver by lazy {
        object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                isGloballyEnabled = checkGlobalSetting(context)
            }
        }
    }

    fun init(context: Context) {
        this.context = context
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        isGloballyEnabled = checkGlobalSetting(context)
        context.contentResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED), false, mContentObserver)
        isRunning = true
    }

    fun cleanup() {
        if (isRunning) {
            vibrator = null
            context.contentResolver.unregisterContentObserver(mContentObserver)
        }
    }

    fun tryVibrate(length: Int = VIBRATE_LENGTH_MS) {
        if (vibrator != null && isGloballyEnabled && isRunning) {
            val now = System.currentTimeMillis()
            // A call 100 ms after the last vibration is dropped because 100 < 125; lastVibrate
            // moves only when a vibration fires, so dropped calls do not extend the wait.
            if (now - lastVibrate >= VIBRATE_DELAY_MS) {
                vibrator?.vibrate(length.toLong())
                lastVibrate = now
            }
        }
    }

    /**
     * A missing setting reads as 0 and counts as disabled; only the value 1 enables feedback.
     */
    private fun checkGlobalSetting(context: Context) = Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1
}
