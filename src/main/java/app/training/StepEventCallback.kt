package app.training

/**
 * Both calls take a non-null map whose values are also non-null.
 */
interface StepEventCallback {
	fun onStepStarted(props: Map<String, Any>)
	fun onStepFinished(props: Map<String, Any>)
}
