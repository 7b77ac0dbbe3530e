/*
 * Interface with two argument-less operations, checkLevel and animateView, for implementers to
 * supply.
 */
package com.elmetor.presentation.onboarding

interface AnimatedView {

    fun checkLevel()

    fun animateView()

}
