/*
 * Declares callbacks for moving to the previous or the next page.
 */
package app.training

interface PageNavigationListener {
    fun onPreviousPage()
    fun onNextPage()
}
