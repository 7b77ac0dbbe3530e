/*
 * Binds the overall-results step: on start it grades the cached training cards and shows an
 * outcome view. The view's buttons, not onStepFinished, choose the next step. Excellent, good and
 * not-bad outcomes share goodCallback; bad and very bad share badCallback.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.createResultsStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.SHOW_REPETITION_TRAINING_OVERALL_RESULTS, object : StepEventCallback {
        override fun onStepStarted(stepData: Map<String, Any>?) {
            val cards = trainingCache.cards
            val wordsCount: Int = cards.size
            val correct = cards.filter { it.isCorrect }.size
            val incorrect = wordsCount - correct
            // Thresholds use integer division: with 8 cards badWordsCount is 2 and
            // mediumWordsCount is 4, so 0 incorrect is excellent, 1-2 good, 3 not bad, 4 bad and
            // 5-8 very bad.
            val mediumWordsCount = wordsCount / 2
            val badWordsCount = wordsCount / 4
            // Grade the training by how many cards were answered incorrectly
            when {
                incorrect == 0 -> {
                    showExcellent()
                }
                // With fewer than 4 cards badWordsCount is 0 and this range is empty; with 3
                // cards, 1 incorrect is bad and 2 or 3 very bad. No cards at all counts as
                // excellent.
                incorrect in 1..badWordsCount -> {
                    showGood(correct)
                }
                incorrect in badWordsCount.inc() until mediumWordsCount -> {
                    showNotBad(correct)
                }
                incorrect == mediumWordsCount -> {
                    // Passes the incorrect count here, whereas good and not bad pass the correct
                    // count.
                    showBad(mediumWordsCount)
                }
                else -> {
                    showVeryBad()
                }
            }
        }

        override fun onStepFinished(stepData: Map<String, Any>?) =  Unit

        // Initialized when the anonymous object is created, so it exists before onStepStarted can
        // run.
        private val goodCallback = object : GoodResultView.Callback {
            override fun onNext() {
                stepper.startStep(FeedSteps.SAVE_WORD_REPETITION_TRAINING_RESULTS)
            }
        }

        private val badCallback = object : BadResultView.Callback {
            override fun onSplitWords() {
                stepper.startStep(FeedSteps.SPLIT_WORDS_FOR_REPETITION_TRAINING)
            }

            override fun onSaveWords() {
                stepper.startStep(FeedSteps.SAVE_WORD_REPETITION_TRAINING_RESULTS)
            }
        }

        private fun showExcellent() {
            navigator.show(context, RepetitionOutcome.excellent(), goodCallback)
        }

        private fun showGood(wordsCount: Int) {
            navigator.show(context, RepetitionOutcome.good(wordsCount), goodCallback)
        }

        private fun showNotBad(wordsCount: Int) {
            navigator.show(context, RepetitionOutcome.notBad(wordsCount), goodCallback)
        }

        private fun showBad(wordsCount: Int) {
            navigator.show(context, RepetitionOutcome.bad(wordsCount), badCallback)
        }

        private fun showVeryBad() {
            navigator.show(context, RepetitionOutcome.veryBad(), badCallback)
        }
    })
}
