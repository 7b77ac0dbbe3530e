/*
 * Checks the title and day line that TodayIntro shows for a visit, given the visit count and the
 * clock's hour. visit() fixes Joda's global clock at an offset from firstDay, tracks a visit
 * through one shared VisitsDataSource, then puts a TodayIntro in a bare Activity and reads back
 * its texts. Visits build up across calls within a test, so the order of visit calls sets both the
 * count and the days seen.
 */
package com.elmetor.presentation.feed.starting

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import com.elmetor.AppHarness
import com.elmetor.R
import com.elmetor.data.AppPreferences
import com.elmetor.data.db.VisitsDataSource
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The day's greeting, chosen from the visits tracked on Joda's clock.
 */
@RunWith(RobolectricTestRunner::class)
class TodayIntroTest {

    private val firstDay = LocalDate(2024, 6, 10)
    private val app = RuntimeEnvironment.getApplication()
    private val visits = VisitsDataSource()

    /**
     * Joda's fixed clock is process-wide; without this reset the next test would start on the last
     * day and hour set here.
     */
    @After
    fun resetClock() = DateTimeUtils.setCurrentMillisSystem()

    /** Tracks a visit on the day at the hour and shows that day's intro: greeting, day, button. */
    private fun visit(day: Int, hour: Int = 12): List<String> {
        // visit(1, 7) becomes 7:00 on the day after firstDay; minutes are always 0.
        DateTimeUtils.setCurrentMillisFixed(firstDay.plusDays(day).toDateTime(LocalTime(hour, 0)).millis)
        visits.trackVisit()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The count is read after tracking, so the intro sees the visit just made; the callback is
        // empty because no test here taps the button.
        activity.setContentView(TodayIntro(activity, visits.visitsCount, object : TodayIntro.Callback {
            override fun onLetsBeginClick() {}
        }))
        // Runs the work the view posted to the main thread, so its texts are set before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return AppHarness.texts(activity)
    }

    /**
     * Resolves string ids to their texts, so a title can be checked against a whole set rather
     * than one string.
     */
    private fun titles(vararg ids: Int) = ids.map { app.getString(it) }

    @Test
    fun theSecondVisitIsGreetedByItsHourOnlyTheFirstTime() {
        // The first-launch flag lives in the default shared preferences; the delegated var below
        // reads and writes it.
        val firstLaunchToday = AppPreferences(app, PreferenceManager.getDefaultSharedPreferences(app)).isFirstLaunchToday
        var isFirstLaunchToday by firstLaunchToday
        visit(0)
        assertEquals(listOf("Good morning! Time for English", "Today is your second day of learning", "Let's begin"), visit(1, 7))
        // Once greeted, the same visit gets a title by the pattern of visits.
        assertTrue(visit(1, 11)[0] in titles(R.string.title_other_1, R.string.title_other_2, R.string.title_other_3))

        // Raising the flag again makes the next visit greeted by its hour: hour 18 gets the
        // evening greeting, while hour 17 gets the plain one.
        isFirstLaunchToday = true
        assertEquals("Good evening! A few words before bed?", visit(1, 18)[0])
        isFirstLaunchToday = true
        assertEquals("Glad to see you!", visit(1, 17)[0])
    }

    @Test
    fun laterVisitsAreGreetedByTheVisitsOfTheLastFiveDays() {
        val cool = titles(R.string.title_cool_1, R.string.title_cool_2, R.string.title_cool_3, R.string.title_cool_4, R.string.title_cool_5, R.string.title_cool_6)
        val delay = titles(R.string.title_delay_1, R.string.title_delay_2, R.string.title_delay_3, R.string.title_delay_4)
        val other = titles(R.string.title_other_1, R.string.title_other_2, R.string.title_other_3)
        // Days 0, 2 and 4 fall within the five days 0 to 4, and the day line counts the visited
        // days, here 3.
        visit(0)
        visit(2)
        // Three of the last five days.
        val third = visit(4)
        assertTrue(third[0] in other)
        assertEquals("Today is day 3 of your learning", third[1])
        // With day 5 added, day 6's window of days 2 to 6 holds four visits; day 20's window holds
        // none of the earlier ones.
        visit(5)
        // Four of the last five days.
        assertTrue(visit(6)[0] in cool)
        // Only today of the last five days.
        assertTrue(visit(20)[0] in delay)
    }
}
