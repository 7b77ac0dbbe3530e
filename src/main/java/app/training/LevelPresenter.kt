/*
 * Sends the onboarding flow to one of three level screens, based on the level the interactor
 * reports.
 */
package app.training

class LevelPresenter(private val interactor: LanguageInteractor) {

    private lateinit var view: OnboardingContract.LevelView


    fun attachView(view: OnboardingContract.LevelView) {
        this.view = view
    }

    fun onStart() {

    }

    /**
     * A null level does nothing. Levels 1–2 and anything outside 1–6, such as 0 or 7, show
     * beginner; 3 shows intermediate; 5 shows advanced. attachView must run first.
     */
    fun routeByLevel() {
        interactor.getLevel()?.let {
            when {
                it in 1..2 -> view.showBeginner()
                it == 3 -> view.showIntermediate()
                it in 4..6 -> view.showAdvanced()
                else -> view.showBeginner()
            }
        }
    }

}
