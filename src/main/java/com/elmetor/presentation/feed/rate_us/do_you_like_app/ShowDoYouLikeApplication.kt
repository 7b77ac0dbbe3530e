/*
 * A feed step that shows the "do you like the app" screen. On start it logs an analytics event and
 * navigates to DoYouLikeTheApp with a callback. Like goes to rating in the store, dislike goes to
 * asking for feedback, and "don't ask" turns rate-us off. onFinishStep does nothing, so the flow
 * only leaves this step through one of those buttons.
 */
package com.elmetor.presentation.feed.rate_us.do_you_like_app

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showDoYouLikeApp() = Step(FeedSteps.STAGE_DO_YOU_LIKE_APP,
    object : StepCallback {
        // A single callback instance is created along with this StepCallback and reused each time
        // the screen is shown.
        private val callback = object : DoYouLikeTheApp.Callback {
            override fun onLikeClick() = stepper.nextStep(FeedSteps.STAGE_RATE_THE_APP_IN_STORE)
            override fun onDislikeClick() = stepper.nextStep(FeedSteps.STAGE_ASK_WRITE_FEEDBACK_WHATS_WRONG)
            override fun onDontAskClick() = stepper.nextStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
        }

        override fun onStartStep(data: Map<String, Any>?) {
            analytics.eventFeedbackDoYouLike()
            navigator.goDoYouLikeTheApp(context, callback)
        }

        override fun onFinishStep(data: Map<String, Any>?) {}
    })
