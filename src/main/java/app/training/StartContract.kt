/*
 * Declares the view side of the start screen: the screens and states a presenter can ask it to
 * show.
 */
package app.training

import android.content.Context

interface StartContract {
    interface View2 {

        val context: Context?

        fun showOnboarding()

        fun showMainScreen()

        fun showError()

        fun showLoginScreen()

        fun showTopicsLoaded()

        fun showLanguageChanged()

        fun showContent()
    }
}
