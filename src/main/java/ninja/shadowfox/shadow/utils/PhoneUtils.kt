/*
 * Reports details of the device and the running app, read from Android: build fields, the carrier
 * name, screen size in pixels and the app's version. getPhoneId tries identifier sources in a
 * fixed order and keeps the first value longer than one character in installId, so later calls
 * return that value without querying them again. The other methods only read values on each call
 * and keep no state.
 */
package ninja.shadowfox.shadow.utils

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

object PhoneUtils {

    /**
     * Starts empty; a stored value of length 0 or 1 makes the next getPhoneId call search again.
     */
    var installId by SharedPref("", "PhoneUtils")

    fun getPhoneId(context: Context): String {
        var result: String? = installId

        // A cached value such as "a9f3" skips the search and is returned at the end, while "" or a
        // single character starts it.
        if (result.orEmpty().length <= 1) {
            // 1. Android Id
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Each source below is accepted only when it is non-null and longer than one
                // character; otherwise the next source is tried.
                result = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                if (result != null && result.length > 1) {
                    installId = result;
                    return installId
                }
            }

            // 2. WLAN mac address
            val wManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wInfo = wManager.connectionInfo
            result = wInfo.macAddress
            if (result != null && result.length > 1) {
                installId = result;
                return installId
            }

            // 3. Bluetooth mac address
            result = BluetoothAdapter.getDefaultAdapter()?.address
            if (result != null && result.length > 1) {
                installId = result;
                return installId
            }

            // 4. Imei, Meid, Esn
            if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)) {
                val tManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                result = tManager.deviceId

                if (result != null && result.length > 1) {
                    installId = result;
                    return installId
                }
            }

            // 5. Hardware serial number
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                result = Build.SERIAL
                if (result != null && result.length > 1) {
                    installId = result;
                    return installId
                }
            }

            // Reached when no source gave a usable value; a null result is stored as "" so the
            // returned String is never null.
            if (result == null || result.length < 1) {
                installId = result ?: ""
                return installId
            }

        }
        return result.orEmpty()
    }

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getName(): String {
        return Build.PRODUCT
    }

    fun getCarrier(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        return manager.networkOperatorName
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    fun getAppVersionCode(context: Context): Int {
        // Stays 1 when the package lookup throws NameNotFoundException.
        var version: Int = 1
        try {
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return version
    }

    fun getAppVersionName(context: Context): String {
        // Stays "1" when the package lookup fails, as with the version code.
        var version: String = "1"
        try {
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return version
    }
}
