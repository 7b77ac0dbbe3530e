/*
 * Keeps a registry of Step objects keyed by their FeedSteps id and drives them: nextStep moves
 * currentStep and fires that step's onStartStep callback, while finishCurrentStep fires
 * onFinishStep on whatever step is current. Steps must be added before they are started, otherwise
 * the callback is silently skipped. The checkpoint is persisted separately in preferences as the
 * enum's name.
 */
package com.elmetor.domain

import com.elmetor.data.AppPreferences
import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.util.log
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Stepper @Inject constructor(preferences: AppPreferences) {

    private val checkpointPreference = preferences.feedCheckpoint()
    /**
     * Holds a FeedSteps name as a string; the checkpoint getter parses it with valueOf, which
     * throws IllegalArgumentException if the stored text matches no constant.
     */
    private var checkpointValue by checkpointPreference

    val checkpoint: FeedSteps
        get() = FeedSteps.valueOf(checkpointValue)

    private val steps: HashMap<FeedSteps, Step> = HashMap()

    fun addStep(step: Step) {
        // A second step with the same stepId replaces the earlier one.
        steps.put(step.stepId, step)
    }

    /**
     * With no argument this re-starts the current step; currentStep changes even when no step is
     * registered for it.
     */
    fun nextStep(nextStep: FeedSteps = currentStep, data: Map<String, Any>? = null) {
        log(this, "start $nextStep")
        currentStep = nextStep
        steps[nextStep]?.callback?.onStartStep(data)
    }

    fun replaceCurrentStep(step: FeedSteps) {
        currentStep = step
    }

    fun finishCurrentStep(data: Map<String, Any>? = null) {
        log(this, "finish $currentStep")
        steps[currentStep]?.callback?.onFinishStep(data)
    }

    var currentStep: FeedSteps = FeedSteps.STARTING
        private set


    /**
     * Registered steps are dropped, so addStep must run again; the saved checkpoint is left as is.
     */
    fun restart() {
        steps.clear()
        currentStep = FeedSteps.STARTING
    }

    fun saveCheckpoint() {
        checkpointValue = currentStep.name
    }

    fun saveOtherCheckPoint(step: FeedSteps) {
        checkpointValue = step.name
    }

}
