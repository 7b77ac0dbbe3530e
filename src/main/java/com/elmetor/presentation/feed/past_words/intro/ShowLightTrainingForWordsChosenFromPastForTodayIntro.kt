package com.elmetor.presentation.feed.past_words.intro

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

/**
 * Defines the feed step that opens the light training intro screen and, once its begin button is
 * tapped, moves the feed on to light training initialization.
 */
fun FeedGraph.showLightTrainingForWordsChosenFromPastForTodayIntro(): Step = Step(FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO, object : StepCallback {

  // Passed to the intro view; the begin tap is the only thing in this step that finishes it.
  private val callback = object : LightTrainingForWordsChosenFromPastForTodayIntro.Callback {

    override fun onBeginClick() {
      stepper.finishCurrentStep()
    }
  }

  override fun onStartStep(data: Map<String, Any>?) {
    stepper.saveCheckpoint()
    navigator.goLightTrainingForWordsChosenFromPastForTodayIntro(context, callback)
  }

  override fun onFinishStep(data: Map<String, Any>?) {
    stepper.nextStep(FeedSteps.LIGHT_TRAINING_INITIALIZE)
  }
})
