package com.elmetor.presentation.feed.starting

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

/**
 * This is the step, which is responsible for displaying TodayIntro screen
 * ---------------------------------------------------------------------------------------------------------------
 * Initial step                    : No
 * Terminate step on start         : No
 * Finish step after showing       : Yes
 * Terminate step on finish        : Yes
 * The current step is changing    : No
 * The pending step is changing    : Yes
 */
fun FeedGraph.showTodayIntro(): Step = Step(
    FeedSteps.SHOW_TODAY_INTRO,
    object : StepCallback {
        // The checkpoint is saved before navigating, so a relaunch on the same day comes back to
        // this step.
        override fun onStartStep(data: Map<String, Any>?) {

            // Save this step
            /**
             * stepper: Yes, because is we will lose our app, we would like to resume
             *          exactly TodayIntro window(screen!?).
             */
            stepper.saveCheckpoint()

            // The visit count doubles as the day number shown, so a third visit shows day 3.
            val dayNumber = visitsDataSource.visitsCount

            navigator.goTodayIntro(context, dayNumber, callback)
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            // Switch the next pending step
            /**
             * stepper: Yes, because is we will lose our app, we would like to start
             *          CHECK_WORDS_FOR_REPETITION step directly!
             */
            stepper.nextStep(FeedSteps.CHECK_WORDS_FOR_REPETITION)
        }

        // The step stays open until the user taps the button. Only then does it finish and move on
        // to CHECK_WORDS_FOR_REPETITION.
        private val callback = object : TodayIntro.Callback {
            override fun onLetsBeginClick() {
                stepper.finishCurrentStep()
            }
        }

    }
)
