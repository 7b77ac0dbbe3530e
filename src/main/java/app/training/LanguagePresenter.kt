/*
 * Shows the level list with the saved index, or 0 if none is saved, and saves a chosen level
 * before the view proceeds; attachView must run first.
 */
package app.training

class LanguagePresenter(
    private val languageLevels: List<String>,
    private val interactor: LanguageInteractor
) {
    private lateinit var view: LevelSelectView

    fun attachView(view: LevelSelectView) {
        this.view = view
    }

    fun onStart() {
        view.showLevels(languageLevels, interactor.getSavedLevelIndex() ?: 0)
    }

    fun selectLevel(level: String) {
        interactor.saveLevel(level)
        view.proceed()
    }
}
