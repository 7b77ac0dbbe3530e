/*
 * Registers the nine steps of the word repetition flow on the feed's stepper, each built by a
 * FeedGraph extension. Several steps pick their next step by FeedSteps id through nextStep, so the
 * flow can loop and skip instead of only following this list.
 */
package com.elmetor.presentation.feed.repetition

import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.repetition.intermediate_result.showRepetitionTrainingIntermediateResults
import com.elmetor.presentation.feed.repetition.intro.showRepetitionTrainingIntro
import com.elmetor.presentation.feed.repetition.overall_results.showRepetitionTrainingOverallResults

fun FeedGraph.addRepetitionSteps() {
    stepper.addStep(checkWordsForRepetition())
    stepper.addStep(splitWordsForRepetitionTraining())
    stepper.addStep(prepareWordsForRepetitionTraining())
    stepper.addStep(showRepetitionTrainingIntro())
    stepper.addStep(showRepetitionTraining())
    stepper.addStep(showRepetitionTrainingIntermediateResults())
    stepper.addStep(updateRepetitionTrainingStatus())
    stepper.addStep(showRepetitionTrainingOverallResults())
    stepper.addStep(saveWordRepetitionTrainingResults())
}
