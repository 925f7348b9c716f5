/*
 * Application subclass that prepares app-wide libraries at startup (date-time support, the Realm
 * database with its default configuration, haptic feedback and CSV handling) and releases the
 * timer connection and haptics on termination. It also holds one lazily created BLE client that
 * the whole process shares.
 */
package com.zalrivia.testcenter

import android.support.multidex.MultiDex
import android.support.v7.app.AppCompatDelegate
import com.zalrivia.testcenter.bluetooth.devices.TCTimer
import com.zalrivia.testcenter.csv_io.CSVHandler
import com.zalrivia.testcenter.sessions.dialog.HapticFeedback
import com.jakewharton.threetenabp.AndroidThreeTen
import com.polidea.rxandroidble.RxBleClient
import io.realm.Realm
import io.realm.RealmConfiguration
import ninja.shadowfox.shadow.utils.SharedPref
import ninja.shadowfox.shadow_network.ShadowApp

class App : ShadowApp() {

    init {
        //Enable support for vector from resources use
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onCreate() {
        super.onCreate()

        MultiDex.install(this)

        AndroidThreeTen.init(this)
        Realm.init(this)
        HapticFeedback.init(this)
        CSVHandler.init(this)

        // Any schema change that needs a migration deletes the stored Realm data rather than
        // migrating it.
        val config = RealmConfiguration
                .Builder()
                .deleteRealmIfMigrationNeeded()
                .build()

        Realm.setDefaultConfiguration(config)
    }

    override fun onTerminate() {
        TCTimer.disconnect()

        HapticFeedback.cleanup()

        super.onTerminate()
    }

    companion object {
        val rxBleClient: RxBleClient by lazy {
            RxBleClient.create(SharedPref.context)!!
        }
    }

}
