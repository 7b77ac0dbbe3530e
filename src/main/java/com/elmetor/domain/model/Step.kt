/*
 * Pairs a feed step id with its callback; toString prints the id's name.
 */
package com.elmetor.domain.model

class Step(val stepId: FeedSteps, val callback: StepCallback) {
    override fun toString(): String {
        return stepId.name
    }
}
