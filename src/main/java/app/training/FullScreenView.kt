/*
 * Tells the navigator whether a screen wants the toolbar and full-screen mode.
 */
package app.training

interface FullScreenView {
	fun shouldShowToolbar(): Boolean
	fun isFullScreen(): Boolean
}
