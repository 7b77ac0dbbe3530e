/*
 * Shows the interactor's stored count on start and saves each selected label; attachView must come
 * first.
 */
package app.training

class WordsInDayPresenter(private val interactor: Interactor) {

  private lateinit var view: WordsInDayContract.View

  fun attachView(view: WordsInDayContract.View) {
    this.view = view
  }

  fun onStart() = view.showWordsCount(interactor.wordsInDay())

  fun onItemSelected(item: String) {
    interactor.saveWordsInDay(item)
  }
}
