/*
 * View callback that receives the current words-per-day count to display.
 */
package app.training

interface WordsInDayContract {

	interface View {

		fun showWordsCount(count: Int)
	}
}
