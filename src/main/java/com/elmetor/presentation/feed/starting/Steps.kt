package com.elmetor.presentation.feed.starting

import com.elmetor.presentation.feed.FeedGraph

/**
 * This function add all the prepared steps.
 * The order of step's adding is important!!!
 */
fun FeedGraph.addStartingSteps() {
    // starting() is the Initial step, so it is added before the steps it routes to.
    with(stepper) {
        // 1.1 Check starting point for Hot8 app
        addStep(starting())

        // 1.2 Check whether it's the first or not day of this vocabulary's using
        addStep(checkIsFirstDay())

        // 2.1 Show the today intro window
        addStep(showTodayIntro())
    }
}
