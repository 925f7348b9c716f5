/*
 * Base class for fragments that inflate a shared frame layout, place the subclass's layoutResource
 * inside its content group, and then call onSetup once the view exists. Rx subscriptions made
 * through watch go into a CompositeDisposable held by a resettable lazy, and onDestroyView resets
 * its manager so they are cleared. On save, the loaded flag goes into the bundle, while subclass
 * data and objectArgs are parked in a companion map under random keys; handleInstanceState takes
 * them back on the next onCreateView. Navigation calls forward to the host activity, which must
 * implement RootFragmentTransactions.
 */
package ninja.shadowfox.shadow_framework.fragment

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import kotlin.properties.Delegates
import ninja.shadowfox.shadow.R
import ninja.shadowfox.shadow.common.ResettableLazy
import ninja.shadowfox.shadow.common.ResettableLazyManager
import ninja.shadowfox.shadow.common.watchOnMain

abstract class ShadowFragment : Fragment() {

    protected val subscriptionManager: ResettableLazyManager by lazy {
        // Before the lazy value is dropped, this listener clears the current container, so
        // disposables from the old view stop before a new container is built.
        ResettableLazyManager().addPreResetListener { subscriptions.clear(); false }
    }
    /**
     * Built again on first access after each reset, so watch calls made for a new view get a fresh
     * CompositeDisposable.
     */
    protected val subscriptions: CompositeDisposable by ResettableLazy(subscriptionManager, { CompositeDisposable() })

    var root: View by Delegates.notNull()
        protected set
    protected var content: ViewGroup by Delegates.notNull()

    protected var inflated: Boolean = false
    protected var loaded: Boolean = false

    /**
     * The cast runs on first use and fails if the host activity does not implement the interface.
     */
    val activityContract: RootFragmentTransactions by lazy { activity as RootFragmentTransactions }
    protected var objectArgs: HashMap<String, Any> = hashMapOf()
    protected open val navigationID: Int? = null

    /** Set from onCreateView until onDestroyView, which is when the subclasses use it. */
    override fun getView(): View = super.getView()!!

    open fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before inflation so that loaded, objectArgs and subclass data are restored before
        // onSetup reads them.
        handleInstanceState(savedInstanceState)
        root = inflater!!.inflate(R.layout.shadow_base_fragment, container, false)
        content = root.findViewById(R.id.content) as ViewGroup
        // With attachToRoot set to true, the subclass layout is added as a child of content.
        inflater.inflate(layoutResource, content, true)
        inflated = true
        return root
    }

    protected fun <T> Observable<T>.watch(watcher: (T) -> Unit) {
        // Each subscription is added to the tracked container, so the reset in onDestroyView
        // clears it.
        subscriptions.add(this.watchOnMain(null, watcher))
    }

    fun setObjectArgs(vararg args: Pair<String, Any>) {
        // Keys that are already present are overwritten by the new pairs.
        objectArgs.putAll(args)
    }

    protected abstract val layoutResource: Int

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onSetup(savedInstanceState)
    }

    abstract fun onSetup(savedInstanceState: Bundle?)

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putBoolean("loaded", loaded)

        // Non-parcelable state is kept in a static map; the bundle only carries the lookup keys
        val instance = saveInstanceData()
        // Keys are written only when the subclass returns data. If saveInstanceData returns null,
        // only "loaded" is saved and objectArgs is not carried over.
        if (instance != null) {
            var key = UUID.randomUUID().toString()

            outState?.putString("abstract_instance", key)
            instanceData[key] = instance

            key = UUID.randomUUID().toString()
            outState?.putString("object_params", key)
            instanceData[key] = objectArgs
        }
    }

    protected fun handleInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey("loaded")) {
            loaded = savedInstanceState.getBoolean("loaded")
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("abstract_instance")) {
            // remove takes the entry out so the map does not keep it. A key that is no longer in
            // the map passes null to loadInstanceData.
            loadInstanceData(instanceData.remove(savedInstanceState.get("abstract_instance")))
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("object_params")) {
            // After the process was killed the map is empty, and the arguments stay as they are.
            objectArgs = instanceData.remove(savedInstanceState.get("object_params")) as HashMap<String, Any>? ?: objectArgs
        }
    }

    override fun onResume() {
        super.onResume()
        // When this resource flag is true, every resume locks the activity to portrait.
        if (resources.getBoolean(R.bool.portrait_only)) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDestroyView() {
        // Resetting first clears the view's subscriptions before the superclass tears the view
        // down.
        subscriptionManager.reset()

        super.onDestroyView()
    }

    open fun saveInstanceData(): Any? {
        return null
    }

    open fun loadInstanceData(instance: Any?) {
    }

    fun popFragment(container: Int) {
        activityContract.popFragment(container)
    }

    fun popFragment() {
        activityContract.popFragment()
    }

    fun switchFragment(fragment: ShadowFragment,
                       animation: TwoWayFragmentAnimation? = activityContract.defaultAnimations,
                       transition: Int? = null,
                       transitionRes: Int? = null,
                       tag: String? = null,
                       container: Int = activityContract.defaultFragContainer) {
        activityContract.switchFragment(fragment, animation, transition, transitionRes, tag, container)
    }

    fun addFragment(fragment: ShadowFragment,
                    animation: TwoWayFragmentAnimation? = activityContract.defaultAnimations,
                    transition: Int? = null,
                    transitionRes: Int? = null,
                    tag: String? = null,
                    container: Int = activityContract.defaultFragContainer) {
        activityContract.addFragment(fragment, animation, transition, transitionRes, tag, container)
    }

    fun snack(text: String) {
        // root is only set after onCreateView. Calling this earlier makes the notNull delegate
        // throw IllegalStateException.
        Snackbar.make(root, text, Snackbar.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Shared by every instance and kept for the life of the process, so saved data survives
         * configuration changes but not process death.
         */
        private var instanceData = hashMapOf<String, Any>()
    }
}
