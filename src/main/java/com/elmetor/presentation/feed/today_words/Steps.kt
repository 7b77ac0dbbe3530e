/*
 * Registers the five today-words steps with stepper: the choose-words intro, choosing, processing,
 * and the light-training intro and outro. The flow between steps comes from each step's nextStep
 * call, which names the next step by its FeedSteps id.
 */
package com.elmetor.presentation.feed.today_words

import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.today_words.choose_words_intro.showChooseWordsForTodayIntro
import com.elmetor.presentation.feed.today_words.light_training_intro.showLightTrainingForWordsChosenTodayForTodayIntro
import com.elmetor.presentation.feed.today_words.light_training_outro.showLightTrainingForWordsChosenTodayForTodayOutro

fun FeedGraph.addTodayWordsSteps() {
    stepper.addStep(showChooseWordsForTodayIntro())
    stepper.addStep(showChooseWordsForToday())
    stepper.addStep(processWordsChosenTodayForToday())
    stepper.addStep(showLightTrainingForWordsChosenTodayForTodayIntro())
    stepper.addStep(showLightTrainingForWordsChosenTodayForTodayOutro())
}
