/*
 * Checks that Stepper hands control from step to step through the callbacks and persists its
 * checkpoint. STARTING's onFinishStep calls nextStep with CHECK_IS_FIRST_DAY, whose onStartStep
 * calls saveCheckpoint. That writes the step's name under "feedCheckpoint" in the preferences
 * AppPreferences wraps, where a second Stepper built on the same preferences finds it.
 */
package com.elmetor.domain

import android.preference.PreferenceManager
import com.elmetor.data.AppPreferences
import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StepperTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val stepper = Stepper(AppPreferences(context, sharedPreferences))

    @Test
    fun finishingAStepStartsTheNextOneAndTheCheckpointIsSaved() {
        val started = mutableListOf<FeedSteps>()
        stepper.addStep(Step(FeedSteps.STARTING, object : StepCallback {
            override fun onStartStep(data: Map<String, Any>?) { started += FeedSteps.STARTING }
            override fun onFinishStep(data: Map<String, Any>?) { stepper.nextStep(FeedSteps.CHECK_IS_FIRST_DAY, data) }
        }))
        stepper.addStep(Step(FeedSteps.CHECK_IS_FIRST_DAY, object : StepCallback {
            override fun onStartStep(data: Map<String, Any>?) { started += FeedSteps.CHECK_IS_FIRST_DAY; stepper.saveCheckpoint() }
            override fun onFinishStep(data: Map<String, Any>?) {}
        }))

        // With nothing saved yet, the checkpoint reads CHECK_SUBSCRIPTION.
        assertEquals(FeedSteps.CHECK_SUBSCRIPTION, stepper.checkpoint)
        // The started list below shows that STARTING ran first. finishCurrentStep ends it, and its
        // callback moves on to CHECK_IS_FIRST_DAY.
        stepper.nextStep()
        stepper.finishCurrentStep()

        assertEquals(listOf(FeedSteps.STARTING, FeedSteps.CHECK_IS_FIRST_DAY), started)
        assertEquals(FeedSteps.CHECK_IS_FIRST_DAY, stepper.currentStep)
        assertEquals("CHECK_IS_FIRST_DAY", sharedPreferences.getString("feedCheckpoint", null))
        assertEquals(FeedSteps.CHECK_IS_FIRST_DAY, Stepper(AppPreferences(context, sharedPreferences)).checkpoint)
    }
}
