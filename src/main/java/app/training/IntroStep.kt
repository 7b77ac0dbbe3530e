/*
 * Handles the final-training intro step. When it starts, it counts all words from
 * progressDataSource and shows the intro screen. Yes moves on to splitting words for final
 * training, and No jumps to the day-is-over step.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.introStep(): FeedStepBinding {

    return FeedStepBinding(FeedSteps.SHOW_FINAL_TRAINING_INTRO, object : FeedStepHandler {

        private val listener = object : IntroView.IntroListener {
            override fun onYesClicked() {
                stepper.startStep(FeedSteps.SPLIT_WORDS_FOR_FINAL_TRAINING)
            }

            override fun onNoClicked() {
                stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
            }
        }

        override fun onStepStarted(params: Map<String, Any>?) {
            // The count covers every word that getWords returns, not only a training batch.
            val wordsCount = progressDataSource.getWords().size
            navigator.showIntro(context, wordsCount, listener)
        }

        override fun onStepFinished(params: Map<String, Any>?) {}

    })


}
