package com.elmetor.presentation.feed

import android.content.Intent
import android.graphics.Canvas
import android.os.Looper
import android.preference.PreferenceManager
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.widget.ImageView
import com.elmetor.AppHarness
import com.elmetor.data.AppPreferences
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.data.db.Word
import com.elmetor.domain.Stepper
import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingExercise
import com.elmetor.domain.model.TrainingStage
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.feed.problem_words.how_it_works.HowItWorksActivity
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourPagerAdapter
import com.elmetor.presentation.trainings.choice_of_two.ChoiceOfTwoPagerAdapter
import com.elmetor.stubs.server.ReplacementServer
import io.realm.Realm
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date

/**
 * Later days in the feed. The state earlier days leave is made through the app's data sources with
 * Joda's clock on those days; then the app is launched on the later day.
 */
@RunWith(RobolectricTestRunner::class)
class LaterDayTest {

    private lateinit var server: ReplacementServer
    private lateinit var main: MainActivity
    private val firstDay = LocalDate(2024, 6, 10)
    private val progress = LearningProgressDataSource()
    private val visits = VisitsDataSource()
    private val root get() = main.window.decorView
    private val feed get() = main.feedPresenter

    @Before
    fun startServer() {
        // Frames come as the looper's clock moves on: the paywall animates without end, which an
        // unpaused choreographer would run within a single idle.
        ShadowChoreographer.setPaused(true)
        server = AppHarness.startServer()
    }

    @After
    fun stop() {
        server.stop()
        DateTimeUtils.setCurrentMillisSystem()
    }

    @Test
    fun secondDayGreetsRepeatsAsksToRateAndTrainsTheWordsChosenYesterday() {
        firstDay(trained = 8, forTomorrow = 8)
        val chosenYesterday = progress.getNotTrainedWordsForTomorrow().map { it.id }
        launchOn(day = 1, hour = 9)

        assertEquals(listOf("Good morning! Time for English", "Today is your second day of learning", "Let's begin"), screen())
        AppHarness.click(root, "Let's begin")
        assertEquals(listOf("8 words are waiting to be repeated", "Repeat"), screen())
        AppHarness.click(root, "Repeat")

        // The first word's five seconds run out: it counts as not known, and the next word comes.
        val first = AppHarness.texts(page())
        assertEquals("5", first[0])
        idle(5300)
        val second = AppHarness.texts(page())
        assertTrue(first[1] != second[1])
        repeat(7) { answer(right = true) }
        assertEquals(listOf("Good! You remembered 7 words", "Next"), screen())
        AppHarness.click(root, "Next")

        // The repeated words come back in five days; the forgotten one has become a problem word.
        val repeated = progress.getLearningProgresses().filter { it.repetitionStep > 0 }
        assertEquals(8, repeated.size)
        assertTrue(repeated.all { it.repetitionStep == 2L && it.repetitionDate == workingDay(6) })
        assertEquals(listOf(first[1]), progress.getProblemWords().map { it.word!!.writing })

        assertEquals(listOf("Do you like the app?", "Yes", "Not really", "Don't ask again"), screen())
        AppHarness.click(root, "Yes")
        startedActivities()
        AppHarness.click(root, "Rate in the store")
        val store = startedActivities().single()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.elmetor", store.dataString)
        assertTrue(feed.preferences.rateUsStatus)

        // Yesterday's choice for today is trained lightly: read the words, then choose their translations.
        assertEquals(listOf("Let's train the words you chose earlier", "Begin"), screen())
        AppHarness.click(root, "Begin")
        repeat(2) {
            assertEquals("Read these words carefully", screen()[1])
            AppHarness.click(root, "Next")
            idle(800)
            repeat(4) { answer(right = true) }
        }
        assertEquals(listOf("Excellent! You have met your new words", "Come back later to fix them in your memory", "Next"), screen())
        assertTrue(progress.getLearningProgresses(chosenYesterday).all { it.learningTime > 0 })
        assertTrue(progress.getWordsTodayForLightTraining().isEmpty())
    }

    @Test
    fun theOverallResultGoesByTheShareOfWrongAnswersAndARepeatRunsTheSameWordsAgain() {
        firstDay(trained = 8, forTomorrow = 0)
        launchOn(day = 1, hour = 14)
        val due = progress.getWordsForRepetition()

        // Of 8 words: none wrong, up to a quarter, under a half, exactly a half, more.
        fun resultFor(wrong: Int): List<String> {
            feed.trainingCache.trainingStages.apply {
                clear()
                due.forEachIndexed { i, it -> add(TrainingStage(TrainingType.FAST, it).apply { if (i < wrong) setAnswerWrong() else setAnswerCorrect() }) }
            }
            feed.stepper.nextStep(FeedSteps.SHOW_REPETITION_TRAINING_OVERALL_RESULTS)
            AppHarness.settle()
            return screen()
        }
        assertEquals(listOf("Perfect! You remember every word", "Next"), resultFor(0))
        assertEquals(listOf("Good! You remembered 6 words", "Next"), resultFor(2))
        assertEquals(listOf("Not bad! You remembered 5 words", "Next"), resultFor(3))
        assertEquals(listOf("4 words were forgotten. Let's repeat them", "Not now", "Yes, repeat"), resultFor(4))
        assertEquals(listOf("Not this time. Let's repeat the words once more", "Not now", "Yes, repeat"), resultFor(5))

        // Trained for real: five wrong of eight, then "Yes, repeat" brings the same eight words back.
        AppHarness.click(root, "Yes, repeat")
        repeat(8) { answer(right = it >= 5) }
        assertEquals("Not this time. Let's repeat the words once more", screen()[0])
        AppHarness.click(root, "Yes, repeat")
        assertEquals(due.map { it.id }.toSet(), feed.trainingCache.trainingStages.map { it.progress.id }.toSet())
        repeat(8) { answer(right = true) }
        assertEquals("Perfect! You remember every word", screen()[0])
        AppHarness.click(root, "Next")
        // The last round counts, and the schedule moves on by one step: five days.
        assertTrue(progress.getLearningProgresses(due.map { it.id }).all { it.repetitionStep == 2L && it.repetitionDate == workingDay(6) })
        assertTrue(progress.getProblemWords().isEmpty())
    }

    @Test
    fun moreThanTwentyDueWordsAreRepeatedTwentyAtATimeAndComeBackTwoWeeksLater() {
        firstDay(trained = 22, forTomorrow = 0)
        moveTo(1, 9)
        visits.trackVisit(true)
        progress.getWordsForRepetition().forEach { progress.updateIntensiveProgress(it) }
        launchOn(day = 6, hour = 12)

        AppHarness.click(root, "Let's begin")
        assertEquals(listOf("22 words are waiting to be repeated", "Repeat"), screen())
        AppHarness.click(root, "Repeat")
        repeat(20) { answer(right = true) }
        assertEquals(listOf("2 problem words left\nShall we go on? ", "Next"), screen())
        AppHarness.click(root, "Next")
        repeat(2) { answer(right = true) }
        assertEquals("Perfect! You remember every word", screen()[0])
        AppHarness.click(root, "Next")

        assertTrue(progress.getLearningProgresses().all { it.repetitionStep == 3L && it.repetitionDate == workingDay(6 + 14) })
        // Rate-us is asked on the second visit only: this third one goes on to today's words.
        waitFor { feed.stepper.currentStep.takeIf { it == FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO } }
        AppHarness.settle()
        assertEquals(listOf("Pick 8 new words", "Choose"), screen())
    }

    @Test
    fun dontAskTurnsRateUsOffAndDislikeOffersAnEmailToSupport() {
        firstDay(trained = 0, forTomorrow = 0)
        launchOn(day = 1, hour = 14)
        AppHarness.click(root, "Let's begin")
        startedActivities()
        AppHarness.click(root, "Don't ask again")
        assertEquals(listOf("Pick 8 new words", "Choose"), screen())
        assertTrue(feed.preferences.rateUsStatus)
        assertTrue(startedActivities().isEmpty())

        // Not asked again on this second visit.
        feed.stepper.nextStep(FeedSteps.CHECK_RATE_APPLICATION)
        waitFor { feed.stepper.currentStep.takeIf { it == FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO } }

        // The prompt's other answer: dislike, then write to support.
        feed.stepper.nextStep(FeedSteps.STAGE_DO_YOU_LIKE_APP)
        AppHarness.click(root, "Not really")
        assertEquals(listOf("What went wrong? Write to us and we will fix it", "Write to us", "No, thanks"), screen())
        AppHarness.click(root, "Write to us")
        val chooser = startedActivities().single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:support@app.example", email.dataString)
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.isNotBlank())
        assertEquals(listOf("Pick 8 new words", "Choose"), screen())
    }

    @Test
    fun theThirdDayOffersFullAccessForeverWhichCanBeClosed() {
        firstDay(trained = 0, forTomorrow = 0)
        moveTo(1, 9)
        visits.trackVisit(true)
        launchOn(day = 2, hour = 10)
        assertEquals("Today is day 3 of your learning", screen()[1])

        // The end of the intensive training leads here.
        feed.stepper.nextStep(FeedSteps.CHECK_DAY_FINISH)
        waitFor { feed.stepper.currentStep.takeIf { it == FeedSteps.SHOW_FOREVER_OFFER } }
        waitFor { screen().takeIf { "Buy forever" in it } }
        assertEquals(listOf("Today only", "Sale", "Forever at a lower price", "with a 60% discount", "$49.99", "$19.99", "Buy forever"), screen())
        AppHarness.click(root, "Buy forever")
        assertEquals("Play Services not available", ShadowToast.getTextOfLatestToast())

        find(root) { it is ImageView && it.hasOnClickListeners() && it.isShown }!!.performClick()
        waitFor { feed.stepper.currentStep.takeIf { it == FeedSteps.SHOW_DAY_IS_OVER } }
        AppHarness.settle()
        assertEquals(listOf("The day is over. See you tomorrow!", "I want to repeat again"), screen())
    }

    @Test
    fun fromTheFourthVisitThePaywallShowsOffersThatBillingCannotSell() {
        firstDay(trained = 0, forTomorrow = 0)
        for (day in 1..2) {
            moveTo(day, 9)
            visits.trackVisit(true)
        }
        launchOn(day = 3, hour = 10)
        waitFor { feed.stepper.currentStep.takeIf { it == FeedSteps.SHOW_PAYMENT_BLOCK } }
        waitFor { screen().takeIf { "Buy" in it } }
        idle(3000)

        // June 13th, an odd day: the second trial-end screen's offers, and the time left until midnight.
        val shown = screen()
        assertEquals("Your free period has ended", shown[0])
        assertEquals(listOf("1 month", "discount", "0%", "$4.99", "$4.99", "Choose", "Forever", "discount", "30%", "$69.99", "$49.99", "Buy"),
                shown.subList(1, 13))
        assertEquals(listOf("Offer ends in", "13:59:57"), shown.takeLast(2))
        AppHarness.click(root, "Buy")
        assertEquals("Play Services not available", ShadowToast.getTextOfLatestToast())
        AppHarness.click(root, "Choose")
        idle(1000)
        assertEquals(FeedSteps.SHOW_PAYMENT_BLOCK, feed.stepper.currentStep)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun problemWordsAreTrainedThenTheFastBrainChecksWordsLearnedBefore() {
        // Day 1's words are due for the fast brain on day 3; day 2's words were answered wrong.
        firstDay(trained = 8, forTomorrow = 0)
        val learnedOnDayOne = progress.getLearningProgresses().map { it.id }
        moveTo(1, 9)
        visits.trackVisit(true)
        words().drop(8).take(8).forEach {
            progress.saveLearningForToday(progress.createProgress(it))
            val p = progress.getLearningProgresses(listOf(it.id)).single()
            progress.updateErrorForExercise(p, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
            progress.updateIntensiveProgress(p)
        }
        // Day 3: its first part is done, and its checkpoint stands before the problem words.
        moveTo(2, 9)
        visits.trackVisit(false)
        val app = RuntimeEnvironment.getApplication()
        Stepper(AppPreferences(app, PreferenceManager.getDefaultSharedPreferences(app))).saveOtherCheckPoint(FeedSteps.CHECK_PROBLEMS_WORDS)
        launchOn(day = 2, hour = 18)

        assertEquals(listOf("You have 8 problem words. Let's train them", "Train", "Later", "How does it work?"), screen())
        startedActivities()
        AppHarness.click(root, "How does it work?")
        assertEquals(HowItWorksActivity::class.java.name, startedActivities().single().component!!.className)

        // Two rounds of four words; the first starts with the words to read.
        AppHarness.click(root, "Train")
        assertEquals("Read these words carefully", screen()[1])
        AppHarness.click(root, "Next")
        idle(800)
        repeat(8) { answer(right = true) }
        assertEquals(listOf("Well done!\n8 words are learned", "Quit"), screen())
        assertTrue(progress.getProblemWords().isEmpty())
        AppHarness.click(root, "Quit")

        assertEquals(listOf("Let's check 8 words you learned long ago", "Let's begin"), screen())
        AppHarness.click(root, "Let's begin")
        assertTrue(feed.trainingCache.isFastBrain)
        assertEquals(learnedOnDayOne.toSet(), feed.preferences.intensiveTrainingWordIds.toSet())
        assertEquals("Read these words carefully", screen()[1])
    }

    private fun moveTo(day: Int, hour: Int) =
        DateTimeUtils.setCurrentMillisFixed(firstDay.plusDays(day).toDateTime(LocalTime(hour, 0)).millis)

    private fun workingDay(day: Int): Date = firstDay.plusDays(day).toDateTime(LocalTime(3, 0)).toDate()

    private fun words(): List<Word> = Realm.getDefaultInstance().where(Word::class.java).findAll().sortedBy { it.id }

    /** Day 1 as the feed leaves it: words chosen and trained, words chosen for tomorrow, the day over. */
    private fun firstDay(trained: Int, forTomorrow: Int) {
        moveTo(0, 10)
        AppHarness.onboarded()
        visits.trackVisit(false)
        words().take(trained).forEach {
            progress.saveLearningForToday(progress.createProgress(it))
            progress.updateIntensiveProgress(progress.getLearningProgresses(listOf(it.id)).single())
        }
        words().drop(trained).take(forTomorrow).forEach { progress.saveLearningForTomorrow(progress.createProgress(it)) }
        visits.trackVisit(true)
    }

    private fun launchOn(day: Int, hour: Int) {
        moveTo(day, hour)
        main = AppHarness.launch()
        // The window manager tells the app its window is shown (the host's window session does not).
        ViewRootImpl::class.java.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root.viewRootImpl, true)
        AppHarness.settle()
    }

    /** The activities started since the last call. */
    private fun startedActivities(): List<Intent> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

    /** The texts shown above the bottom navigation. */
    private fun screen() = AppHarness.texts(main.contentHolder)

    /**
     * Lets the main looper's clock and Joda's clock run on together, drawing a frame every 100 ms
     * as the screen would (the pagers finish their scrolling in frames).
     */
    private fun idle(ms: Long) {
        repeat((ms / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            DateTimeUtils.setCurrentMillisFixed(DateTimeUtils.currentTimeMillis() + 100)
            root.draw(Canvas())
                    }
        AppHarness.settle()
    }

    /** Waits, with the clocks moving on, until the probe gives something. */
    private fun <T> waitFor(probe: () -> T?): T {
        repeat(150) {
            probe()?.let { return it }
            idle(100)
            Thread.sleep(50)
        }
        throw AssertionError("nothing came")
    }

    private fun find(root: View, p: (View) -> Boolean): View? = when {
        p(root) -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), p) }.firstOrNull()
        else -> null
    }

    /** The training page the pager shows now. */
    private fun page(): View = pageOrNull()!!

    /** Null on a pager's first page that only shows the words to read. */
    private fun pageOrNull(): View? {
        val pager = find(root) { it is ViewPager && it.isShown } as ViewPager
        return when (val adapter = pager.adapter) {
            is ChoiceOfTwoPagerAdapter -> adapter.getViewByPosition(pager.currentItem)
            is ChoiceOfFourPagerAdapter -> adapter.getViewByPosition(pager.currentItem)
            else -> null
        }
    }

    /** Taps the right translation of the word on the page, or another one. */
    private fun answer(right: Boolean) {
        val page = page()
        val texts = AppHarness.texts(page)
        val realm = Realm.getDefaultInstance()
        val word = texts.firstNotNullOf { realm.where(Word::class.java).equalTo("writing", it).findFirst() }
        AppHarness.click(page, if (right) word.translation!! else texts.first {
            it != word.translation && realm.where(Word::class.java).equalTo("translation", it).findFirst() != null
        })
        idle(800)
    }
}
