/*
 * Holds the mutable state of one training session in a singleton: phase and step counters, stage
 * lists, chosen and problem words, and mode flags. Callers read and write the fields directly.
 * reset restores every field to its default, and particallyReset restores most of them for the
 * next round.
 */
package com.elmetor.domain

import com.elmetor.data.AppPreferences
import com.elmetor.data.db.LearningProgress
import com.elmetor.data.db.Word
import com.elmetor.domain.model.TrainingStage
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrainingCache @Inject constructor(private val appPreferences: AppPreferences) {

    companion object {
        const val WORD_COUNT_PER_LIGHT_TRAINING_PHASE = 4
        const val WORD_COUNT_PER_INTENSIVE_TRAINING_PHASE = 4
        const val WORD_COUNT_PER_FINAL_TRAINING_PHASE = 20

        const val WORD_COUNT_PER_PROBLEM_WORDS_TRAINING_PHASE = 4

        const val WORD_COUNT_PER_REPETITION_PHASE = 20

        const val INTENSIVE_MAX_ITERATIONS = 2
    }

    /**
     * Delegated to the preference, so each read returns the current stored daily word count.
     */
    private val countWord by appPreferences.learningWordsInDayCount

    var currentTrainingPhase = 0
    var trainingPhasesCount = 0

    val trainingStages: ArrayList<TrainingStage> = ArrayList()

    var singleTrainingStage: List<TrainingStage> = emptyList()
    var problemWordsStages: Map<LearningProgress, List<TrainingStage>> = emptyMap()
    var combinedSingleStage: List<TrainingStage> = emptyList()
    var intensiveTrainingProgress: List<LearningProgress> = emptyList()

    var isShowRead: Boolean = true


    /**
     * LinkedHashSet keeps words in the order they were chosen and ignores a word already present,
     * by Word equality.
     */
    val chosenWords: MutableSet<Word> = LinkedHashSet()
    var problemWords: List<Word> = emptyList()


    val problemTrainingProgress: ArrayList<TrainingStage> = ArrayList()

    /**
     * Copied once at construction; later preference changes reach this field only through reset or
     * particallyReset.
     */
    var countWordForSelection = countWord

    var isFastBrain: Boolean = false
    var skipListeningTraining: Boolean = false

    var isProblemFromStatistic = false

    var currentStepInPhase = 0
    var stepsInCurrentPhase = 0
    var intensiveIteration = 0

    var problemWordsCount = 0
    var healedWordsCount = 0


    fun reset() {
        currentTrainingPhase = 0
        trainingPhasesCount = 0
        trainingStages.clear()
        singleTrainingStage = emptyList()
        problemWordsStages = emptyMap()
        problemWords = emptyList()
        isShowRead = true
        chosenWords.clear()
        problemTrainingProgress.clear()
        countWordForSelection = countWord
        isFastBrain = false
        skipListeningTraining = false
        isProblemFromStatistic = false
        combinedSingleStage = emptyList()
        intensiveTrainingProgress = emptyList()
        currentStepInPhase = 0
        stepsInCurrentPhase = 0
        intensiveIteration = 0
        problemWordsCount = 0
        healedWordsCount = 0
    }

    /**
     * Same as reset except that isFastBrain and isProblemFromStatistic keep their values, so those
     * mode flags survive into the next round.
     */
    fun particallyReset() {
        currentTrainingPhase = 0
        trainingPhasesCount = 0
        trainingStages.clear()
        singleTrainingStage = emptyList()
        problemWordsStages = emptyMap()
        problemWords = emptyList()
        chosenWords.clear()
        skipListeningTraining = false

        isShowRead = true
        problemTrainingProgress.clear()
        countWordForSelection = countWord
        combinedSingleStage = emptyList()
        intensiveTrainingProgress = emptyList()
        currentStepInPhase = 0
        stepsInCurrentPhase = 0
        intensiveIteration = 0
        problemWordsCount = 0
        healedWordsCount = 0
    }
}
