/*
 * Passes the interactor's topics to the view as levels; setView must precede onStart.
 */
package app.training

class TopicsPresenter(private val interactor: LanguageInteractor) {
    private lateinit var view: InterestView

    fun setView(view: InterestView) {
        this.view = view
    }

    fun onStart() {
        view.setLevels(interactor.getTopics())
    }
}
