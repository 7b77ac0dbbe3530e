/*
 * Declares the three screen states that an interest view must be able to show.
 */
package app.training

interface InterestContract {

    interface ViewActions {

        fun showUnlock()

        fun showIntro()

        fun showFull()
    }
}
