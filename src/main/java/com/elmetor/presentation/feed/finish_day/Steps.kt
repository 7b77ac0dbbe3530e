/*
 * Registers both finish-day steps, the day check and the end-of-day screen, with the feed stepper.
 */
package com.elmetor.presentation.feed.finish_day

import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.addFinishDaySteps() {
    with(stepper) {
        addStep(this@addFinishDaySteps.checkDayFinish())
        addStep(this@addFinishDaySteps.showDayIsOver())
    }
}
