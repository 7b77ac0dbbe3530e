package com.elmetor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toolbar
import com.elmetor.data.AppPreferences
import com.elmetor.data.DataModule
import com.elmetor.data.db.DictionaryDataSource
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.UserDataSource
import com.elmetor.data.server.TopicsResponse
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.trainings.constructor.LetterView
import com.elmetor.util.readResourceAsString
import com.elmetor.presentation.splash.SplashActivity
import com.elmetor.stubs.server.ReplacementServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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
     * The state a finished onboarding leaves behind: the word store seeded from the shipped
     * dictionary, the user's level with its preselected topics, onboarding marked as done.
     */
    fun onboarded(level: Int = 1) {
        val app = RuntimeEnvironment.getApplication()
        val dictionary = DataModule().mapper()
                .readValue(readResourceAsString(app, "json/dictionary.json"), TopicsResponse::class.java)
        DictionaryDataSource().save(dictionary.topics)
        UserDataSource().getUser()
        UserDataSource().setUserLanguageLevel(level)
        TopicsDataSource().selectGroupByLevel(level)
        val preferences = AppPreferences(app, PreferenceManager.getDefaultSharedPreferences(app))
        var isOnBoardingShowing by preferences.isOnBoardingShowing
        isOnBoardingShowing = true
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
     * Robolectric's legacy graphics keep every window GONE, where a device reports it VISIBLE:
     * screens that start loading in onWindowVisibilityChanged (choose words, preferences, the
     * trainings, the paywall) would stay empty. This marks the activity's window visible for the
     * views in it and for those attached later, without drawing it.
     */
    fun showWindow(activity: Activity) {
        val root = activity.window.decorView
        val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(root)
        info.javaClass.getDeclaredField("mWindowVisibility").apply { isAccessible = true }.setInt(info, View.VISIBLE)
        root.dispatchWindowVisibilityChanged(View.VISIBLE)
        settle()
    }

    /**
     * Runs the main looper, moving its clock on for posted and animated work, and waits a little
     * for work the app sends to other threads.
     */
    fun settle(rounds: Int = 5) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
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

    /**
     * On a letter training's card: builds the word but its last letter, switches to typing and
     * back, which shows all the word's letters again, and taps one that is not the last.
     */
    fun tapWrongLastLetter(screen: View, writing: String) {
        val word = writing.lowercase()
        val toolbar = descendants(screen).filterIsInstance<Toolbar>().first()
        val switchMode = { toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0); settle(1) }
        if (descendants(screen).none { it is LetterView && it.isShown }) switchMode()
        word.dropLast(1).forEach { tapLetter(screen, it) }
        repeat(2) { switchMode() }
        tapLetter(screen, word.first { it != word.last() })
    }

    fun tapLetter(screen: View, letter: Char) {
        descendants(screen).filterIsInstance<LetterView>().first { it.isShown && it.text == letter.toString() }.performClick()
        settle(1)
    }

    /** The view and all the views under it. */
    fun descendants(root: View): List<View> =
            if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { descendants(root.getChildAt(it)) } else listOf(root)

    private fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
