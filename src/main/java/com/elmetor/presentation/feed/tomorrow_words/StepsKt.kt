/*
 * Registers the four tomorrow-word steps with the stepper. Each step's onFinishStep names the next
 * step by its id.
 */
package com.elmetor.presentation.feed.tomorrow_words

import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.tomorrow_words.intro.showChooseWordsForTomorrowIntro

fun FeedGraph.addTomorrowWordsSteps() {
	stepper.apply {
		addStep(checkWordsChosenForTomorrow())
		addStep(showChooseWordsForTomorrowIntro())
		addStep(showChooseWordsForTomorrow())
		addStep(processWordsChosenTodayForTomorrow())
	}
}
