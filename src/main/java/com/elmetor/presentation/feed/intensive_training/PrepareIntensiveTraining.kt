/*
 * Defines the step that selects today's intensive-training words and sends the feed to the
 * matching intro.
 */
package com.elmetor.presentation.feed.intensive_training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.prepareIntensiveTraining() =
    Step(FeedSteps.PREPARE_INTENSIVE_TRAINING, object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            // Finishing right away goes straight to onFinishStep, so this step shows no screen of
            // its own.
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.saveCheckpoint()
            var words = progressDataSource.getNotTrainedWordsForToday()
            val maxWordsInDay = preferences.learnedWordsInDay
            if (words.size > maxWordsInDay) {
                words = words.take(maxWordsInDay)
            }
            // Entries with a null word are dropped after the cap, so with a limit of 5 and one
            // null among the first five, four ids are stored.
            val intensiveWordIds = words.filter { it.word != null }.map { it.id }
            preferences.intensiveTrainingWordIds = intensiveWordIds
            trainingCache.isFastBrain = false
            if (intensiveWordIds.isEmpty()) {
                stepper.nextStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO)
            } else {
                stepper.nextStep(FeedSteps.SHOW_INTENSIVE_TRAINING_INTRO)
            }
        }
    })
