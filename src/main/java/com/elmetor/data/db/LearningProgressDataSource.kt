/*
 * Stores and queries each word's learning progress in Realm and schedules its next repetitions.
 * The query methods filter LearningProgress by repetition step, flags and dates from
 * workingDayWithDayOffset, and the update methods change fields inside write. Each of five
 * exercises has a bit in errorBits and a bit in progressBits. A word counts as learned when
 * trainingProgress equals FULL_LEARNED, and learnedDate is stamped when that first becomes true.
 * Two schedules advance separately: the main one on repetitionStep and the fast-brain one on
 * repetitionFastBrainStep. The first main step also starts the fast-brain one.
 */
package com.elmetor.data.db

import com.elmetor.domain.model.TrainingExercise
import com.elmetor.domain.model.TrainingType
import com.elmetor.util.Bits
import com.elmetor.util.workingDayWithDayOffset

import io.realm.Realm
import io.realm.Sort

import java.util.BitSet
import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LearningProgressDataSource @Inject constructor() {

    companion object {
        // Progress value with all five exercise bits set
        val FULL_LEARNED = Bits.convert(BitSet().apply {
            set(0)
            set(1)
            set(2)
            set(3)
            set(4)
        })
    }

    /**
     * An empty list returns every progress record; otherwise only records whose id is in ids are
     * returned.
     */
    fun getLearningProgresses(ids: List<Long> = emptyList()): List<LearningProgress> {
        val realm = Realm.getDefaultInstance()

        return if (ids.isEmpty()) {
            realm.where(LearningProgress::class.java).findAll()
        } else {
            realm.where(LearningProgress::class.java).`in`("id", ids.toTypedArray()).findAll()
        }
    }

    /**
     * Offset 0 gives today's date value, and "less than or equal" keeps overdue fast-brain words
     * in the result as well as those due today.
     */
    fun getWordsForFastBrainToday(): List<LearningProgress> {
        val realm = Realm.getDefaultInstance()

        return realm.where(LearningProgress::class.java)
            .equalTo("onFastBrain", true)
            .lessThanOrEqualTo("repetitionFastBrainDate", workingDayWithDayOffset(Date(), 0))
            .findAll()
    }

    /**
     * Step above zero means at least one increment of the main schedule; due and overdue words
     * both match.
     */
    fun getWordsForRepetition(): List<LearningProgress> {
        val realm = Realm.getDefaultInstance()

        return realm.where(LearningProgress::class.java)
            .greaterThan("repetitionStep", 0)
            .lessThanOrEqualTo("repetitionDate", workingDayWithDayOffset(Date(), 0))
            .findAll()
    }

    /**
     * Words still at step 0 and due by today, oldest repetitionDate first, so the
     * longest-postponed ones come first.
     */
    fun getNotTrainedWordsForToday(): List<LearningProgress> {
        val realm = Realm.getDefaultInstance()

        return realm.where(LearningProgress::class.java)
            .equalTo("repetitionStep", 0)
            .lessThanOrEqualTo("repetitionDate", workingDayWithDayOffset(Date(), 0))
            .findAllSorted("repetitionDate", Sort.ASCENDING)
    }

    /**
     * Same filter as getNotTrainedWordsForToday, limited to words whose learningTime is exactly
     * 0.0, i.e. that addLearningTime has never increased.
     */
    fun getWordsTodayForLightTraining(): List<LearningProgress> {
        val realm = Realm.getDefaultInstance()

        return realm.where(LearningProgress::class.java)
            .equalTo("repetitionStep", 0)
            .lessThanOrEqualTo("repetitionDate", workingDayWithDayOffset(Date(), 0))
            .equalTo("learningTime", 0.0)
            .findAllSorted("repetitionDate", Sort.ASCENDING)
    }

    /**
     * Unlike the other date filters, this matches only a repetitionDate equal to today, so overdue
     * words are left out.
     */
    fun getTrainingWordToday(): List<LearningProgress> {
        val realm = Realm.getDefaultInstance()

        return realm.where(LearningProgress::class.java)
            .equalTo("repetitionDate", workingDayWithDayOffset(Date(), 0))
            .findAllSorted("repetitionDate", Sort.ASCENDING)
    }

    /**
     * Offset 1 widens the bound to tomorrow, so words due today, overdue words and words due
     * tomorrow all match.
     */
    fun getNotTrainedWordsForTomorrow(): List<LearningProgress> {
        val realm = Realm.getDefaultInstance()

        return realm.where(LearningProgress::class.java)
            .equalTo("repetitionStep", 0)
            .lessThanOrEqualTo("repetitionDate", workingDayWithDayOffset(Date(), 1))
            .findAllSorted("repetitionDate", Sort.ASCENDING)
    }

    /**
     * Any record with a trainingError count above zero counts as a problem word.
     */
    fun getProblemWords(): List<LearningProgress> {
        val realm = Realm.getDefaultInstance()

        return realm.where(LearningProgress::class.java)
            .greaterThan("trainingError", 0)
            .findAll()
    }

    fun getTrainedWords(): List<LearningProgress> {
        val realm = Realm.getDefaultInstance()

        return realm.where(LearningProgress::class.java)
            .greaterThan("repetitionStep", 0)
            .findAll()
    }

    /**
     * Realm's between includes both ends; learnedDate is the value setProgress stamps when a word
     * becomes learned.
     */
    fun getLearningProgressInDateRange(start: Date, end: Date): List<LearningProgress> {
        val realm = Realm.getDefaultInstance()

        return realm.where(LearningProgress::class.java).between("learnedDate", start, end).findAll()
    }

    /**
     * Time is added only while the word is not yet learned, so learningTime stops growing once
     * every exercise bit is done.
     */
    fun addLearningTime(progress: LearningProgress, spentTime: Long) {
        if (!isLearned(progress)) {
            write {
                progress.learningTime += spentTime
            }
        }
    }

    /**
     * The new object is not persisted; it must be passed to saveLearningForToday or
     * saveLearningForTomorrow. It reuses word.id as its own id, and both schedules start at step
     * 0, due today.
     */
    fun createProgress(word: Word): LearningProgress {
        return LearningProgress().apply {
            this.id = word.id
            this.word = word
            this.creationDate = workingDayWithDayOffset(Date(), 0)
            this.repetitionDate = this.creationDate
            this.repetitionStep = 0
            this.repetitionFastBrainDate = this.repetitionDate
            this.repetitionFastBrainStep = this.repetitionStep
        }
    }

    /**
     * Resetting the step to 0 and the date to offset 1 moves the word from
     * getNotTrainedWordsForToday into getNotTrainedWordsForTomorrow. copyToRealmOrUpdate inserts
     * the object or overwrites the stored one.
     */
    fun saveLearningForTomorrow(progress: LearningProgress) {
        write { realm ->
            progress.repetitionStep = 0
            progress.repetitionDate = workingDayWithDayOffset(Date(), dayOffset = 1)

            realm.copyToRealmOrUpdate(progress)
        }
    }

    fun saveLearningForToday(progress: LearningProgress) {
        write { realm ->
            realm.copyToRealmOrUpdate(progress)
        }
    }

    /**
     * DAILY_REPETITION and INTENSIVE_CHOOSE_TRANSLATION are handled as a pair: success on either
     * clears both error bits. bits is read before that clearing, and for each of bit 0 and 1 it
     * shows as set, that exercise is also marked done. Any other exercise clears only its own
     * error and sets its own progress bit.
     */
    fun updateProgressForExercise(progress: LearningProgress, exercise: TrainingExercise) {
        write {
            if (exercise == TrainingExercise.DAILY_REPETITION || exercise == TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION) {
                val bits = progress.errorBits
                setError(progress, false, TrainingExercise.DAILY_REPETITION)
                setError(progress, false, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
                setProgress(progress, true, exercise)
                if (bits[0]) {
                    setProgress(progress, true, TrainingExercise.DAILY_REPETITION)
                }
                if (bits[1]) {
                    setProgress(progress, true, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
                }
            } else {
                setError(progress, false, exercise)
                setProgress(progress, true, exercise)
            }
        }
    }

    /**
     * Only the error bit changes; progress bits and schedules are left as they are.
     */
    fun updateErrorForExercise(progress: LearningProgress, exercise: TrainingExercise) {
        write {
            setError(progress, true, exercise)
        }
    }

    fun updateIntensiveProgress(progress: LearningProgress) {
        write {
            incrementProgress(progress)
        }
    }

    fun updateFastBrainProgress(progress: LearningProgress) {
        write {
            incrementFastBrainProgress(progress)
        }
    }

    /**
     * Runs the change in a write transaction on its own instance, which is closed afterwards; a
     * change that throws cancels the transaction, so later writes on the thread can begin.
     */
    private fun write(change: (Realm) -> Unit) = executeInTransaction(action = change)

    /**
     * Bits 0 and 1 both map to CHOOSE_TRANSLATION, which is added once. Types follow bit order,
     * and a word with no error bits gives an empty list.
     */
    fun getTrainingTypesByErrors(progress: LearningProgress): List<TrainingType> {
        val result = mutableListOf<TrainingType>()
        val bits = progress.errorBits
        if (bits[0] || bits[1]) {
            result.add(TrainingType.CHOOSE_TRANSLATION)
        }
        if (bits[2]) {
            result.add(TrainingType.CHOOSE_WORD)
        }
        if (bits[3]) {
            result.add(TrainingType.WRITE_TRANSLATION)
        }
        if (bits[4]) {
            result.add(TrainingType.WRITE_LISTENED_WORD)
        }
        return result
    }

    /**
     * The position mapping must match the one in setProgress and the bit order read by
     * getTrainingTypesByErrors. The when has no else, so it lists every TrainingExercise value.
     * The BitSet is assigned back so the field receives the change.
     */
    private fun setError(progress: LearningProgress, value: Boolean, exercise: TrainingExercise) {
        val bits = progress.errorBits
        val position = when (exercise) {
            TrainingExercise.DAILY_REPETITION -> 0
            TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION -> 1
            TrainingExercise.INTENSIVE_CHOOSE_WORD -> 2
            TrainingExercise.INTENSIVE_WRITE_TRANSLATION -> 3
            TrainingExercise.INTENSIVE_LISTENING -> 4
        }
        bits.set(position, value)
        progress.errorBits = bits
    }

    /**
     * isLearned is checked before and after the change, so learnedDate is set only when the word
     * turns learned. A repeated success on an already learned word keeps the first date.
     */
    private fun setProgress(progress: LearningProgress, value: Boolean, exercise: TrainingExercise) {
        val alreadyFullLearned = isLearned(progress)
        val bits = progress.progressBits
        val position = when (exercise) {
            TrainingExercise.DAILY_REPETITION -> 0
            TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION -> 1
            TrainingExercise.INTENSIVE_CHOOSE_WORD -> 2
            TrainingExercise.INTENSIVE_WRITE_TRANSLATION -> 3
            TrainingExercise.INTENSIVE_LISTENING -> 4
        }
        bits[position] = value
        progress.progressBits = bits
        if (!alreadyFullLearned && isLearned(progress)) {
            progress.learnedDate = workingDayWithDayOffset(Date(), 0)
        }
    }

    private fun isLearned(progress: LearningProgress): Boolean {
        return progress.trainingProgress == FULL_LEARNED
    }

    /**
     * The offset depends on the step after incrementing. 1 gives tomorrow and also advances the
     * fast-brain schedule, then 2 gives 5, 3 gives 14, 4 gives 60 and 5 gives 180. Any step above
     * 5 gives 365. For example, step 2 becomes 3 and the word is due at offset 14. The 0 branch is
     * reached only if the step was -1 before.
     */
    private fun incrementProgress(progress: LearningProgress) {
        progress.repetitionStep++
        when (progress.repetitionStep) {
            1L -> {
                progress.repetitionDate = workingDayWithDayOffset(Date(), dayOffset = 1)
                incrementFastBrainProgress(progress)
            }

            2L -> progress.repetitionDate = workingDayWithDayOffset(Date(), dayOffset = 5)
            3L -> progress.repetitionDate = workingDayWithDayOffset(Date(), dayOffset = 14)
            4L -> progress.repetitionDate = workingDayWithDayOffset(Date(), dayOffset = 60)
            5L -> progress.repetitionDate = workingDayWithDayOffset(Date(), dayOffset = 180)
            0L -> progress.repetitionDate = workingDayWithDayOffset(Date(), dayOffset = 0)
            else -> progress.repetitionDate = workingDayWithDayOffset(Date(), dayOffset = 365)
        }
    }

    /**
     * Fast-brain offsets are 2, 7, 30 and 120 for steps 1 to 4. The fifth increment clears
     * onFastBrain, so getWordsForFastBrainToday no longer returns the word.
     */
    private fun incrementFastBrainProgress(progress: LearningProgress) {
        progress.repetitionFastBrainStep++
        when (progress.repetitionFastBrainStep) {
            1L -> setFastBrainNextRepetitionDay(progress, 2)
            2L -> setFastBrainNextRepetitionDay(progress, 7)
            3L -> setFastBrainNextRepetitionDay(progress, 30)
            4L -> setFastBrainNextRepetitionDay(progress, 120)
            else -> progress.onFastBrain = false
        }
    }

    /**
     * Setting onFastBrain here is what puts a word on the fast-brain schedule at its first
     * increment.
     */
    private fun setFastBrainNextRepetitionDay(progress: LearningProgress, day: Int) {
        progress.repetitionFastBrainDate = workingDayWithDayOffset(Date(), dayOffset = day)
        progress.onFastBrain = true
    }

    /**
     * The match is on the nested word.id rather than on the progress id. The instance is closed in
     * finally after the count, whether the query returns or throws.
     */
    fun wordInLearning(word: Word): Boolean {
        val realm = Realm.getDefaultInstance()
        try {
            return realm.where(LearningProgress::class.java)
                .equalTo("word.id", word.id)
                .count() > 0
        } finally {
            realm.close()
        }
    }
}
