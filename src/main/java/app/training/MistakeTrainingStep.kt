/*
 * Binds INTENSIVE_SHOW_MISTAKE_TRAINING to a new MistakeTrainingHandler for the given flow.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun createMistakeTrainingStep(feedFlow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.INTENSIVE_SHOW_MISTAKE_TRAINING, MistakeTrainingHandler(feedFlow))
