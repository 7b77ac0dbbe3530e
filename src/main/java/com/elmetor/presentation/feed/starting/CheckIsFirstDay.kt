package com.elmetor.presentation.feed.starting

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

/**
 * This is the step, which is responsible for checking whether this day is the first day of this vocabulary's using
 * ---------------------------------------------------------------------------------------------------------------
 * Initial step                    : No
 * Terminate step on start         : Yes
 * Finish step after showing       : No
 * Terminate step on finish        : Yes
 * The current step is changing    : No
 * The pending step is changing    : Yes
 */
fun FeedGraph.checkIsFirstDay(): Step = Step(
    FeedSteps.CHECK_IS_FIRST_DAY,
    object : StepCallback {

        // This step shows no screen. It ends as soon as it starts, and the routing happens on
        // finish.
        override fun onStartStep(data: Map<String, Any>?) {
            // Finish this step
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            // A visit count of 0 or 1 both count as the first day.
            val isFirstDay = visitsDataSource.visitsCount <= 1

            // Switch the next pending step
            when (isFirstDay) {
                // If we have already been in Hot8 more than one day, then show the today intro
                false -> {
                    // Mark that this is no longer the first launch
                    /**
                     * stepper: Yes, because we have already define what will be the next pending step
                     */
                    preferences.isFirstLaunch = false

                    // The first-launch flag is cleared only on this branch. On the first day it
                    // keeps whatever value it already had.
                    stepper.nextStep(FeedSteps.SHOW_TODAY_INTRO)
                }

                // On the first day, go straight to choosing the words for today
                true -> stepper.nextStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY)
            }
        }
    })
