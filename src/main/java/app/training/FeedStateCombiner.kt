/*
 * Joins the four block models emitted by the presenter's zip into one FeedModel, in argument
 * order.
 */
package app.training

import io.reactivex.functions.Function4

internal object FeedStateCombiner : Function4<TrainingBlockModel, StatisticsModel, ModelThirdBlock, ModelFooter, FeedModel> {
	override fun apply(t1: TrainingBlockModel, t2: StatisticsModel, t3: ModelThirdBlock, t4: ModelFooter) = FeedModel(t1, t2, t3, t4)
}
