package ninja.shadowfox.shadow_framework.fragment

/**
 * Default arguments below read defaultAnimations and defaultFragContainer from the implementing
 * object at each call. Overrides inherit these defaults and cannot redeclare them. Passing a null
 * animation gives none.
 */
interface RootFragmentTransactions {


  /**
   * Default animations when showing and removing a new [ShadowFragment] while this one is showed
   * Can be null
   * @see [TwoWayFragmentAnimation]
   */
  val defaultAnimations: TwoWayFragmentAnimation?

  /**
   * Frag container resource id
   */
  val defaultFragContainer: Int

  /**
   * Switch the fragment and add animation,transition,transitionId and a fragment tag to the new one
   */
  fun switchFragment(fragment: ShadowFragment,
      animation: TwoWayFragmentAnimation? = defaultAnimations,
      transition: Int? = null,
      transitionRes: Int? = null, tag: String? = null,
      container: Int = defaultFragContainer)

  /**
   * Add the fragment and add animation,transition,transitionId and a fragment tag to the new one
   */
  fun addFragment(fragment: ShadowFragment,
      animation: TwoWayFragmentAnimation? = defaultAnimations,
      transition: Int? = null,
      transitionRes: Int? = null, tag: String? = null,
      container: Int = defaultFragContainer)

  /**
   * pop the current fragment according to the [defaultFragContainer] -> [container]
   */
  fun popFragment()

  /**
   * pop the current fragment
   */
  fun popFragment(container: Int)

  /**
   * Force back pressed of [ShadowFragment] and [ShadowFragmentActivity]
   */
  fun forceBackPressed()
}
