/*
 * Holds one enter and one exit animation resource pair.
 */
package ninja.shadowfox.shadow_framework.fragment

import android.support.annotation.AnimRes

data class OneWayFragmentAnimation(@AnimRes val enter: Int, @AnimRes val exit: Int)
