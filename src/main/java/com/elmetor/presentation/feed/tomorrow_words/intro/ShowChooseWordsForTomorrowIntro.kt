/*
 * Defines the feed step that opens the choose-words intro. Starting the step navigates to it with
 * a word count. Tapping its button finishes the step, and finishing moves the stepper on to
 * SHOW_CHOOSE_WORDS_FOR_TOMORROW.
 */
package com.elmetor.presentation.feed.tomorrow_words.intro

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showChooseWordsForTomorrowIntro() =
    Step(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW_INTRO, object : StepCallback {

  private val callback = object : ChooseWordsForTomorrowIntro.Callback {
    override fun onChooseClick() {
      stepper.finishCurrentStep()
    }
  }

  override fun onStartStep(data: Map<String, Any>?) {
    // If the key is missing or null, preferences.learnedWordsInDay is used. A non-Int value would
    // make the cast throw.
    val wordsCount = data?.get("words_to_choose_count") as Int? ?: preferences.learnedWordsInDay
    navigator.goChooseWordsForTomorrow(context, wordsCount, callback)
  }

  override fun onFinishStep(data: Map<String, Any>?) {
    stepper.nextStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW)
  }

})
