/*
 * Routes training steps to their registered bindings. startStep records the current step and
 * notifies its callback, and finishStep notifies the current step's callback without changing it.
 * The checkpoint preference stores a step by name for loadStep to read back.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

import java.util.HashMap

class FeedStepController(preferences: AppPreferences) {

    /**
     * One binding per step id; registering a second binding with the same id replaces the first.
     */
    private val stepListeners = HashMap<FeedSteps, FeedStepBinding>()
    var currentStep = FeedSteps.STARTING
    private var checkpoint : String by preferences.checkpointPreference()

    fun registerStep(step : FeedStepBinding) {
        stepListeners.put(step.stepId, step)
    }

    /**
     * With no argument this restarts the current step and notifies its callback again.
     */
    fun startStep(nextStep : FeedSteps = currentStep, args : Map<String, Any>? = null) {
        Logger2.log(this, "start $nextStep")
        currentStep = nextStep
        stepListeners[nextStep]?.callback?.onStepStarted(args)
    }

    fun finishStep(args : Map<String, Any>? = null) {
        Logger2.log(this, "finish $currentStep")
        stepListeners[currentStep]?.callback?.onStepFinished(args)
    }

    fun saveCurrentStep() { checkpoint = currentStep.name }

    fun saveStep(step: FeedSteps) { checkpoint = step.name }

    /**
     * valueOf throws IllegalArgumentException if the stored checkpoint is not a FeedSteps name.
     */
    fun loadStep() : FeedSteps { return FeedSteps.valueOf(checkpoint) }
}
