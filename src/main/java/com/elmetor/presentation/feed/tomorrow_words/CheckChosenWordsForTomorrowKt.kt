/*
 * Creates a step with no screen: onStartStep finishes it at once and passes the incoming data
 * through. onFinishStep then decides the branch from two counts, the words not yet trained for
 * today and the words per day from preferences. It either jumps to intensive training or stores
 * how many words should be chosen for tomorrow and goes to the intro screen for that choice.
 */
package com.elmetor.presentation.feed.tomorrow_words

import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import kotlin.math.min

const val WORDS_COUNT_FACTOR = "words_count_factor"
/**
 * This is the data-map key under which the number of words to choose is passed to the intro step.
 */
const val WORDS_TO_CHOOSE_COUNT = "words_to_choose_count"

fun FeedGraph.checkWordsChosenForTomorrow() =
	Step(
		stepId = FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW,
		callback = object : StepCallback {
			override fun onStartStep(data: Map<String, Any>?) {
				stepper.finishCurrentStep(data)
			}
			
			override fun onFinishStep(data: Map<String, Any>?) {
				// The cache is reset before countWordForSelection is assigned below, so the new
				// count is not wiped out.
				trainingCache.reset()
				stepper.saveCheckpoint()
				val chosenTodayWordsCount = progressDataSource.getNotTrainedWordsForToday().size
				val inDayCount = preferences.learnedWordsInDay

				// For example, with inDayCount = 5: if 10 words remain for today, the stepper goes
				// to intensive training. If 6 remain for today and 3 are chosen for tomorrow,
				// count = min(10 - 3, 5) = 5. If 8 are chosen for tomorrow, count = min(2, 5) = 2.
				when {
					chosenTodayWordsCount >= inDayCount * 2 ->
						stepper.nextStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)

					else -> {
						val chosenTomorrow = progressDataSource.getNotTrainedWordsForTomorrow().size
						val count = min(inDayCount * 2 - chosenTomorrow, inDayCount)
						trainingCache.countWordForSelection = count
						stepper.nextStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW_INTRO,
							mapOf(WORDS_TO_CHOOSE_COUNT to count))
					}
				}
			}
			
			// This counts every learning progress whose trainingProgress differs from
			// FULL_LEARNED.
			fun getTrainingWordCount(): Int {
				val progresses = progressDataSource.getLearningProgresses()
				val notFullLearnedWords = progresses.filter {
					it.trainingProgress != LearningProgressDataSource.FULL_LEARNED
				}
				return notFullLearnedWords.size
			}
		}
	)
