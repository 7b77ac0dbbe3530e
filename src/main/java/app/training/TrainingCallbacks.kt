/*
 * A two-event listener contract with one call for skip and one for complete.
 */
package app.training

interface TrainingCallbacks {
    fun onSkip()
    fun onComplete()
}
