/*
 * Registers the intensive-training steps with the feed's stepper, in the order of the usual path
 * from word selection through the intro, training, results and finish.
 */
package com.elmetor.presentation.feed.intensive_training

import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.intensive_training.intro.showIntensiveTrainingIntro
import com.elmetor.presentation.feed.intensive_training.training.intensiveCheckFirstResult
import com.elmetor.presentation.feed.intensive_training.training.intensiveCheckTrainingState
import com.elmetor.presentation.feed.intensive_training.training.intensiveFinish
import com.elmetor.presentation.feed.intensive_training.training.intensiveInitialize
import com.elmetor.presentation.feed.intensive_training.training.intensivePrepareTraining
import com.elmetor.presentation.feed.intensive_training.training.intensiveShowCheckingWordsTraining
import com.elmetor.presentation.feed.intensive_training.training.intensiveShowTraining
import com.elmetor.presentation.feed.intensive_training.training.show_first_result.intensiveShowFirstResult
import com.elmetor.presentation.feed.intensive_training.training.show_total_result.intensiveShowTotalTrainingResults

/**
 * Each step is built as an extension on this graph and uses its stepper, preferences and caches,
 * so the steps act on the graph this is called on.
 */
fun FeedGraph.addIntensiveTrainingSteps() {
    // Steps reach each other by FeedSteps key, and some targets, such as
    // SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO and CHECK_WORDS_FOR_FAST_BRAIN, are not added here and
    // must be registered on the same stepper for those jumps to work.
    stepper.addStep(prepareIntensiveTraining())
    stepper.addStep(showIntensiveTrainingIntro())
    stepper.addStep(intensiveInitialize())
    stepper.addStep(intensivePrepareTraining())
    stepper.addStep(intensiveShowTraining())
    stepper.addStep(intensiveShowMistakeTraining())
    stepper.addStep(intensiveCheckTrainingState())
    stepper.addStep(intensiveCheckFirstResult())
    stepper.addStep(intensiveShowFirstResult())
    stepper.addStep(intensiveShowCheckingWordsTraining())
    stepper.addStep(intensiveShowTotalTrainingResults())
    stepper.addStep(intensiveFinish())
}
