/*
 * Decides which intro the feed shows next by comparing today's word counts from the progress data
 * source with the daily target in preferences: light training of words picked earlier for today,
 * or choosing words for today.
 */
package com.elmetor.presentation.feed.past_words

import com.elmetor.data.db.LearningProgress
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.checkWordsChosenFromPastForToday(): Step = Step(FeedSteps.CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY, object : StepCallback {

  // Number of words whose training is not yet fully learned
  val trainingWordCount: Int
    get() = progressDataSource.getLearningProgresses()
        .filter { it: LearningProgress -> it.trainingProgress != LearningProgressDataSource.FULL_LEARNED }
        .size

  override fun onStartStep(data: Map<String, Any>?) {
    // This step shows nothing and finishes as soon as it starts; the routing happens in
    // onFinishStep.
    stepper.finishCurrentStep()
  }

  override fun onFinishStep(data: Map<String, Any>?) {
    val wordsForTraining: Int = progressDataSource.getWordsTodayForLightTraining().size
    val learningWords: Int = progressDataSource.getNotTrainedWordsForToday().size
    // With a daily target of 5: 5 or more light-training words go to the training intro, and 1 to
    // 4 go to choosing words. With 0, it goes to choosing words only while fewer than 5
    // not-trained words exist for today; otherwise it goes to the training intro.
    when {
      wordsForTraining >= preferences.learnedWordsInDay -> stepper.nextStep(FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO)
      wordsForTraining > 0 && wordsForTraining < preferences.learnedWordsInDay -> stepper.nextStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO)
      wordsForTraining == 0 && learningWords < preferences.learnedWordsInDay -> stepper.nextStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO)
      else -> stepper.nextStep(FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO)
    }
  }
})
