/*
 * Routes the feed after the check-words step by comparing how many words are chosen for today, and
 * how many from the past, against preferences.requiredWordsCount. The start callback hands
 * straight back to the stepper, and the finish callback picks either the choose-words intro or the
 * light-training intro.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

internal fun FeedFlow.createCheckWordsStep() =
        FeedStepBinding(FeedSteps.CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY,
                object : StepEventCallback {
                    override fun onStepStarted(stepArgs: Map<String, Any>?) {
                        stepper.startStep()
                    }

                    override fun onStepFinished(stepArgs: Map<String, Any>?) {
                        val wordsCount = progressDataSource.chosenForToday.size
                        val wordsCountFromPast = progressDataSource.chosenFromPast.size

                        // With requiredWordsCount 10, today 10 or more goes to the light-training
                        // intro and today 1 to 9 goes to choosing words. Today 0 with past 3 also
                        // goes to choosing words, while today 0 with past 12 falls to the else
                        // branch and the light-training intro.
                        when {
                            wordsCount >= preferences.requiredWordsCount -> {
                                stepper.startStep(
                                        FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO)
                            }
                            wordsCount > 0 && wordsCount < preferences.requiredWordsCount -> {
                                stepper.startStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO)
                            }
                            wordsCount == 0 && wordsCountFromPast < preferences.requiredWordsCount -> {
                                stepper.startStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO)
                            }
                            else -> {
                                stepper.startStep(
                                        FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO)
                            }
                        }
                    }
                })
