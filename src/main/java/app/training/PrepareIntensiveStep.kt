/*
 * Registers PREPARE_INTENSIVE_TRAINING. On finish it saves the current step, rebuilds the
 * intensive word list from stored progress entries and clears the cache's finished flag. It then
 * goes to the intro when words remain, or to choosing today's words when none do.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun createPrepareIntensiveStep(feedFlow: FeedFlow) =
        FeedStepBinding(FeedSteps.PREPARE_INTENSIVE_TRAINING, object : StepEventCallback {
            override fun onStepStarted(params: Map<String, Any>?) {
                feedFlow.stepper.startStep()
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                feedFlow.stepper.saveCurrentStep()
                val words = getUnknownWords(feedFlow)
                feedFlow.trainingCache.isFinished = false

                if (words.isEmpty()) {
                    feedFlow.stepper.startStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO)
                } else {
                    feedFlow.stepper.startStep(FeedSteps.SHOW_INTENSIVE_TRAINING_INTRO)
                }
            }

            // Skips the first intensiveOffset entries, keeps the ids of entries that have a
            // progressSummary, and stores them in preferences as a side effect. Example: 10
            // entries with offset 4 leaves 6. With offset 10 or more, the whole list is kept
            // instead of an empty one.
            private fun getUnknownWords(feedFlow: FeedFlow): List<*> {
                val allWords = feedFlow.progressDataSource.getProgressEntries()
                val offset = feedFlow.preferences.intensiveOffset
                val unknownWords =
                        if (allWords.size > offset) {
                            allWords.drop(offset)
                        } else {
                            allWords
                        }

                val problemWords = unknownWords.filter { it.progressSummary != null }
                val words = problemWords.map { it.id }
                feedFlow.preferences.intensiveWords = words
                return words
            }
        })
