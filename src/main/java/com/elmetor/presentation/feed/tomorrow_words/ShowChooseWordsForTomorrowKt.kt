/*
 * Creates the step that opens the word-choosing screen. When the user finishes choosing, the
 * callback finishes the step, and the stepper then moves to
 * PROCESS_WORDS_CHOSEN_TODAY_FOR_TOMORROW, which saves the chosen words. The step data is not
 * used.
 */
package com.elmetor.presentation.feed.tomorrow_words

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.choose_words.ChooseWordsView
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showChooseWordsForTomorrow() =
	Step(
		stepId = FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW,
		callback = object : StepCallback {
			override fun onStartStep(data: Map<String, Any>?) {
				navigator.goChooseWords(context, callback)
			}
			
			override fun onFinishStep(data: Map<String, Any>?) {
				stepper.nextStep(FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TOMORROW)
			}
			
			private val callback = object : ChooseWordsView.Callback {
				override fun onWordsChosen() {
					stepper.finishCurrentStep()
				}
			}
		}
	)
