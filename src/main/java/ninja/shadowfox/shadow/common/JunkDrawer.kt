package ninja.shadowfox.shadow.common

/**
 * Odd things that might be different between apps that originate from the same core app.
 */
object JunkDrawer
{

	// Matched as exact strings in intents, so changing one breaks anything that filters on it.
	val ACTION_DRAWER = "ninja.shadowfox.junkdrawer.action.ACTION_DRAWER"
	val CATEGORY_DEBUG = "ninja.shadowfox.junkdrawer.category.CATEGORY_DEBUG"
	val CATEGORY_LAUNCH = "ninja.shadowfox.junkdrawer.category.CATEGORY_LAUNCH"
}
