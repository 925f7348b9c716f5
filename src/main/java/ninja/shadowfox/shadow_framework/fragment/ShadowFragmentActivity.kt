/*
 * Base activity that sets its layout, hands setup to a subclass, and routes fragment add, switch
 * and pop requests and the back button. onCreate calls setContentView with layoutResource before
 * onSetup, so views exist when subclass setup runs. Back presses go first to the ShadowFragment in
 * defaultFragContainer, which can consume them. Observables watched through watch are kept in
 * subscriptions, which the pre-reset listener of subscriptionManager clears.
 */
package ninja.shadowfox.shadow_framework.fragment

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import ninja.shadowfox.shadow.R
import ninja.shadowfox.shadow.common.ResettableLazy
import ninja.shadowfox.shadow.common.ResettableLazyManager
import ninja.shadowfox.shadow.common.watchOnMain

abstract class ShadowFragmentActivity: AppCompatActivity(), RootFragmentTransactions {

    protected abstract val layoutResource: Int

    /**
     * Ordered enter, exit, pop-enter, pop-exit, as the TwoWayFragmentAnimation constructor
     * expects; subclasses can override it.
     */
    override val defaultAnimations: TwoWayFragmentAnimation? = TwoWayFragmentAnimation(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right)
    // Clears the current subscriptions before the manager resets its lazies
    protected val subscriptionManager by lazy {
        ResettableLazyManager().addPreResetListener {
            subscriptions.clear()
            false
        }
    }

    /**
     * Delegated to a ResettableLazy bound to subscriptionManager, so it follows that manager's
     * resets and is cleared by its listener.
     */
    protected val subscriptions: CompositeDisposable by ResettableLazy(subscriptionManager) { CompositeDisposable() }

    private var permissionCallback: ((Boolean) -> Unit)? = null

    abstract fun onSetup(savedInstanceState: Bundle?)

    private var neededPermissions: List<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResource)
        onSetup(savedInstanceState)
    }

    /**
     * Each subscription is added to subscriptions, so clearing that composite disposes it.
     */
    protected fun <T: Any> Observable<T>.watch(watcher: (T) -> Unit) {
        subscriptions.add(watchOnMain(null, watcher))
    }

    /**
     * Skips the fragment check in onBackPressed and runs the activity's default back behavior
     * directly.
     */
    override fun forceBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        try {
            val topFrag = supportFragmentManager.findFragmentById(defaultFragContainer)

            // Default handling runs when the container is empty, holds something other than a
            // ShadowFragment, or that fragment's onBackPressed returns false.
            if (topFrag == null || topFrag !is ShadowFragment || !topFrag.onBackPressed()) {
                super.onBackPressed()
            }
        } catch (e: NullPointerException) {
            super.onBackPressed()
        }
    }

    override fun addFragment(fragment: ShadowFragment,
                             animation: TwoWayFragmentAnimation?,
                             transition: Int?,
                             transitionRes: Int?,
                             tag: String?,
                             container: Int) {
        fragment.withManager(this)
                .let {
                    it.withAnimation(animation)
                    if(transition != null) it.withTransition(transition)
                    if(transitionRes != null) it.withTransitionStyle(transitionRes)

                    it.withTag(tag)
                }.into(container)
                .addFragment()
    }

    override fun switchFragment(fragment: ShadowFragment,
                                animation: TwoWayFragmentAnimation?,
                                transition: Int?,
                                transitionRes: Int?,
                                tag: String?,
                                container: Int) {
        // Same builder setup as addFragment; only the final switchFragment call differs.
        fragment.withManager(this)
                .let {
                    it.withAnimation(animation)
                    if(transition != null) it.withTransition(transition)
                    if(transitionRes != null) it.withTransitionStyle(transitionRes)

                    it.withTag(tag)
                }.into(container)
                .switchFragment()
    }

    override fun popFragment(container: Int) {
        // Back stack entries are named after their container; the newest one of this container
        // is popped, with any above it.
        val entry = (0 until supportFragmentManager.backStackEntryCount).map { supportFragmentManager.getBackStackEntryAt(it) }
                .lastOrNull { it.name == container.toString() } ?: return
        // Example: with entries named "10", "20", "10" and container 20, the second entry is
        // selected and popped along with the third; with no matching name, nothing is popped.
        supportFragmentManager.popBackStackImmediate(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun popFragment() {
        // Pops the top entry whatever its container, synchronously, and does nothing when the
        // stack is empty.
        if(supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

}
