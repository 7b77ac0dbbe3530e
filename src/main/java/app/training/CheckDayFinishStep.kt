/*
 * Registers the CHECK_DAY_FINISH routing step. On finish it clears the stored intensive word list
 * and picks the next step from the visit count. The first visit goes to the first tutorial part,
 * the third waits on the forever-offer check, and any other count goes to problem-word checking.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun createCheckDayFinishStep(feedFlow: FeedFlow) =
    FeedStepBinding(FeedSteps.CHECK_DAY_FINISH, object : StepEventCallback {
        override fun onStepStarted(params: Map<String, Any?>) {
            feedFlow.stepper.startStep()
        }

        override fun onStepFinished(params: Map<String, Any?>) {
            feedFlow.preferences.intensiveWords = listOf()
            // Example: with visitCount 3 the step subscribes to the offer. A true result shows
            // SHOW_FOREVER_OFFER, while false or an error both fall back to CHECK_PROBLEMS_WORDS,
            // so the flow moves on in every case.
            when (feedFlow.visitsDataSource.visitCount) {
                3 -> {
                    feedFlow.billing.observeForeverOffer()
                        .deferOnMainThread()
                        .subscribe({
                            when (it) {
                                true -> feedFlow.stepper.startStep(FeedSteps.SHOW_FOREVER_OFFER)
                                else -> feedFlow.stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
                            }
                        }, {
                            feedFlow.stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
                        })
                }
                1 -> feedFlow.stepper.startStep(FeedSteps.SHOW_TUTORIAL_FIRST_PART)
                else -> feedFlow.stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
            }
        }
    })
