/*
 * Tests LearningProgressDataSource against a fixed Joda clock. Every test starts at noon of a
 * first day, moveTo jumps forward by whole days, and stored dates are compared with workingDay,
 * which is 3:00 of the given day. Words enter through chooseWordForToday, which stores one Word in
 * the default Realm and saves it as today's learning, so each test works on a single progress
 * object. The tests cover the repetition and fast-brain schedules, how successes and errors build
 * up progress, and when a word counts as learned.
 */
package com.elmetor.data.db

import com.elmetor.domain.model.TrainingExercise
import com.elmetor.domain.model.TrainingType
import io.realm.Realm
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LearningProgressDataSourceTest {

    private val firstDay = LocalDate(2024, 6, 10)
    private val dataSource = LearningProgressDataSource()

    @Before
    fun setUp() {
        // Without a fixed clock the saved dates would follow real time and never equal workingDay.
        moveTo(0)
    }

    /**
     * Restores the system clock so the fixed time does not leak into other tests in the same
     * process.
     */
    @After
    fun tearDown() = DateTimeUtils.setCurrentMillisSystem()

    // The data source reads the day from Joda's clock.
    private fun moveTo(day: Int) = DateTimeUtils.setCurrentMillisFixed(firstDay.plusDays(day).toDateTime(LocalTime(12, 0)).millis)

    /**
     * The stored dates are expected at 3:00, not at the noon the clock is set to. For example,
     * workingDay(1) is 3:00 on the day after firstDay.
     */
    private fun workingDay(day: Int): Date = firstDay.plusDays(day).toDateTime(LocalTime(3, 0)).toDate()

    /** A word chosen for today, saved as the feed saves it, read back as the light training reads it. */
    private fun chooseWordForToday(): LearningProgress {
        val word = Word(id = 1, translation = "кошка", writing = "cat", enabled = true, level = 1)
        Realm.getDefaultInstance().executeTransaction { it.copyToRealm(word) }
        dataSource.saveLearningForToday(dataSource.createProgress(word))
        // single() fails the test unless exactly one untrained word comes back for today.
        return dataSource.getNotTrainedWordsForToday().single()
    }

    /**
     * Each pass updates the intensive progress, checks the new repetition date, checks that
     * nothing is due yet, and then jumps to that date and reads the word back as due. The offsets
     * add up to days 1, 6, 20, 80, 260, 625 and 990.
     */
    @Test
    fun repetitionsComeBackAfter1_5_14_60_180ThenEvery365Days() {
        var progress = chooseWordForToday()
        var today = 0
        for (offset in listOf(1, 5, 14, 60, 180, 365, 365)) {
            dataSource.updateIntensiveProgress(progress)
            assertEquals(workingDay(today + offset), progress.repetitionDate)
            // Right after an update the word is not due today. It only comes back once the clock
            // reaches its date.
            assertTrue(dataSource.getWordsForRepetition().isEmpty())
            today += offset
            moveTo(today)
            progress = dataSource.getWordsForRepetition().single()
        }
        // Seven updates were made, one for each offset in the list.
        assertEquals(7L, progress.repetitionStep)
    }

    /**
     * The first intensive update starts the fast-brain schedule. The loop jumps 2, 7, 30 and 120
     * days, to days 2, 9, 39 and 159, and expects the word to be due exactly then and not before.
     */
    @Test
    fun fastBrainComesBackAfter2_7_30_120DaysThenLetsTheWordGo() {
        dataSource.updateIntensiveProgress(chooseWordForToday())
        var today = 0
        for (offset in listOf(2, 7, 30, 120)) {
            assertTrue(dataSource.getWordsForFastBrainToday().isEmpty())
            today += offset
            moveTo(today)
            val progress = dataSource.getWordsForFastBrainToday().single()
            assertEquals(workingDay(today), progress.repetitionFastBrainDate)
            dataSource.updateFastBrainProgress(progress)
        }
        // After the fourth fast-brain update the word leaves that schedule: the flag is off, the
        // last date is kept, and nothing is due.
        val progress = dataSource.getLearningProgresses().single()
        assertFalse(progress.onFastBrain)
        assertEquals(workingDay(today), progress.repetitionFastBrainDate)
        assertTrue(dataSource.getWordsForFastBrainToday().isEmpty())
    }

    @Test
    fun aWordIsLearnedWhenAllFiveExercisesSucceedAndTheDayIsStamped() {
        val progress = chooseWordForToday()
        // An error on intensive listening maps to the WRITE_LISTENED_WORD training and makes the
        // word a problem word.
        dataSource.updateErrorForExercise(progress, TrainingExercise.INTENSIVE_LISTENING)
        assertEquals(listOf(TrainingType.WRITE_LISTENED_WORD), dataSource.getTrainingTypesByErrors(progress))
        assertEquals(listOf(progress), dataSource.getProblemWords())

        // Every exercise except the enum's last one succeeds on day 0. The word still has no
        // learnedDate until the listening success below.
        TrainingExercise.values().dropLast(1).forEach { dataSource.updateProgressForExercise(progress, it) }
        dataSource.addLearningTime(progress, 1000)
        assertNull(progress.learnedDate)

        // The final success happens on day 1, so learnedDate must be day 1's working day and the
        // word must fall in the range from day 0 to day 1.
        moveTo(1)
        dataSource.updateProgressForExercise(progress, TrainingExercise.INTENSIVE_LISTENING)
        assertEquals(LearningProgressDataSource.FULL_LEARNED, progress.trainingProgress)
        assertEquals(workingDay(1), progress.learnedDate)
        assertTrue(dataSource.getProblemWords().isEmpty())
        assertEquals(listOf(progress), dataSource.getLearningProgressInDateRange(workingDay(0), workingDay(1)))

        // A learned word keeps its day and gathers no more learning time.
        moveTo(2)
        // On day 2 a further success and another 1000 of time change nothing: learnedDate stays on
        // day 1 and learningTime stays at the first 1000.
        dataSource.updateProgressForExercise(progress, TrainingExercise.DAILY_REPETITION)
        dataSource.addLearningTime(progress, 1000)
        assertEquals(workingDay(1), progress.learnedDate)
        assertEquals(1000.0, progress.learningTime, 0.0)
    }

    @Test
    fun successInOneChooseTranslationExerciseAlsoCreditsItsPartnerThatFailed() {
        val progress = chooseWordForToday()
        // The two errors yield the choose-translation and choose-word trainings, listed in that
        // order.
        dataSource.updateErrorForExercise(progress, TrainingExercise.DAILY_REPETITION)
        dataSource.updateErrorForExercise(progress, TrainingExercise.INTENSIVE_CHOOSE_WORD)
        assertEquals(listOf(TrainingType.CHOOSE_TRANSLATION, TrainingType.CHOOSE_WORD), dataSource.getTrainingTypesByErrors(progress))

        // One success in the intensive choose-translation exercise also removes the
        // choose-translation training that the daily repetition error had added.
        dataSource.updateProgressForExercise(progress, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
        assertEquals(listOf(TrainingType.CHOOSE_WORD), dataSource.getTrainingTypesByErrors(progress))
        // Two bits are set after a single success: one for the exercise that succeeded and one for
        // the partner it also credits.
        assertEquals(0b11L, progress.trainingProgress)
        assertTrue(dataSource.wordInLearning(progress.word!!))
    }
}
