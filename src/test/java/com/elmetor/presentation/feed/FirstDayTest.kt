package com.elmetor.presentation.feed

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.elmetor.AppHarness
import com.elmetor.R
import com.elmetor.data.db.LearningProgress
import com.elmetor.data.db.VisitDate
import com.elmetor.data.db.Word
import com.elmetor.presentation.choose_words.ChooseWordsView
import com.elmetor.presentation.choose_words.WordsPagerAdapter
import com.elmetor.presentation.feed.final_training.overall_result.FinalTrainingOverallResults
import com.elmetor.presentation.feed.finish_day.DayIsOver
import com.elmetor.presentation.feed.subscription.week_offer.SubscriptionOfferWeek
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.trainings.ReadCarefullyView
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourView
import com.elmetor.presentation.trainings.choice_of_two.ChoiceOfTwoView
import com.elmetor.presentation.trainings.constructor.ConstructorView
import com.elmetor.presentation.trainings.constructor.LetterView
import com.elmetor.presentation.trainings.listening.ListeningView
import com.elmetor.stubs.server.ReplacementServer
import io.realm.Realm
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration

/**
 * A first day in the feed, walked as a person walks it: choosing the words, answering every
 * exercise by reading the word shown (or hearing it), pressing the screens' buttons.
 */
@RunWith(RobolectricTestRunner::class)
class FirstDayTest {

    private lateinit var server: ReplacementServer
    private lateinit var main: MainActivity
    private val firstDay = LocalDate(2024, 6, 10)

    @Before
    fun setUp() {
        // On a device the app's window is visible; Robolectric marks it so only when asked, and
        // the choose-words and training screens start their work when the window shows.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        // Noon of the first day, running with the main looper's clock.
        val noon = firstDay.toDateTime(LocalTime(12, 0)).millis
        DateTimeUtils.setCurrentMillisProvider { noon + SystemClock.uptimeMillis() }
        server = AppHarness.startServer()
        AppHarness.grantStorage()
    }

    @After
    fun tearDown() {
        server.stop()
        DateTimeUtils.setCurrentMillisSystem()
        System.clearProperty("robolectric.areWindowsMarkedVisible")
    }

    @Test
    fun aFirstDayFromChoosingTheWordsToTheDayIsOver() {
        AppHarness.onboarded(level = 1)
        main = AppHarness.launch()

        // Today's words: the first card is swiped past, the next eight are chosen.
        assertTrue(screen is ChooseWordsView)
        val pager = descendants(screen).filterIsInstance<ViewPager>().first()
        val swipedPast = (pager.adapter as WordsPagerAdapter).getItemAt(0)
        pager.setCurrentItem(1, true)
        idle(600)

        var listenings = 0
        var daysIsOver = 0
        while (daysIsOver < 2) {
            val s = screen
            // Legacy graphics never end a scroll bar's fade, which would redraw without end.
            if (s is ScrollView) s.isVerticalScrollBarEnabled = false
            when (s) {
                is ChooseWordsView -> { press(currentPage(), "Learn it"); idle(600) }
                is ChoiceOfFourView, is ChoiceOfTwoView -> { answer(); idle(1200) }
                is ConstructorView -> { spell(shownTranslation()); idle(2200) }
                is ListeningView -> {
                    // The second listening round is skipped through the close button's dialog.
                    if (++listenings == 5) skipListening() else spell(heard())
                    idle(2200)
                }
                is SubscriptionOfferWeek -> {
                    // The offer of screen 7 comes from the server: its product gives 3 free days.
                    AppHarness.waitFor { AppHarness.texts(s).firstOrNull { it == "3" } }
                    idle(7000)
                    press(s, "Skip")
                    nextScreen(s)
                }
                is FinalTrainingOverallResults -> { press(s, "No, thanks"); nextScreen(s) }
                is DayIsOver -> {
                    assertEquals(listOf("The day is over. See you tomorrow!", "I want to repeat again"), AppHarness.texts(s))
                    if (++daysIsOver == 1) checkStored(swipedPast)
                    press(s, "I want to repeat again")
                    nextScreen(s)
                }
                else -> { press(s, buttons.first { it in AppHarness.texts(s) }); nextScreen(s) }
            }
            idle(300)
        }
    }

    /** What the first day leaves in the store. */
    private fun checkStored(swipedPast: Word) {
        val realm = Realm.getDefaultInstance()
        val progresses = realm.where(LearningProgress::class.java).findAll()
        val today = firstDay.toDateTime(LocalTime(3, 0)).toDate()
        val tomorrow = firstDay.plusDays(1).toDateTime(LocalTime(3, 0)).toDate()
        val (trained, forTomorrow) = progresses.partition { it.creationDate == today && it.repetitionStep > 0 }
        assertEquals(8, trained.size)
        assertEquals(8, forTomorrow.size)
        trained.forEach {
            // The four exercises of the intensive training were passed (a skipped listening
            // counts as passed); the daily repetition bit waits for a later day.
            assertEquals(0b11110L, it.trainingProgress)
            assertEquals(0L, it.trainingError)
            assertEquals(1L, it.repetitionStep)
            assertEquals(tomorrow, it.repetitionDate)
            assertTrue(it.onFastBrain)
            assertEquals(firstDay.plusDays(2).toDateTime(LocalTime(3, 0)).toDate(), it.repetitionFastBrainDate)
            assertTrue(it.learningTime > 0)
        }
        forTomorrow.forEach {
            assertEquals(0L, it.repetitionStep)
            assertEquals(tomorrow, it.repetitionDate)
            assertEquals(0L, it.trainingProgress)
        }
        assertTrue(realm.where(Word::class.java).equalTo("id", swipedPast.id).findFirst()!!.skipped)
        assertFalse(progresses.any { it.id == swipedPast.id })

        val visit = realm.where(VisitDate::class.java).findAll().single()
        assertEquals(today, visit.date)
        assertEquals(true, visit.areDailyTasksFinished)
        val prefs = PreferenceManager.getDefaultSharedPreferences(main)
        assertEquals("SHOW_DAY_IS_OVER", prefs.getString("feedCheckpoint", null))
    }

    // The buttons of the feed's other screens, in the order a person presses them.
    private val buttons = listOf("Begin", "Next", "Choose", "Go on", "Excellent", "I want to remember",
            "Yes, train")

    private val screen: View get() = main.contentHolder.getChildAt(0)

    private val words by lazy { Realm.getDefaultInstance().where(Word::class.java).findAll().toList() }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits for the screen that follows, which some steps pick in the background. */
    private fun nextScreen(shown: View) = AppHarness.waitFor(20000) { idle(100); screen.takeIf { it !== shown } }

    private fun descendants(v: View): List<View> =
            if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { descendants(v.getChildAt(it)) } else listOf(v)

    /** The page the screen's pager shows. */
    private fun currentPage(): View {
        val pager = descendants(screen).filterIsInstance<ViewPager>().first()
        return (0 until pager.childCount).map { pager.getChildAt(it) }
                .minByOrNull { Math.abs(it.left - pager.paddingLeft - pager.scrollX) }!!
    }

    private fun press(root: View, text: String) {
        descendants(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }.performClick()
    }

    /** Reads the word shown and picks its translation (or the word for a translation). */
    private fun answer() {
        val page = currentPage()
        if (page is ReadCarefullyView) return press(screen, "Next")
        val texts = AppHarness.texts(page)
        val label = texts.indexOf(main.getString(R.string.testing_choose_translate))
        val question = texts[label - 1]
        val options = texts.drop(label + 1)
        press(page, words.filter { it.writing == question }.map { it.translation }.firstOrNull { it in options }
                ?: words.filter { it.translation == question }.map { it.writing }.first { it in options })
    }

    private fun shownTranslation(): String {
        val letters = descendants(screen).filterIsInstance<LetterView>().filter { it.isShown }.map { it.text.toString() }.sorted()
        val translation = AppHarness.texts(currentPage()).first()
        return words.first { it.translation == translation && it.writing.map { c -> c.toString() }.sorted() == letters }.writing
    }

    private fun heard() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText

    /** Builds the word from the letters on the screen. */
    private fun spell(writing: String) = writing.lowercase().forEach { c ->
        descendants(screen).filterIsInstance<LetterView>().first { it.isShown && it.text == c.toString() }.performClick()
        idle(50)
    }

    private fun skipListening() {
        descendants(currentPage()).filterIsInstance<ImageView>()
                .first { shadowOf(it.drawable).createdFromResId == R.drawable.ic_close }.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(main.getString(R.string.audio_training_skip_dialog_message), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
