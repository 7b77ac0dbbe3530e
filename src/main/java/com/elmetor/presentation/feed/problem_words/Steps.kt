/*
 * Registers with the stepper every step of the problem-words part of the feed: the entry check and
 * intro, a regular training chain, a statistic training chain and the statistic intro. Each
 * factory is an extension on FeedGraph, so every step shares its stepper, caches, navigator and
 * data sources. Registering only makes the steps known to the stepper; which one runs next is
 * chosen by the nextStep calls inside the steps themselves, such as the intro's train button
 * jumping to PROBLEM_WORDS_INITIALIZE.
 */
package com.elmetor.presentation.feed.problem_words

import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.problem_words.intro.showProblemWordsIntro
import com.elmetor.presentation.feed.problem_words.statistic.intro.showProblemWordsStatisticIntro
import com.elmetor.presentation.feed.problem_words.statistic.problemWordsStatisticCheckAndSaveTraining
import com.elmetor.presentation.feed.problem_words.statistic.problemWordsStatisticFinish
import com.elmetor.presentation.feed.problem_words.statistic.problemWordsStatisticInitialize
import com.elmetor.presentation.feed.problem_words.statistic.problemWordsStatisticPrepareData
import com.elmetor.presentation.feed.problem_words.statistic.problemWordsStatisticPrepareTraining
import com.elmetor.presentation.feed.problem_words.statistic.problemWordsStatisticShowTraining
import com.elmetor.presentation.feed.problem_words.statistic.result.problemWordsStatisticShowResults
import com.elmetor.presentation.feed.problem_words.statistic.startProblemWordsTraining
import com.elmetor.presentation.feed.problem_words.training.problemWordsCheckAndSaveTraining
import com.elmetor.presentation.feed.problem_words.training.problemWordsFinish
import com.elmetor.presentation.feed.problem_words.training.problemWordsInitialize
import com.elmetor.presentation.feed.problem_words.training.problemWordsPrepareData
import com.elmetor.presentation.feed.problem_words.training.problemWordsPrepareTraining
import com.elmetor.presentation.feed.problem_words.training.problemWordsShowTraining
import com.elmetor.presentation.feed.problem_words.training.result.problemWordsShowResults

fun FeedGraph.addProblemWordsSteps() {
    // apply makes the stepper the receiver, so each addStep below registers on the graph's own
    // stepper.
    stepper.apply {

        // The check step is the entry point: it either skips ahead to the fast-brain check or
        // moves on to the intro registered next.
        addStep(checkProblemWords())
        addStep(showProblemWordsIntro())

        // Regular chain, run in the listed order from initialization through results to finish
        // when the intro's train button is pressed.
        addStep(problemWordsInitialize())
        addStep(problemWordsPrepareData())
        addStep(problemWordsPrepareTraining())
        addStep(problemWordsShowTraining())
        addStep(problemWordsCheckAndSaveTraining())
        addStep(problemWordsShowResults())
        addStep(problemWordsFinish())

        // Statistic chain, mirroring the regular one with statistic-prefixed factories; the
        // how-it-works screen enters it at PROBLEM_WORDS_STATISTIC_INITIALIZE.
        addStep(startProblemWordsTraining())
        addStep(problemWordsStatisticInitialize())
        addStep(problemWordsStatisticPrepareData())
        addStep(problemWordsStatisticPrepareTraining())
        addStep(problemWordsStatisticShowTraining())
        addStep(problemWordsStatisticCheckAndSaveTraining())
        addStep(problemWordsStatisticShowResults())
        addStep(problemWordsStatisticFinish())

        addStep(showProblemWordsStatisticIntro())
    }
}
