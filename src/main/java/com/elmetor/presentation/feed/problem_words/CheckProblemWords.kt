/*
 * Builds the feed step that decides whether to offer problem-word training: it asks the stepper to
 * finish straight away on start, and on finish routes either to the fast-brain check or to the
 * problem-words intro.
 */
package com.elmetor.presentation.feed.problem_words

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.checkProblemWords(): Step {
    return Step(FeedSteps.CHECK_PROBLEMS_WORDS, object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            // A checkpoint is saved only when the problem flow was not entered from statistics.
            if (!trainingCache.isProblemFromStatistic) {
                stepper.saveCheckpoint()
            }

            val problemWordsCount = progressDataSource.getProblemWords().size
            val wordsInDay = preferences.learnedWordsInDay

            // Example: 3 problem words with 5 learned words per day gives 3 < 5, so the intro is
            // skipped; a first visit skips it whatever the count.
            if (visitsDataSource.visitsCount == 1 || problemWordsCount < wordsInDay) {
                stepper.nextStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
            } else {
                stepper.nextStep(FeedSteps.SHOW_PROBLEMS_WORDS_INTRO)
            }
        }
    })
}
