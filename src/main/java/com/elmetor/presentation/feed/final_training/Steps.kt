/*
 * Registers the eight final-training steps on the stepper. They cover the check, split and prepare
 * steps that set up the words, the intro and training screens, intermediate results, the status
 * update and the overall results.
 */
package com.elmetor.presentation.feed.final_training

import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.final_training.intermediate_result.showFinalTrainingIntermediateResults
import com.elmetor.presentation.feed.final_training.intro.showFinalTrainingIntro
import com.elmetor.presentation.feed.final_training.overall_result.showFinalTrainingOverallResults

fun FeedGraph.addFinalTrainingSteps() {
    with(stepper) {
        addStep(checkWordsForFinalTraining())
        addStep(splitWordsForFinalTraining())
        addStep(prepareWordsForFinalTraining())
        addStep(showFinalTrainingIntro())
        addStep(showFinalTraining())
        addStep(showFinalTrainingIntermediateResults())
        addStep(updateFinalTrainingStatus())
        addStep(showFinalTrainingOverallResults())
    }
}
