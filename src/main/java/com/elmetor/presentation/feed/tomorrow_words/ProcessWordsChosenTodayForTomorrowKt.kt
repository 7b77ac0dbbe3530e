/*
 * Creates a step with no screen: onStartStep finishes it at once. onFinishStep turns each word in
 * trainingCache.chosenWords into a progress saved for tomorrow, logs the analytics event, empties
 * the list and moves to PREPARE_INTENSIVE_TRAINING.
 */
package com.elmetor.presentation.feed.tomorrow_words

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.processWordsChosenTodayForTomorrow() =
	Step(
		stepId = FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TOMORROW,
		callback = object : StepCallback {
			override fun onStartStep(data: Map<String, Any>?) {
				stepper.finishCurrentStep()
			}
			
			override fun onFinishStep(data: Map<String, Any>?) {
				trainingCache.chosenWords.forEach { word ->
					val progress = progressDataSource.createProgress(word)
					progressDataSource.saveLearningForTomorrow(progress)
				}
				analytics.eventScreenChoseWordTomorrow()
				// The list is cleared only after every word has been saved, so the same words are
				// not saved twice on a later pass.
				trainingCache.chosenWords.clear()
				stepper.nextStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)
			}
			
		}
	)
