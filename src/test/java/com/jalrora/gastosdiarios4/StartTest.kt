/*
 * Robolectric tests of where the splash screen sends the user: on a first run, with a
 * first-currency choice pending, for a returning user, and for a signed-in user whose server is
 * down. launch follows the chain of screens by building each one from the intent the previous one
 * started, then draws the last one's window into a PNG, while routeFromSplash reports only the
 * first step. Preferences must be committed before the splash is built, since they decide the
 * route.
 */
package com.jalrora.gastosdiarios4

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.jalrora.gastosdiarios4.backend.BackendStub
import com.jalrora.gastosdiarios4.classes.login.ActivityFirstCurrency
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start, as the launcher starts it: ActivitySplash, then each screen it opens in turn.
 * `launch` is also the README's start command: it prints the screens it passes and saves a PNG of
 * the one it rests on (app/target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartTest {

    /** Starts the launcher's activity and follows the screens it opens, up to [steps] of them. */
    private fun launch(steps: Int = 3): List<Activity> {
        val screens = mutableListOf<Activity>(Robolectric.buildActivity(ActivitySplash::class.java).setup().get())
        repeat(steps) {
            // Two seconds of looper time let a delayed start of the next screen fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // When a screen starts nothing, return@repeat only ends this pass; later passes look
            // at the same last screen, so the list stops growing.
            val next: Intent = shadowOf(screens.last()).nextStartedActivity ?: return@repeat
            val activityClass = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            screens += Robolectric.buildActivity(activityClass, next).setup().get()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val names = screens.map { it.javaClass.simpleName }
        println("Screens: ${names.joinToString(" -> ")}")
        save(screens.last())
        return screens
    }

    private fun save(activity: Activity) {
        val view = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap, which rejects a zero size, working on a window that
        // was never laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the test run's working directory.
        val file = File("target/start-screen.png")
        // The quality value 100 is ignored, since PNG is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }

    @Test
    fun firstRunReachesTheSignInScreen() {
        assertEquals(ActivityLoginInitial::class.java, launch().last().javaClass)
    }

    /** The screen ActivitySplash opens, without starting it. */
    private fun routeFromSplash(): String? {
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The class name of the intent the splash started within two seconds of looper time, or
        // null when it started none.
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun pendingFirstCurrencyOpensTheCurrencyChoice() {
        // commit() writes synchronously, so the flag is stored before the splash is built.
        RuntimeEnvironment.getApplication().getPreferences().edit()
            .putBoolean("registration_first_currency_pending", true).commit()
        assertEquals(ActivityFirstCurrency::class.java.name, routeFromSplash())
    }

    @get:Rule val folder = TemporaryFolder()

    @Test
    fun aReturningUserGoesOnToHomeWithTheLocalDataWhenTheServerCannotBeReached() {
        SignedInUser.signIn(folder.newFolder("backend").path)
        BackendStub.stop()
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val sync = Robolectric.buildActivity(ActivitySync::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // ActivitySync must still open the main screen, and the email checked next comes from the
        // local database.
        SignedInUser.waitFor("the next screen") { shadowOf(sync).peekNextStartedActivity() != null }
        assertEquals(ActivityMain::class.java.name, shadowOf(sync).nextStartedActivity.component!!.className)
        assertEquals(SignedInUser.EMAIL, DbQuery(sync).email)
        SignedInUser.signOut()
    }

    @Test
    fun returningUserGoesToSync() {
        // Setting first_open to false is the only change, and it alone routes the splash to
        // ActivitySync.
        RuntimeEnvironment.getApplication().getPreferences().edit().putBoolean("first_open", false).commit()
        assertEquals(ActivitySync::class.java.name, routeFromSplash())
    }
}
