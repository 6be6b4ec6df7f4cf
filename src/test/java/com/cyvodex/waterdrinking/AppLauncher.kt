package com.cyvodex.waterdrinking

import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.gdpr.didomi.DidomiActivity
import com.cyvodex.waterdrinking.ui.components.startup.StartUpActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Not a *Test: surefire skips it. Starts the real app (WaterApplication, then StartUpActivity) under
 * Robolectric, follows its route to the next screen and writes a PNG of each screen it reaches.
 * -Dreturning=true starts it as a user whose onboarding is done.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val dir = File(System.getProperty("screenshots", "target/screenshots"))
        if (System.getProperty("returning") == "true") {
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putBoolean("ONBOARDING", false).commit()
        }
        // The system creates the manifest's providers at process start, before the first screen.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.drink.water.reminder.alarm.tracker.androidx-startup")
        val startUp = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        println("screen: " + Screens.capture(startUp, File(dir, "startup.png")).absolutePath)
        var next = Screens.awaitNextStarted(startUp) ?: error("StartUpActivity opened no screen")
        // The consent notice that the process start asks for opens beside the route; the launcher follows the route.
        if (next.component!!.className == DidomiActivity::class.java.name) {
            println("screen: consent notice (" + shadowOf(startUp).nextStartedActivity.component!!.className + ")")
            next = Screens.awaitNextStarted(startUp) ?: error("StartUpActivity opened no screen")
        }
        val screen = Screens.start(next)
        println("screen: " + Screens.capture(screen, File(dir, screen.javaClass.simpleName + ".png")).absolutePath)
        println("APP STARTED: " + screen.javaClass.name)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
