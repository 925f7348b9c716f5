package ninja.shadowfox.shadow

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v7.app.AppCompatDelegate

import com.jakewharton.rxrelay2.PublishRelay

import ninja.shadowfox.shadow.common.ResettableCompositeDisposable
import ninja.shadowfox.shadow.utils.ShadowPrefs
import ninja.shadowfox.shadow.utils.SharedPref

/**
 * The core application.<br /><br />
 *
 * Provides:
 * - general vector drawable setup
 * - the SharedPref context.
 * - an easy notifications for application upgrade
 * - listening for the app going into the foreground or background
 * - compositeDisposable linked to the application object
 * - retrieval of the app version easily
 *
 * You should extend this class and add all some more of your own.
 *
 * @see [upgraded]
 */
abstract class ShadowCoreApp : Application()
{

	/**
	 * No replay: subscribers see only transitions after they subscribe, so read isBackground for
	 * the current state.
	 */
	val foregroundState: PublishRelay<ForegroundStateEvent> = PublishRelay.create()

	/**
	 * A disposable linked to the application object.
	 *
	 * Note: Unless you have another disposal mechanism keep this to a minimum.
	 */
	protected val compositeDisposable: ResettableCompositeDisposable by kotlin.lazy { ResettableCompositeDisposable() }

	/**
	 * Starts true so the first resumed activity emits InForegroundEvent.
	 */
	var isBackground: Boolean = true
		protected set

	/**
	 * Stays 0 unless onCreate finds a version different from the stored one.
	 */
	var currentAppVersion: Int = 0
		protected set

	init
	{
		// Set in the constructor so it applies before any activity inflates resources.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
	}

	override fun onCreate()
	{
		super.onCreate()

		// Set before ShadowPrefs is read below.
		SharedPref.setPrefContext(this)
		val version = appVersion
		// Any difference counts, so a lower version also triggers upgraded().
		if (version != ShadowPrefs.appVersion)
		{
			currentAppVersion = version
			ShadowPrefs.appVersion = version
			upgraded(version)
		}

		listenForForeground()
		listenForScreenTurningOff()
	}

	override fun onTerminate()
	{
		compositeDisposable.disposeAndReset()
		super.onTerminate()
	}


	private fun listenForForeground()
	{
		registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks
		{
			override fun onActivityPaused(activity: Activity?)
			{

			}

			override fun onActivityStopped(activity: Activity?)
			{

			}

			override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?)
			{

			}

			override fun onActivityStarted(activity: Activity?)
			{

			}

			override fun onActivityResumed(activity: Activity?)
			{
				// Only the first resume after a background transition emits; later resumes while
				// in the foreground are ignored.
				if (isBackground)
				{
					isBackground = false
					foregroundState.accept(ForegroundStateEvent.InForegroundEvent())
				}
			}

			override fun onActivityDestroyed(activity: Activity?)
			{

			}

			override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?)
			{

			}
		})
	}

	private fun listenForScreenTurningOff()
	{
		registerReceiver(object : BroadcastReceiver()
		{
			override fun onReceive(context: Context?, intent: Intent?)
			{
				// Screen off counts as background even if an activity is still resumed, so the
				// next resume emits foreground again.
				isBackground = true
				foregroundState.accept(ForegroundStateEvent.InBackgroundEvent())
			}
		}, IntentFilter(Intent.ACTION_SCREEN_OFF))
	}

	override fun onTrimMemory(level: Int)
	{
		super.onTrimMemory(level)
		// UI_HIDDEN means none of the app's UI is visible any more.
		if (level == Application.TRIM_MEMORY_UI_HIDDEN)
		{
			isBackground = true
			foregroundState.accept(ForegroundStateEvent.InBackgroundEvent())
		}
	}


	val appVersion: Int
		get()
		{
			try
			{
				val pkInfo = packageManager.getPackageInfo(packageName, 0)
				return pkInfo.versionCode
			}
			catch (e: PackageManager.NameNotFoundException)
			{
				// Looks up the app's own package, so a miss is turned into an unchecked crash.
				throw RuntimeException("Could not get package name: $e")
			}

		}

	/**
	 * Put anything you like in here. Strike that, put things that should be run only if your app has been upgraded
	 * in here.
	 */
	open fun upgraded(newVersion: Int)
	{

	}

}
