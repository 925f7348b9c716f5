package ninja.shadowfox.shadow.utils

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import java.io.Serializable

fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

@JvmName("contextHasPermission")
fun Context.hasPermission(permission: String): Boolean = hasPermission(this, permission)

/**
 * Runs granted when the permission is already held; otherwise hands the permission and request id
 * to reasoning, which explains and requests it.
 */
fun askPermission(activity: Activity, permission: String, requestId: Int,
                  reasoning: (String, Int) -> Unit, granted: () -> Unit) {
    if (hasPermission(activity, permission)) granted() else reasoning(permission, requestId)
}

fun getBluetoothManager(context: Context): BluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

val Context.bluetoothManager: BluetoothManager
    @JvmName("contextBluetoothManager") get() = getBluetoothManager(this)

/**
 * Sets the pairs as the fragment's arguments and returns the fragment.
 */
fun <T : Fragment> withArguments(fragment: T, vararg args: Pair<String, Any>): T {
    val bundle = Bundle()
    args.forEach { (key, value) ->
        if (value is String) bundle.putString(key, value) else bundle.putSerializable(key, value as Serializable)
    }
    fragment.arguments = bundle
    return fragment
}
