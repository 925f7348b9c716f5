package ninja.shadowfox.shadow_framework.fragment

import android.support.v4.app.FragmentManager

/**
 * Add [FragmentManager] and [container] args to each [ShadowFragment].
 * Useful to interact with different Manager and Container from the one provided by
 * [ShadowFragmentActivity] (e.g Child [FragmentManager])
 */
fun ShadowFragment.withManager(
    manager: FragmentManager,
    container: Int): FragmentTransaction {
  // Only the container is set here; unlike the other overloads, no default animations are applied.
  return FragmentTransaction(this, manager).into(container)
}

/**
 * Add [FragmentManager] and [container] args to each [ShadowFragment].
 * [FragmentManager] and [container] are fetched by [activity]
 */
fun ShadowFragment.withManager(activity: ShadowFragmentActivity): FragmentTransaction {

  val fragmentManager = activity.supportFragmentManager

  val fragmentTransaction = FragmentTransaction(this, fragmentManager).into(
      activity.defaultFragContainer)

  // Animations are added only when the activity defines defaults; otherwise the transaction has
  // none.
  activity.defaultAnimations?.let { fragmentTransaction.withAnimation(it) }

  return fragmentTransaction
}

/**
 * Add [FragmentManager] and [container] args to each [ShadowFragment].
 * [FragmentManager] and [container] are fetched by [fragment]
 */
fun ShadowFragment.withManager(fragment: ShadowFragment): FragmentTransaction {

  // Uses the host activity's manager, not this fragment's child manager, so the fragment must be
  // attached.
  val fragmentManager = fragment.activity.supportFragmentManager

  val fragmentTransaction = FragmentTransaction(this, fragmentManager).into(
      fragment.activityContract.defaultFragContainer)

  fragment.activityContract.defaultAnimations?.let { fragmentTransaction.withAnimation(it) }

  return fragmentTransaction
}

/**
 * One fragment transaction: [addFragment] adds over the current fragment and goes on the back
 * stack, so popFragment returns; [switchFragment] replaces what the container holds.
 */
class FragmentTransaction(val fragment: ShadowFragment, val manager: FragmentManager) {

  private var container: Int = 0
  private var animation: TwoWayFragmentAnimation? = null
  private var transition: Int? = null
  private var transitionStyle: Int? = null
  private var tag: String? = null

  fun into(container: Int) = apply { this.container = container }

  /** A null animation gives none, even where defaults were applied. */
  fun withAnimation(animation: TwoWayFragmentAnimation?) = apply { this.animation = animation }

  fun withTransition(transition: Int) = apply { this.transition = transition }

  fun withTransitionStyle(transitionStyle: Int) = apply { this.transitionStyle = transitionStyle }

  fun withTag(tag: String?) = apply { this.tag = tag }

  fun addFragment() {
    begin().add(container, fragment, tag).addToBackStack(container.toString()).commit()
  }

  fun switchFragment() {
    begin().replace(container, fragment, tag).commit()
  }

  private fun begin() = manager.beginTransaction().apply {
    animation?.let { setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
    transition?.let { setTransition(it) }
    transitionStyle?.let { setTransitionStyle(it) }
  }
}
