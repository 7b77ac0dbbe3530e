/*
 * Chooses the greeting the intro view shows from the visit count, the local hour and the visits
 * over recent days, then logs a new-day analytics event. attachView must be called before onStart
 * because view is lateinit.
 */
package com.elmetor.presentation.feed.starting

import com.elmetor.data.AppPreferences
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.util.toWorkingDayWithDayOffset
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType

class TodayIntroPresenter @Inject constructor(private val analytics: HotAnalytics,
                                              private val visitsDataSource: VisitsDataSource,
                                              private val appPreferences: AppPreferences) {
    private lateinit var view: TodayIntroContract

    fun onStart() {
        val trainingDay = visitsDataSource.visitsCount
        val currentTime = DateTime()
        val hour = currentTime.get(DateTimeFieldType.hourOfDay())
        val countDayLaunchStreak= getVisitLaunchStreak()
        val countDayNotStartStreak = getVisitNotStartStreak()

        // The checks run in order, so the day-2 greeting wins over any streak. Clearing
        // isFirstLaunchToday means it appears only while the flag is still true.
        if ((trainingDay == 2) && isFirstLaunchToday){
            isFirstLaunchToday = false;

            // Both hour ranges are inclusive: 7 to 11 gives morning and 18 to 23 gives evening,
            // while an hour such as 14 or 3 falls through to the plain first intro.
            if (7 <= hour && 11 >= hour)
                    view.showMorning()
            else if (18 <= hour && 23 >= hour)
                    view.showEvening()
            else
                view.showFirstIntro()
        }
         else if (countDayLaunchStreak>=4){
                view.showLaunchStreak()
        }
        else if (countDayNotStartStreak >= 4){
            view.showNotStartStreak()
        }
        else {
            view.showOtherTitle()
        }

        analytics.eventScreenNewDay()
    }

    private fun getVisitLaunchStreak(): Int{
        var countVisit = 0;
        // Walks day by day from four days back to today, comparing epoch milliseconds with <= so
        // today is included. Visits on 4 of those days return 4, which triggers showLaunchStreak.
        var today = DateTime().withTimeAtStartOfDay().toWorkingDayWithDayOffset(0)
        var past= DateTime().minusDays(4).withTimeAtStartOfDay().toWorkingDayWithDayOffset(0)

        while( past.toDate().time <= today.toDate().time){
            if (visitsDataSource.isVisit(past.toDate())){
                countVisit++
            }
            past= past.plusDays(1)
        }

        return countVisit
    }

    private fun getVisitNotStartStreak(): Int{
        var countVisit = 0;
        var today = DateTime().withTimeAtStartOfDay().toWorkingDayWithDayOffset(0)
        var past= DateTime().minusDays(4).withTimeAtStartOfDay().toWorkingDayWithDayOffset(0)

        // Same window, but counts the days without a visit.
        while( past.toDate().time <= today.toDate().time){
            if (!visitsDataSource.isVisit(past.toDate())){
                countVisit++
            }
            past= past.plusDays(1)
        }

        return countVisit
    }

    fun attachView(todayIntro: TodayIntroContract) {
        this.view = todayIntro

    }

    var isFirstLaunchToday by appPreferences.isFirstLaunchToday
}
