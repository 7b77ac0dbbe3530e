package com.elmetor.presentation.feed

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.elmetor.AppHarness
import com.elmetor.R
import com.elmetor.data.db.LearningProgress
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.VisitDate
import com.elmetor.data.db.Word
import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingStage
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.choose_words.ChooseWordsView
import com.elmetor.presentation.choose_words.WordsPagerAdapter
import com.elmetor.presentation.feed.final_training.overall_result.FinalTrainingOverallResults
import com.elmetor.presentation.feed.finish_day.DayIsOver
import com.elmetor.presentation.feed.subscription.week_offer.SubscriptionOfferWeek
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.preferences.levels_themes_settings.LevelsAndThemesSettingsActivity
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
import org.robolectric.RuntimeEnvironment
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
        val pager = AppHarness.descendants(screen).filterIsInstance<ViewPager>().first()
        val swipedPast = (pager.adapter as WordsPagerAdapter).getItemAt(0)
        pager.setCurrentItem(1, true)
        idle(600)

        var constructions = 0
        var listenings = 0
        var daysOver = 0
        while (daysOver < 2) {
            val s = screen
            // Legacy graphics never end a scroll bar's fade, which would redraw without end.
            if (s is ScrollView) s.isVerticalScrollBarEnabled = false
            when (s) {
                is ChooseWordsView -> { press(currentPage(), "Learn it"); idle(600) }
                is ChoiceOfFourView, is ChoiceOfTwoView -> { answer(); idle(1200) }
                is ConstructorView -> { if (++constructions == 1) missLastLetter(wordToBuild()) else spell(wordToBuild()); idle(2200) }
                is ListeningView -> {
                    // One card a turn: the fifth is the second phase's first, whose close button's
                    // dialog skips the listening for the rest of the day.
                    if (++listenings == 5) skipListening() else if (listenings == 1) missLastLetter(heard()) else spell(heard())
                    idle(2200)
                }
                is SubscriptionOfferWeek -> {
                    // The offer of screen 7 comes from the server: its product gives 3 free days.
                    AppHarness.waitFor { AppHarness.texts(s).firstOrNull { it == "3" } }
                    idle(7000)
                    press(s, "Skip")
                    nextScreen(s)
                }
                is FinalTrainingOverallResults -> {
                    assertEquals("You remembered 8 of 8 words", AppHarness.texts(s).first())
                    press(s, "No, thanks")
                    nextScreen(s)
                }
                is DayIsOver -> {
                    assertEquals(listOf("The day is over. See you tomorrow!", "I want to repeat again"), AppHarness.texts(s))
                    if (++daysOver == 1) checkStored(swipedPast)
                    press(s, "I want to repeat again")
                    nextScreen(s)
                }
                else -> { press(s, buttons.first { it in AppHarness.texts(s) }); nextScreen(s) }
            }
            idle(300)
        }
    }

    @Test
    fun theWordsToChooseAreTheDailyCountLessThoseChosenAndTomorrowTopsUpToTwoDays() {
        AppHarness.onboarded(level = 1)
        main = AppHarness.launch()
        val stepper = main.feedPresenter.stepper

        // Three words already chosen today leave five of the eight words a day to choose.
        val chosen = chooseForToday(3)
        stepper.nextStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO)
        idle(300)
        assertEquals(listOf("Pick 5 new words", "Choose"), AppHarness.texts(screen))
        press(screen, "Choose")
        idle(300)
        assertEquals("Chosen: 0 of 5", AppHarness.texts(screen).first())
        val cards = (AppHarness.descendants(screen).filterIsInstance<ViewPager>().first().adapter as WordsPagerAdapter)
        assertFalse((0 until cards.count).any { cards.getItemAt(it) in chosen })

        // For tomorrow the count tops today's and tomorrow's untrained words up to twice the daily
        // count, at most one day's count: 3 + 10 chosen leave 3.
        chooseForTomorrow(10)
        stepper.nextStep(FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW)
        idle(300)
        assertEquals(listOf("Choose 3 new words for tomorrow", "Choose"), AppHarness.texts(screen))

        // With twice the daily count untrained today, no more are chosen: the intensive training
        // takes the first eight.
        chooseForToday(13)
        stepper.nextStep(FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW)
        idle(300)
        assertEquals(FeedSteps.SHOW_INTENSIVE_TRAINING_INTRO, stepper.currentStep)
        assertEquals(listOf("8 words are ready for training", "Begin"), AppHarness.texts(screen))
    }

    @Test
    fun whenTheCandidatesRunOutTheDialogOffersNewTopicsOrTheSkippedWordsAgain() {
        AppHarness.onboarded(level = 1)
        // Only two candidates are left: every other word of the level is skipped.
        val realm = Realm.getDefaultInstance()
        val (left, skipped) = realm.where(Word::class.java).equalTo("level", 1).findAll().partition { it.id == 5701L || it.id == 5702L }
        realm.executeTransaction { skipped.forEach { it.skipped = true } }
        main = AppHarness.launch()
        assertEquals(2, AppHarness.texts(screen).count { it == "Learn it" })

        // Choosing the first card moves on to the last one, which offers the dialog.
        press(currentPage(), "Learn it")
        idle(600)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.no_words_description), shadowOf(dialog).message)
        assertEquals(listOf("Choose new", "Cancel", "Repeat once more"), listOf(DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE).map { dialog.getButton(it).text.toString() })

        // "Repeat once more" offers the words again; the chosen one stays chosen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle(600)
        assertEquals("Chosen: 1 of 8", AppHarness.texts(screen).first())
        assertEquals(left.map { it.id }.toSet(), realm.where(Word::class.java).equalTo("skipped", false).equalTo("level", 1).findAll().map { it.id }.toSet())

        // Swiped to the last card again, the dialog's "Choose new" opens the levels and topics.
        AppHarness.descendants(screen).filterIsInstance<ViewPager>().first().setCurrentItem(1, true)
        idle(600)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(100)
        assertEquals(LevelsAndThemesSettingsActivity::class.java.name,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLightTrainingGoesByFourWordsThenGivesTheMistakesAgainThenTheOutro() {
        AppHarness.onboarded(level = 1)
        main = AppHarness.launch()
        val feed = main.feedPresenter
        val cache = feed.trainingCache
        val progress = LearningProgressDataSource()
        chooseForToday(6)

        feed.stepper.nextStep(FeedSteps.LIGHT_TRAINING_INITIALIZE)
        idle(300)
        assertEquals(2, cache.trainingPhasesCount)
        assertEquals(4, cache.singleTrainingStage.size)
        assertTrue(currentPage() is ReadCarefullyView)
        cache.singleTrainingStage.forEachIndexed { i, stage -> stage.updateSpentTime(1000); if (i == 0) stage.setAnswerWrong() else stage.setAnswerCorrect() }
        feed.stepper.finishCurrentStep()
        idle(300)
        // Right answers are timed at once, so those words leave the light training.
        assertEquals(3, progress.getWordsTodayForLightTraining().size)
        assertEquals(2, cache.singleTrainingStage.size)
        cache.singleTrainingStage.forEach { it.updateSpentTime(1000); it.setAnswerWrong() }
        feed.stepper.finishCurrentStep()
        idle(300)

        // The three mistakes come again in one round, without the read-carefully page.
        assertEquals(FeedSteps.LIGHT_TRAINING_SHOW_MISTAKES_TRAINING, feed.stepper.currentStep)
        assertEquals(3, cache.singleTrainingStage.size)
        assertTrue(screen is ChoiceOfFourView)
        assertFalse(currentPage() is ReadCarefullyView)
        cache.singleTrainingStage.forEach { it.setAnswerCorrect() }
        feed.stepper.finishCurrentStep()
        idle(300)
        assertEquals(listOf("Excellent! You have met your new words", "Come back later to fix them in your memory", "Next"),
                AppHarness.texts(screen))
        assertTrue(progress.getWordsTodayForLightTraining().isEmpty())
        assertEquals("LIGHT_TRAINING_FINISH", PreferenceManager.getDefaultSharedPreferences(main).getString("feedCheckpoint", null))
    }

    @Test
    fun theIntensiveTrainingRetriesMistakesOnceAndManyProblemWordsGoStraightToTheTotalResults() {
        AppHarness.onboarded(level = 1)
        main = AppHarness.launch()
        val feed = main.feedPresenter
        val cache = feed.trainingCache
        chooseForToday(8)
        feed.stepper.nextStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)
        idle(300)
        press(screen, "Begin")
        idle(300)

        // Two phases of four words, each through the four exercises in order.
        assertEquals(2, cache.trainingPhasesCount)
        assertEquals(listOf(TrainingType.CHOOSE_TRANSLATION, TrainingType.CHOOSE_WORD, TrainingType.WRITE_TRANSLATION,
                TrainingType.WRITE_LISTENED_WORD).flatMap { type -> List(4) { type } }, cache.combinedSingleStage.map { it.trainingType })
        val missed = cache.combinedSingleStage.first { it.trainingType == TrainingType.CHOOSE_WORD }
        cache.combinedSingleStage.forEach { if (it === missed) it.setAnswerWrong() else it.setAnswerCorrect() }
        feed.stepper.nextStep(FeedSteps.INTENSIVE_CHECK_TRAINING_STATE)
        idle(300)
        assertEquals(FeedSteps.INTENSIVE_SHOW_MISTAKE_TRAINING, feed.stepper.currentStep)
        assertEquals(listOf(missed), cache.combinedSingleStage)
        assertTrue(screen is ChoiceOfFourView)

        // Missed again, the word is not retried a second time (INTENSIVE_MAX_ITERATIONS rounds in
        // all): it keeps the error of its exercise, the phase is over.
        feed.stepper.finishCurrentStep()
        idle(300)
        assertEquals(FeedSteps.INTENSIVE_SHOW_TRAINING, feed.stepper.currentStep)
        assertEquals(1, cache.currentTrainingPhase)
        assertEquals(0b00100L, missed.progress.trainingError)
        assertEquals(0b11010L, missed.progress.trainingProgress)

        // Three more problem words in the second phase make 4 of 8, over 30 %: no checking round.
        cache.combinedSingleStage.forEach { if (it.trainingType == TrainingType.CHOOSE_TRANSLATION && it.progress.id != cache.combinedSingleStage[0].progress.id) it.setAnswerDontKnow() else it.setAnswerCorrect() }
        feed.stepper.nextStep(FeedSteps.INTENSIVE_CHECK_TRAINING_STATE)
        feed.stepper.finishCurrentStep()
        idle(300)
        assertEquals(FeedSteps.INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS, feed.stepper.currentStep)
        assertEquals(listOf("Excellent work!\n4 words are learned", "4 problem words", "Next"), AppHarness.texts(screen))
        assertEquals(4, LearningProgressDataSource().getProblemWords().size)
    }

    @Test
    fun fewProblemWordsGoThroughTheCheckingRoundAndTheTotalResultsFallIntoThirds() {
        AppHarness.onboarded(level = 1)
        main = AppHarness.launch()
        val feed = main.feedPresenter
        val cache = feed.trainingCache
        val progresses = chooseForToday(8).map { LearningProgressDataSource().getLearningProgresses(listOf(it.id)).single() }
        feed.preferences.intensiveTrainingWordIds = progresses.map { it.id }
        cache.trainingStages.addAll(progresses.map { TrainingStage(TrainingType.CHOOSE_TRANSLATION, it) })

        // Two problem words of eight (25 %) lead to the first results, then the checking round.
        cache.problemTrainingProgress.addAll(progresses.take(2).map { TrainingStage(TrainingType.CHOOSE_WORD, it).apply { setAnswerWrong() } })
        cache.problemWordsCount = 2
        feed.stepper.nextStep(FeedSteps.INTENSIVE_CHECK_FIRST_RESULTS)
        idle(300)
        assertEquals(listOf("You already know 8 words", "Take a short break, then we go on", "Go on"), AppHarness.texts(screen))
        press(screen, "Go on")
        idle(300)
        assertTrue(screen is ChoiceOfTwoView)
        assertEquals(8, cache.singleTrainingStage.size)

        // A wrong answer in the checking round is one more problem word and an error bit.
        cache.singleTrainingStage.forEachIndexed { i, stage -> if (i == 7) stage.setAnswerWrong() else stage.setAnswerCorrect() }
        feed.stepper.finishCurrentStep()
        idle(300)
        assertEquals(listOf("Excellent work!\n5 words are learned", "3 problem words", "Next"), AppHarness.texts(screen))
        assertEquals(0b00010L, progresses[7].trainingError)

        // Up to a third of the words missed is excellent, up to two thirds good, more is hard.
        cache.singleTrainingStage = emptyList()
        val shown = (0..8).map { missed ->
            cache.problemTrainingProgress.clear()
            cache.problemTrainingProgress.addAll(progresses.take(missed).map { TrainingStage(TrainingType.CHOOSE_WORD, it).apply { setAnswerWrong() } })
            feed.stepper.nextStep(FeedSteps.INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS)
            idle(100)
            AppHarness.texts(screen).first().substringBefore("\n")
        }
        assertEquals(List(3) { "Well done!" } + List(2) { "Excellent work!" } + List(4) { "These words are still hard. We will train them again" }, shown)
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

    private fun level1Words() = Realm.getDefaultInstance().where(Word::class.java).equalTo("level", 1).findAll()
            .filter { it.enabled && !LearningProgressDataSource().wordInLearning(it) }

    /** Chooses the given number of words the way the feed saves them for today. */
    private fun chooseForToday(count: Int) = level1Words().take(count).onEach {
        LearningProgressDataSource().run { saveLearningForToday(createProgress(it)) }
    }

    private fun chooseForTomorrow(count: Int) = level1Words().take(count).onEach {
        LearningProgressDataSource().run { saveLearningForTomorrow(createProgress(it)) }
    }

    private val screen: View get() = main.contentHolder.getChildAt(0)

    private val words by lazy { Realm.getDefaultInstance().where(Word::class.java).findAll().toList() }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits for the screen that follows, which some steps pick in the background. */
    private fun nextScreen(shown: View) = AppHarness.waitFor(20000) { idle(100); screen.takeIf { it !== shown } }

    /** The page the screen's pager shows. */
    private fun currentPage(): View {
        val pager = AppHarness.descendants(screen).filterIsInstance<ViewPager>().first()
        return (0 until pager.childCount).map { pager.getChildAt(it) }
                .minByOrNull { Math.abs(it.left - pager.paddingLeft - pager.scrollX) }!!
    }

    private fun press(root: View, text: String) {
        AppHarness.descendants(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }.performClick()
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

    /** The word whose translation the card shows, made of the letters on the screen. */
    private fun wordToBuild(): String {
        val letters = AppHarness.descendants(screen).filterIsInstance<LetterView>().filter { it.isShown }.map { it.text.toString() }.sorted()
        val translation = AppHarness.texts(currentPage()).first()
        return words.first { it.translation == translation && it.writing.lowercase().map { c -> c.toString() }.sorted() == letters }.writing
    }

    private fun heard() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText

    /** Builds the word from the letters on the screen. */
    private fun spell(writing: String) = writing.lowercase().forEach { AppHarness.tapLetter(screen, it) }

    /** A wrong letter where only the last is missing leaves the first card open; the right one ends it. */
    private fun missLastLetter(writing: String) {
        val stage = main.feedPresenter.trainingCache.singleTrainingStage[0]
        AppHarness.tapWrongLastLetter(screen, writing)
        idle(2200)
        assertFalse(stage.isAnswered)
        AppHarness.tapLetter(screen, writing.lowercase().last())
        assertTrue(stage.isAnsweredCorrect)
    }

    private fun skipListening() {
        AppHarness.descendants(currentPage()).filterIsInstance<ImageView>()
                .first { shadowOf(it.drawable).createdFromResId == R.drawable.ic_close }.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(main.getString(R.string.audio_training_skip_dialog_message), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
