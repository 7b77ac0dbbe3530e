package com.elmetor.presentation.base

/**
 * Interface for views that can modify their view or didn't
 */
interface ViewModifier {
    /**
     * Each implementing view must answer both itself; the interface has no defaults.
     */
    fun isFullScreen() : Boolean
    fun isDefaultColors() : Boolean
}
