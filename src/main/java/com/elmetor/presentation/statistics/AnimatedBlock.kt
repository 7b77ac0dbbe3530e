/*
 * Lets a statistics block track whether it has animated and run its animation.
 */
package com.elmetor.presentation.statistics

interface AnimatedBlock {
    var animated: Boolean
    fun animateBlock()
}
