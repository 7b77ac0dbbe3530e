/*
 * Declares what the feed presenter calls on its screen: a Context, binding of four statistic
 * blocks with an animate flag, and hideLoading.
 */
package app.training

import android.content.Context

interface FeedContract {

	interface FeedView{
		fun getContext5(): Context
		fun showFirstBlock(block: TrainingBlockModel, animate: Boolean)
		fun showSecondBlock(model: StatisticsModel, animate: Boolean)
		fun showThirdBlock(model: ModelThirdBlock, animate: Boolean)
		fun showFourthBlock(list: List<DayProgress>, animate: Boolean)
		fun hideLoading()
	}
}
