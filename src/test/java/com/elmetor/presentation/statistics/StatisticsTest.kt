/*
 * Checks the statistics tab against progress written straight into Realm, together with the
 * problem-word training that the tab starts. Tests fix Joda's clock on chosen days and record
 * visits and progress through the shared VisitsDataSource and LearningProgressDataSource. They
 * then either read the screen's texts or ask a StatisticsCase built on the same sources for its
 * blocks. choose saves a word as chosen for today, and learn also adds training time and passes
 * every exercise, so the order of moveTo, choose and learn calls decides which day each word
 * counts on. Animations and page slides are run forward by idling the looper and by frames.
 */
package com.elmetor.presentation.statistics

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elmetor.AppHarness
import com.elmetor.R
import com.elmetor.data.AppPreferences
import com.elmetor.data.db.LearningProgress
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.UserDataSource
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.data.db.Word
import com.elmetor.domain.StatisticsCase
import com.elmetor.domain.TrainingCache
import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingExercise
import com.elmetor.presentation.feed.problem_words.how_it_works.HowItWorksActivity
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.problem_words.listening.ListeningViewProblem
import com.elmetor.presentation.statistics.views.blocks.FourBlock
import com.elmetor.presentation.trainings.constructor.ConstructorViewProblem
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {

    private lateinit var server: ReplacementServer
    private val progresses = LearningProgressDataSource()
    private val visits = VisitsDataSource()

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        AppHarness.grantStorage()
    }

    @After
    fun tearDown() {
        server.stop()
        DateTimeUtils.setCurrentMillisSystem()
    }

    @Test
    fun statisticsShowTheStoredProgressAndTheProblemWordTrainingReturnsThere() {
        moveTo(LocalDate(2024, 5, 30))
        AppHarness.onboarded()
        // Apple is left out here so it can become the only problem word below.
        val words = Realm.getDefaultInstance().where(Word::class.java).findAll().filter { it.id != APPLE }
        // trackVisit(true) records a finished day, and the plain call records an ordinary visit.
        visits.trackVisit()
        choose(words[0])
        visits.trackVisit(true)
        moveTo(LocalDate(2024, 6, 1))
        visits.trackVisit()
        words.subList(1, 9).forEach { learn(it) }
        moveTo(LocalDate(2024, 6, 3))
        learn(words[9])
        // Apple is chosen today and given an error in an exercise, which makes it the only problem
        // word.
        progresses.updateErrorForExercise(choose(word(APPLE)), TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)

        val main = AppHarness.launch()
        openTab(main, R.id.action_statistics)

        val texts = AppHarness.texts(main.contentHolder)
        // Two words are in training because words[0] and apple are chosen but not learned. Nine
        // learned words give level 2. Nine words at 50 s each make 450 s, counted twice as 900 s,
        // a quarter hour, which gives 36 per hour.
        assertEquals(listOf("2", "words in training", "1 problem word i", "Train", "Level 2", "9", "words learned",
                "1 this week", "9 this month", "Memory speed", "36", "words per hour", "Learning pace"), texts.take(13))
        // May 27 to June 9: finished on May 30, eight words learned on June 1, today June 3
        val none = " circle_empty_day_progress"
        assertEquals(listOf(none, none, none, " circle_finish_day", none, "8 circle_green_day_progress", none,
                " circle_statistic_current_day", none, none, none, none, none, none), calendar(main))

        AppHarness.click(main.contentHolder, "1 problem word i")
        val howItWorks = started(HowItWorksActivity::class.java)
        assertTrue(AppHarness.texts(howItWorks).containsAll(listOf("1 problem word so far", "apple", "яблоко")))
        clickRow(howItWorks.window.decorView, "apple")
        assertEquals("apple", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

        // Train closes the explanation, and the feed in MainActivity starts the training.
        AppHarness.click(howItWorks.window.decorView, "Train")
        assertTrue(howItWorks.isFinishing)
        assertTrue(AppHarness.texts(main).contains("Read these words carefully"))
        AppHarness.click(main.contentHolder, "Next")
        // Two frame runs let the pages slide into place before the answer is tapped.
        frames(main)
        frames(main)
        // The last shown view with the translation is tapped as the answer.
        all(main.contentHolder, "яблоко").last().performClick()
        frames(main)
        AppHarness.click(main.contentHolder, "Quit")

        assertEquals(R.id.action_statistics, main.bottomNavigation.selectedItemId)
        val after = AppHarness.texts(main.contentHolder)
        // After Quit the tab stays on statistics; apple still counts as in training, while the
        // problem-word list is empty.
        assertEquals(listOf("2", "words in training", "Level 2"), after.take(3))
        assertTrue(progresses.getProblemWords().isEmpty())
    }

    @Test
    fun trainIsOfferedOnlyWithProblemWordsAndStartsTheirTrainingOnTheTasksTab() {
        moveTo(LocalDate(2024, 6, 3))
        AppHarness.onboarded()
        val progress = choose(word(APPLE))
        val main = AppHarness.launch()
        openTab(main, R.id.action_statistics)
        // A single word gets the singular label, and with nothing learned the level is 1.
        assertEquals(listOf("1", "word in training", "Level 1"), AppHarness.texts(main.contentHolder).take(3))

        progresses.updateErrorForExercise(progress, TrainingExercise.DAILY_REPETITION)
        // Switching away and back reloads the tab, so the new problem word gets its Train button.
        openTab(main, R.id.action_tasks)
        openTab(main, R.id.action_statistics)
        AppHarness.click(main.contentHolder, "Train")

        assertEquals(R.id.action_tasks, main.bottomNavigation.selectedItemId)
        val texts = AppHarness.texts(main.contentHolder)
        assertEquals(listOf("Training", "Read these words carefully", "apple", "яблоко", "apple", "Choose the translation"), texts.take(6))
    }

    @Test
    fun everyPhaseOfTheProblemWordTrainingStartsAtItsFirstExercise() {
        moveTo(LocalDate(2024, 6, 3))
        AppHarness.onboarded()
        Realm.getDefaultInstance().where(Word::class.java).findAll().take(6)
                .forEach { progresses.updateErrorForExercise(choose(it), TrainingExercise.DAILY_REPETITION) }
        val main = AppHarness.launch()
        openTab(main, R.id.action_statistics)
        AppHarness.click(main.contentHolder, "Train")
        val feed = main.feedPresenter
        assertEquals(0, feed.trainingCache.currentTrainingPhase)

        // The first phase's four exercises are done; the second phase is prepared.
        feed.trainingCache.currentStepInPhase = 4
        feed.trainingCache.currentTrainingPhase = 1
        feed.stepper.nextStep(FeedSteps.PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING)

        // Preparing the next phase puts the step back to 0, and this phase takes 2 of the 6
        // problem words.
        assertEquals(0, feed.trainingCache.currentStepInPhase)
        assertEquals(2, feed.trainingCache.problemWords.size)
    }

    @Test
    fun aWrongLetterWhereOnlyTheLastIsMissingLeavesTheProblemWordOpen() {
        moveTo(LocalDate(2024, 6, 3))
        AppHarness.onboarded()
        val progress = choose(word(APPLE))
        progresses.updateErrorForExercise(progress, TrainingExercise.INTENSIVE_WRITE_TRANSLATION)
        progresses.updateErrorForExercise(progress, TrainingExercise.INTENSIVE_LISTENING)
        val main = AppHarness.launch()
        openTab(main, R.id.action_statistics)
        AppHarness.click(main.contentHolder, "Train")
        val feed = main.feedPresenter
        AppHarness.click(main.contentHolder, "Next")
        frames(main)

        // The word's only exercises: building it from its letters, then from what is heard.
        for (type in listOf(ConstructorViewProblem::class.java, ListeningViewProblem::class.java)) {
            assertTrue(type.isInstance(main.contentHolder.getChildAt(0)))
            // There is one stage for the current exercise; its flags show whether the answer
            // counted.
            val stage = feed.trainingCache.singleTrainingStage.single()
            // A wrong letter in the one open place leaves the stage unanswered, so the right
            // letter can still be given.
            AppHarness.tapWrongLastLetter(main.contentHolder, "apple")
            AppHarness.settle(25)
            assertFalse(stage.isAnswered)
            AppHarness.tapLetter(main.contentHolder, 'e')
            assertTrue(stage.isAnsweredCorrect)
            AppHarness.settle(40)
        }
    }

    @Test
    fun levelFollowsTheCurveOfLearnedWordsAndRemembersTheLevelLastShown() {
        moveTo(LocalDate(2024, 6, 3))
        AppHarness.onboarded()
        val words = Realm.getDefaultInstance().where(Word::class.java).findAll().take(15)
        val statistics = statisticsCase()
        val seen = mutableListOf<List<Int>>()
        for (learned in listOf(0, 5, 6, 13, 14, 15)) {
            // Only words without progress are learned, so each pass adds just the new ones and the
            // counts build up.
            words.take(learned).filter { progresses.getLearningProgresses(listOf(it.id)).isEmpty() }.forEach { learn(it) }
            // One StatisticsCase is reused across passes; oldLevel is the level of the previous
            // reading. Progress for 5 words is 5 of 6, so 83; for 13 it is 7 of 8, so 87; for 15
            // it is 1 of 10, so 10.
            statistics.getSecondBlock().blockingFirst().run { seen += listOf(wordCountAll, level, progress, oldLevel) }
        }
        // The levels start at 0, 6, 14, 24 learned words; progress is the share of the way to the next one
        assertEquals(listOf(listOf(0, 1, 0, 1), listOf(5, 1, 83, 1), listOf(6, 2, 0, 1), listOf(13, 2, 87, 2),
                listOf(14, 3, 0, 2), listOf(15, 3, 10, 3)), seen)
    }

    @Test
    fun weekAndMonthCountTheWordsLearnedInThem() {
        moveTo(LocalDate(2024, 6, 30))
        AppHarness.onboarded()
        val words = Realm.getDefaultInstance().where(Word::class.java).findAll().take(6)
        learn(words[0])
        moveTo(LocalDate(2024, 7, 1))
        learn(words[1])
        moveTo(LocalDate(2024, 7, 5))
        learn(words[2])
        moveTo(LocalDate(2024, 7, 8))
        learn(words[3])
        choose(words[4])
        moveTo(LocalDate(2024, 7, 14))
        learn(words[5])

        // Week: Monday July 8 to Sunday July 14; month: July
        val block = statisticsCase().getSecondBlock().blockingFirst()
        // words[4] is only chosen, so it counts nowhere; the week holds words[3] and words[5], and
        // the month holds every learned word except words[0].
        assertEquals(listOf(5, 2, 4), listOf(block.wordCountAll, block.wordInWeek, block.wordInMonth))
    }

    @Test
    fun speedIsShownFromEightLearnedWords() {
        moveTo(LocalDate(2024, 6, 3))
        AppHarness.onboarded()
        val words = Realm.getDefaultInstance().where(Word::class.java).findAll().take(8)
        words.take(7).forEach { learn(it, 56_250) }
        val statistics = statisticsCase()
        // Seven learned words give a zero block.
        assertEquals(ModelThirdBlock(0, 0), statistics.getThirdBlock().blockingFirst())

        learn(words[7], 56_250)
        // Eight words in 8 × 56.25 s, counted twice: a quarter of an hour
        assertEquals(ModelThirdBlock(32, 32), statistics.getThirdBlock().blockingFirst())
    }

    @Test
    fun calendarShowsUpToThreeWeeksSinceTheFirstVisit() {
        moveTo(LocalDate(2024, 6, 5))
        AppHarness.onboarded()
        // With no visits, the calendar holds one week of seven days.
        assertEquals(7, statisticsCase().getFourBlock().blockingFirst().listDays.size)

        moveTo(LocalDate(2024, 5, 8))
        visits.trackVisit(true)
        moveTo(LocalDate(2024, 5, 28))
        visits.trackVisit(true)
        moveTo(LocalDate(2024, 5, 29))
        visits.trackVisit()
        learn(word(APPLE))
        moveTo(LocalDate(2024, 6, 5))
        visits.trackVisit()

        val days = statisticsCase().getFourBlock().blockingFirst().listDays
        // Three Monday-to-Sunday weeks ending with today's week: the earliest visit falls before
        // the window and is left out, and the finished day shows isComplete.
        assertEquals(21, days.size)
        assertEquals(LocalDate(2024, 5, 20), LocalDate(days.first().date))
        assertEquals(LocalDate(2024, 6, 9), LocalDate(days.last().date))
        val marked = days.filter { !it.isEmpty }.map { listOf(LocalDate(it.date).dayOfMonth, it.countWord, it.isComplete, it.isCurrent) }
        assertEquals(listOf(listOf(28, 0L, true, false), listOf(29, 1L, false, false), listOf(5, 0L, false, true)), marked)
    }

    private fun statisticsCase(): StatisticsCase {
        val app = RuntimeEnvironment.getApplication()
        val preferences = AppPreferences(app, PreferenceManager.getDefaultSharedPreferences(app))
        // Built on the test's own data sources, with a new TrainingCache and AppPreferences over
        // the default shared preferences.
        return StatisticsCase(TopicsDataSource(), UserDataSource(), TrainingCache(preferences), progresses, visits, preferences)
    }

    private fun moveTo(day: LocalDate) = DateTimeUtils.setCurrentMillisFixed(day.toDateTime(LocalTime(12, 0)).millis)

    private fun word(id: Long) = Realm.getDefaultInstance().where(Word::class.java).equalTo("id", id).findFirst()!!

    /** A word chosen for today, saved as the choice saves it. */
    private fun choose(word: Word): LearningProgress {
        progresses.saveLearningForToday(progresses.createProgress(word))
        // Returns the stored progress for the word; single fails if there is none or more than
        // one.
        return progresses.getLearningProgresses(listOf(word.id)).single()
    }

    /** A word learned today: its training time is counted, then every exercise succeeds. */
    private fun learn(word: Word, millis: Long = 50_000) {
        val progress = choose(word)
        progresses.addLearningTime(progress, millis)
        // Each TrainingExercise is passed once, in enum order.
        TrainingExercise.values().forEach { progresses.updateProgressForExercise(progress, it) }
    }

    /** Selects the tab as a person does and lets the screen's counting animations end. */
    private fun openTab(main: MainActivity, id: Int) {
        main.bottomNavigation.findViewById<View>(id).performClick()
        // Four seconds of main looper time run the counting animations to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }

    private fun <T : Activity> started(type: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { AppHarness.settle() }
    }

    /** Each day of the calendar: its text and the name of its background. */
    private fun calendar(main: MainActivity): List<String> {
        // The calendar is the RecyclerView whose parent is a FourBlock. Each child gives its
        // day_text text and the entry name of the resource its background was made from, so an
        // empty text yields a leading space.
        val days = first(main.contentHolder) { it is RecyclerView && it.parent is FourBlock } as RecyclerView
        return (0 until days.childCount).map {
            val day = days.getChildAt(it).findViewById<TextView>(R.id.day_text)
            val background = shadowOf(day.background).createdFromResId
            "${day.text} ${main.resources.getResourceEntryName(background)}"
        }
    }

    /** Taps the row that holds the text, as the list's rows take the taps. */
    private fun clickRow(root: View, text: String) {
        var view = all(root, text).first()
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        AppHarness.settle()
    }

    /**
     * The window is not drawn under Robolectric; pages slide (and then settle) as frames are drawn,
     * so this draws the frames the display would.
     */
    private fun frames(activity: Activity, millis: Long = 3000) {
        val root = activity.window.decorView
        // Bitmap.createBitmap throws on a zero width or height, so the window must be laid out
        // before this runs.
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // One frame is drawn per 50 ms of looper time, which is 60 frames for the default 3000 ms.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.draw(canvas)
        }
    }

    /**
     * All shown TextViews whose text matches exactly, in tree order.
     */
    private fun all(root: View, text: String): List<View> = when {
        !root.isShown -> emptyList()
        root is TextView && root.text.toString() == text -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { all(root.getChildAt(it), text) }
        else -> emptyList()
    }

    /**
     * Unlike all, this also searches hidden views, and it returns the first match depth-first.
     */
    private fun first(root: View, test: (View) -> Boolean): View? = when {
        test(root) -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { first(root.getChildAt(it), test) }.firstOrNull()
        else -> null
    }

    companion object {
        /**
         * Id of the word shown as apple across the tests.
         */
        private const val APPLE = 5701L
    }
}
