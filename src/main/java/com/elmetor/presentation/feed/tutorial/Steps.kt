/*
 * Registers both tutorial parts with the stepper, first part then second, in that order.
 */
package com.elmetor.presentation.feed.tutorial

import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.tutorial.first.showTutorialFirstPart
import com.elmetor.presentation.feed.tutorial.second.showTutorialSecondPart

fun FeedGraph.addTutorialSteps() {
  stepper.apply {
    addStep(showTutorialFirstPart())
    addStep(showTutorialSecondPart())
  }
}
