/*
 * Title actions the intro presenter calls on its view; TodayIntroLayout implements them.
 */
package app.training

interface TodayIntroView {

    fun showMorningGreeting()

    fun showEveningGreeting()

    fun showWelcomeBack()

    fun showCoolTitle()

    fun showDelayTitle()

    fun showOtherTitle()

}
