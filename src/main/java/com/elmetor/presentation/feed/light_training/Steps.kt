/*
 * Registers the seven light training steps with the feed's stepper. Each step is built by a
 * FeedGraph extension defined in its own file.
 */
package com.elmetor.presentation.feed.light_training

import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.addLightTrainingSteps() {
    stepper.addStep(lightTrainingInitialize())
    stepper.addStep(lightTrainingPrepareTraining())
    stepper.addStep(lightTrainingShowTraining())
    stepper.addStep(lightTrainingUpdateStatus())
    stepper.addStep(lightTrainingShowMistakesTraining())
    stepper.addStep(lightTrainingShowResults())
    stepper.addStep(lightTrainingFinish())
}
