/*
 * Declares the level screens a presenter can route to, one for each level band.
 */
package app.training

interface OnboardingContract {
    interface LevelView {
        fun showBeginner()
        fun showIntermediate()
        fun showAdvanced()
    }
}
