/*
 * Passes the languages the interactor returns to the view, so setView must be called before
 * onStart.
 */
package app.training

class MethodicsPresenter(private val interactor: LanguageInteractor) {

    private lateinit var view: LanguageView

    fun setView(view: LanguageView) {
        this.view = view
    }

    fun onStart() {
        this.view.populateLanguages(interactor.getLanguages())
    }
}
