/*
 * Pairs a feed step with its callback; toString gives the step name.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

class FeedStepBinding(val stepId: FeedSteps,
                      val callback: StepEventCallback) {

	override fun toString(): String {
		return stepId.name
	}
}
