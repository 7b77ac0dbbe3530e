/*
 * Registers the two fast-brain steps on the stepper: the word check, then the intro screen.
 */
package com.elmetor.presentation.feed.fast_brain

import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.fast_brain.intro.showFastBrainIntro

fun FeedGraph.addFastBrainSteps() {
    with(stepper) {
        addStep(checkWordsForFastBrain())
        addStep(showFastBrainIntro())
    }
}
