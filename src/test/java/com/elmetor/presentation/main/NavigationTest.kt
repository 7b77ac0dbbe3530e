/*
 * Drives MainActivity through launches on fixed days and through its bottom tabs. For each step it
 * checks which screen fills contentHolder, which feed step is current, whether the tab bar shows
 * and what colour the status bar has. A stub server is started before each test and stopped after
 * it, and Joda's clock is put back on system time. Each launch builds a fresh activity, while
 * stored state such as visits and the feed checkpoint preference carries over between launches
 * within a test.
 */
package com.elmetor.presentation.main

import android.app.Activity
import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.view.View
import com.elmetor.AppHarness
import com.elmetor.R
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.domain.model.FeedSteps
import com.elmetor.presentation.choose_words.ChooseWordsView
import com.elmetor.presentation.feed.finish_day.DayIsOver
import com.elmetor.presentation.feed.starting.TodayIntro
import com.elmetor.presentation.preferences.PreferencesView
import com.elmetor.presentation.statistics.StatisticView
import com.elmetor.stubs.server.ReplacementServer
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    private lateinit var server: ReplacementServer

    @Before
    fun startServer() {
        server = AppHarness.startServer()
    }

    @After
    fun stop() {
        server.stop()
        DateTimeUtils.setCurrentMillisSystem()
    }

    /**
     * Fixes the clock at 10:00 on a day offset from the first one; 10 + day must be a valid day of
     * that month, so day runs from -9 to 20, or Joda throws.
     */
    private fun moveTo(day: Int) = DateTimeUtils.setCurrentMillisFixed(DateTime(2024, 6, 10 + day, 10, 0).millis)

    private fun launch(): MainActivity = AppHarness.launch().also { AppHarness.showWindow(it) }

    /**
     * The shown screen is the first child of contentHolder.
     */
    private fun MainActivity.screen(): View = contentHolder.getChildAt(0)

    /**
     * Clicks the tab's own item view as a tap would, then lets posted work settle before the
     * screen is checked.
     */
    private fun MainActivity.tab(id: Int) {
        bottomNavigation.findViewById<View>(id).performClick()
        AppHarness.settle()
    }

    /**
     * Compares the resolved colour of the resource with the window's status bar colour at that
     * moment.
     */
    private fun MainActivity.showsColour(colour: Int) =
            assertEquals(ContextCompat.getColor(this, colour), window.statusBarColor)

    @Test
    fun laterRunsOpenTheStepOfTheDayAndTheTabsOpenTheirScreens() {
        AppHarness.onboarded()
        // Day 0, the first run after onboarding, opens choosing words with the tab bar hidden; day
        // 1 opens the intro with the bar shown.
        moveTo(0)
        var main = launch()
        assertTrue(main.screen() is ChooseWordsView)
        assertEquals(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY, main.feedPresenter.stepper.currentStep)
        assertTrue("Chosen: 0 of 8" in AppHarness.texts(main))
        assertFalse(main.bottomNavigation.isShown)
        main.showsColour(R.color.colorPrimaryDark)

        moveTo(1)
        main = launch()
        assertTrue(main.screen() is TodayIntro)
        // The text list is the failure message, so a failed run shows what the intro did show.
        assertTrue(AppHarness.texts(main).toString(), "Today is your second day of learning" in AppHarness.texts(main))
        assertTrue(main.bottomNavigation.isShown)
        main.showsColour(R.color.colorAccent)

        main.tab(R.id.action_statistics)
        assertTrue(main.screen() is StatisticView)
        assertTrue("words in training" in AppHarness.texts(main.screen()))
        main.showsColour(R.color.colorPrimaryDark)

        main.tab(R.id.action_preferences)
        assertTrue(main.screen() is PreferencesView)
        assertTrue("Words a day" in AppHarness.texts(main.screen()))
        main.showsColour(R.color.colorPrimaryDark)

        // Back on the tasks tab, the feed shows the intro again and its step is SHOW_TODAY_INTRO.
        main.tab(R.id.action_tasks)
        assertTrue(main.screen() is TodayIntro)
        assertEquals(FeedSteps.SHOW_TODAY_INTRO, main.feedPresenter.stepper.currentStep)
        main.showsColour(R.color.colorAccent)
    }

    @Test
    fun theSameDayResumesAtTheCheckpointAndANewDayStartsOver() {
        AppHarness.onboarded()
        moveTo(0)
        VisitsDataSource().trackVisit()
        val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // The checkpoint is stored as a step name under feedCheckpoint; commit writes it before
        // the launch reads it.
        preferences.edit().putString("feedCheckpoint", FeedSteps.SHOW_DAY_IS_OVER.name).commit()

        var main = launch()
        assertTrue(main.screen() is DayIsOver)
        assertTrue("The day is over. See you tomorrow!" in AppHarness.texts(main))

        // On the next day the stored checkpoint is not resumed: the feed starts at the intro and
        // stores that step's name in its place.
        moveTo(1)
        main = launch()
        assertTrue(main.screen() is TodayIntro)
        assertEquals(FeedSteps.SHOW_TODAY_INTRO.name, preferences.getString("feedCheckpoint", null))
    }
}
