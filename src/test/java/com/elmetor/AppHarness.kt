package com.elmetor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.splash.SplashActivity
import com.elmetor.stubs.server.ReplacementServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as its users start it, from SplashActivity, with the replacement server running
 * and the app's setting pointing at it, and reads what the screen shows.
 */
object AppHarness {

    fun startServer(): ReplacementServer = ReplacementServer().start().also {
        System.setProperty("elmetor.api.url", it.url)
    }

    fun grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Launches SplashActivity, waits for the activity it starts and brings that one up.
     */
    fun launch(): MainActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        return main
    }

    /**
     * Runs the main looper and waits a little for work the app sends to other threads, until
     * the screen stops changing.
     */
    fun settle(rounds: Int = 5) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T> waitFor(timeoutMs: Long = 5000, probe: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing came within $timeoutMs ms")
    }

    /**
     * The texts of the shown TextViews (buttons included) under the root, in layout order.
     */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /**
     * Clicks the shown view whose text is the given one.
     */
    fun click(root: View, text: String) {
        val view = find(root, text) ?: throw AssertionError("no \"$text\" among ${texts(root)}")
        view.performClick()
        settle()
    }

    private fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
