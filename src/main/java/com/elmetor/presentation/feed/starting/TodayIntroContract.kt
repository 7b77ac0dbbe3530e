/*
 * Lists the greeting variants the presenter can ask the intro view to show.
 */
package com.elmetor.presentation.feed.starting

interface TodayIntroContract {

    fun showMorning()

    fun showEvening()

    fun showFirstIntro()

    fun showLaunchStreak()

    fun showNotStartStreak()

    fun showOtherTitle()
}
