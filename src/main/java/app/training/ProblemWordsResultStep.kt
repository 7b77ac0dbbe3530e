/*
 * Builds the step that scores a problem-words session and shows the result screen. onStart counts
 * the distinct words that have progress, the learned words and all cached words, turns the learned
 * share into a bad, good or excellent result, and hands it to the navigator. The two result
 * buttons restart the session or finish it through the stepper.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun problemWordsResultStep(dataProvider: FeedFlow) =
        FeedStep(FeedSteps.PROBLEM_WORDS_SHOW_RESULTS, object : FeedStepHandler {
            // Quit goes to PROBLEM_WORDS_FINISH; begin again goes back to
            // PROBLEM_WORDS_INITIALIZE.
            private val resultCallback = object : ProblemWordsResultView.ResultCallback {
                override fun onQuit() {
                    dataProvider.stepper.startStep(FeedSteps.PROBLEM_WORDS_FINISH)
                }

                override fun onBeginAgain() {
                    dataProvider.stepper.startStep(FeedSteps.PROBLEM_WORDS_INITIALIZE)
                }
            }

            override fun onStart(extras: Map<String, Any>?) {
                // Every progress entry's word must be non-null here, because !! throws otherwise;
                // words are de-duplicated by id before counting.
                val dsWordsCount = dataProvider.progressDataSource.all().map { it.word!! }.distinctBy { it.id }.count()
                val learnedCount = dataProvider.trainingCache.learnedCount()
                val allCount = dataProvider.trainingCache.all().count()
                // Integer division rounds down: 2 of 10 gives 20 (bad), 3 of 10 gives 30 (good), 4
                // of 10 gives 40 (excellent). An empty cache counts as 100, so it scores
                // excellent.
                val learnedPercent: Int = if (allCount > 0) learnedCount * 100 / allCount else 100
                // the share of learned words picks which result is shown
                val result = when (learnedPercent) {
                    in 0 until 25 -> ProblemWordsResult.bad(learnedCount, dsWordsCount)
                    in 25 until 40 -> ProblemWordsResult.good(learnedCount, dsWordsCount)
                    else -> ProblemWordsResult.excellent(learnedCount, dsWordsCount)
                }

                dataProvider.navigator.showResult(dataProvider.context, result, resultCallback)
            }

            override fun onProceed(extras: Map<String, Any>?) {}
        })
