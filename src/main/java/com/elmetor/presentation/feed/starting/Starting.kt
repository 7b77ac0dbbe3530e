package com.elmetor.presentation.feed.starting

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

/**
 * This is a tick step which means it's running at the launch point
 * --------------------------------------------------------------------------------------------------
 * Initial step                    : Yes
 * Terminate step on start         : Yes
 * Finish step after showing       : --
 * Terminate step on finish        : Yes
 * The next pending step is setup   : Yes
 * The current step is setup        : No
 */
fun FeedGraph.starting(): Step = Step(
    FeedSteps.STARTING,
    object : StepCallback {

        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            // On the same day, the flow resumes at the saved checkpoint.
            when (visitsDataSource.isCurrentDay()) {
                true -> stepper.nextStep(stepper.checkpoint)
                false -> {
                    // On a new day, the training cache, input mode and visit record are updated
                    // before the flow moves on. Later steps then see only the new day.
                    trainingCache.reset()

                    preferences.isUserInputModeToday = false

                    visitsDataSource.trackVisit(false)

                    stepper.nextStep(FeedSteps.CHECK_SUBSCRIPTION)
                }
            }
        }
    }
)
