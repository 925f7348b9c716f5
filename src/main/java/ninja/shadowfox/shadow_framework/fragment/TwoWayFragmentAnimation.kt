/*
 * Groups four animation resource ids: enter and exit, then pop enter and pop exit.
 */
package ninja.shadowfox.shadow_framework.fragment

import android.support.annotation.AnimRes

data class TwoWayFragmentAnimation(@AnimRes val enter: Int, @AnimRes val exit: Int, @AnimRes val popEnter: Int, @AnimRes val popExit: Int)
