/*
 * Chooses the intro title. On the first launch of the day with exactly two visits, it shows a
 * time-of-day greeting; otherwise it picks a title based on how many of the last five days had
 * visits. It then logs the visit start to analytics.
 */
package app.training

import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType

class TodayIntroPresenter(
        private val analytics: AnalyticsReporter,
        private val visitsDataSource: VisitRepository,
        private val appPreferences: AppPreferences
) {

    /**
     * Reading or writing isFirstLaunchToday goes through this preference delegate.
     */
    private val firstLaunchTodayDelegate = appPreferences.firstLaunchTodayPreference()
    var isFirstLaunchToday: Boolean by firstLaunchTodayDelegate

    private lateinit var view: TodayIntroView

    fun onStart() {
        val totalVisits = visitsDataSource.getVisitCount()
        val currentHour = DateTime().get(DateTimeFieldType.hourOfDay())

        val days_visited = countVisitedDays()
        val days_missed = countMissedDays()

        // The flag is cleared on use, so a later start the same day falls through to the day-count
        // titles. Hours 7 to 11 give the morning greeting and 18 to 23 the evening one; an hour
        // such as 14 or 3 gives the welcome back.
        if (totalVisits == 2 && isFirstLaunchToday) {
            isFirstLaunchToday = false
            if (7 <= currentHour && 11 >= currentHour) {
                view.showMorningGreeting()
            } else if (18 <= currentHour && 23 >= currentHour) {
                view.showEveningGreeting()
            } else {
                view.showWelcomeBack()
            }
        } else if (days_visited >= 4) {
            view.showCoolTitle()
        } else if (days_missed >= 4) {
            view.showDelayTitle()
        } else {
            view.showOtherTitle()
        }

        analytics.logAllVisitStart()
    }

    private fun countVisitedDays(): Int {
        val today = DateTime().withTimeAtStartOfDay().shift(0)
        val dateBefore = DateTime().minusDays(4).withTimeAtStartOfDay().shift(0)

        var visited_days = 0
        var date = dateBefore
        // The loop includes today: stepping one day at a time from four days ago gives five
        // checks.
        while (!date.toDate().after(today.toDate())) {
            if (visitsDataSource.hasVisit(date.toDate()))
                visited_days++
            date = date.plusDays(1)
        }
        return visited_days
    }

    private fun countMissedDays(): Int {
        val today = DateTime().withTimeAtStartOfDay().shift(0)
        val dateBefore = DateTime().minusDays(4).withTimeAtStartOfDay().shift(0)

        var missed_days = 0
        var date = dateBefore
        while (!date.toDate().after(today.toDate())) {
            if (!visitsDataSource.hasVisit(date.toDate()))
                missed_days++
            date = date.plusDays(1)
        }
        return missed_days
    }

    fun attachView(view: TodayIntroView) {
        this.view = view
    }
}
