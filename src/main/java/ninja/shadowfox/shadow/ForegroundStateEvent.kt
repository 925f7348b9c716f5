/*
 * Sealed event types marking the app entering the foreground or background.
 */
package ninja.shadowfox.shadow

sealed class ForegroundStateEvent
{
	class InForegroundEvent : ForegroundStateEvent()

	class InBackgroundEvent : ForegroundStateEvent()
}
