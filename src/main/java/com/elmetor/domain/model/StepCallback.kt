/*
 * Callbacks fired when a step starts and finishes, each with an optional data map.
 */
package com.elmetor.domain.model

interface StepCallback {
    fun onStartStep(data: Map<String, Any>?)
    fun onFinishStep(data: Map<String, Any>?)
}
