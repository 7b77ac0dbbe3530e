/*
 * Creates the feed step that opens the outro screen when it starts and passes in a callback whose
 * "next" press finishes the current step. When the step finishes, the stepper moves on to
 * CHECK_WORDS_CHOSEN_FOR_TOMORROW. Both hooks ignore the step data.
 */
package com.elmetor.presentation.feed.today_words.light_training_outro

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showLightTrainingForWordsChosenTodayForTodayOutro() =
	Step(
		stepId = FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_TODAY_FOR_TODAY_END,
		callback = object : StepCallback {
			override fun onStartStep(data: Map<String, Any>?) {
				navigator.goLightTrainingForWordsChosenTodayForTodayOutro(
					context,
					callback
				)
			}
			
			override fun onFinishStep(data: Map<String, Any>?) {
				stepper.nextStep(FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW)
			}
			
			// This property initializer runs when the anonymous object is built, before
			// onStartStep can run, so the callback already exists when it is handed to the
			// navigator.
			private val callback = object : LightTrainingForWordsChosenTodayForTodayOutro.Callback {
				override fun onNextClick() {
					stepper.finishCurrentStep()
				}
				
			}
		}
	)
