/*
 * Binds the choose-words-for-today feed step: on start it opens the choosing screen or advances at
 * once, and on finish it hands off to processing today's chosen words.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.chooseWordsForTodayStep(): FeedStepBinding =
    FeedStepBinding(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY, object : StepEventCallback {
        private val callback = object : ChooseWordsView.Callback {
            override fun onFinished() {
                stepper.setCurrentStep()
            }
        }

        override fun onStepStarted(data: Map<String, Any>?) {
            // The screen is skipped once the limit is reached; with a limit of 5 and 5 chosen
            // words, setCurrentStep runs at once.
            if (progressDataSource.chosenWords.size >= settings.wordsLimit) {
                stepper.setCurrentStep()
            } else {
                navigator.showScreen(context, callback)
            }
        }

        override fun onStepFinished(data: Map<String, Any>?) {
            stepper.startStep(FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TODAY)
        }
    })
