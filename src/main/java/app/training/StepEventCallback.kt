package app.training

/**
 * Both calls may receive null instead of a map; a map's values are non-null.
 */
interface StepEventCallback {
	fun onStepStarted(props: Map<String, Any>?)
	fun onStepFinished(props: Map<String, Any>?)
}
