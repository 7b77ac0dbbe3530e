/*
 * Picks one of three view states from the interactor's level; attachView must run before
 * applyInterestState, because view is lateinit.
 */
package app.training

class InterestPresenter(
        private val interactor: LanguageInteractor
) {

    private lateinit var view: InterestContract.ViewActions

    fun attachView(view: InterestContract.ViewActions) {
        this.view = view
    }

    fun onStart() {

    }

    fun applyInterestState() {
        // A null level does nothing, and levels such as 0 or 7 fall back to intro.
        when (interactor.level ?: return) {
            1, 2 -> view.showIntro()
            3 -> view.showUnlock()
            4, 5, 6 -> view.showFull()
            else -> view.showIntro()
        }
    }
}
