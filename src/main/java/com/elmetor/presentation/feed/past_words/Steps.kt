/*
 * Registers the two past-word steps with the feed's stepper: the routing check and the light
 * training intro.
 */
package com.elmetor.presentation.feed.past_words

import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.past_words.intro.showLightTrainingForWordsChosenFromPastForTodayIntro

fun FeedGraph.addPastWordsSteps() {
  stepper.apply {
    addStep(checkWordsChosenFromPastForToday())
    addStep(showLightTrainingForWordsChosenFromPastForTodayIntro())
  }
}
