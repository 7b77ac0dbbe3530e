/*
 * Derives statistics from progress entries, visits and preferences: remaining and problem word
 * counts, a level from the learned-word count, week and month totals, learning speed and a
 * day-by-day history. Each block or model method wraps its result in an RxJava Observable.
 * getWordsModel, getThirdBlock and getHistoryBlock compute their values before returning.
 * getSpeedStatistics computes only when subscribed and also overwrites the stored oldLevel, so
 * each subscription moves the previous-level value forward.
 */
package app.training

import io.reactivex.Observable
import java.util.Arrays
import java.util.Comparator
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Weeks

class TrainingStatistics(private val topicsDataSource : TopicsDataSource, private val userDataSource : UserRepository, private val trainingCache: TrainingCache, private val progressDataSource: ProgressSource, private val visitsDataSource: VisitRepository, private val preferences: AppPreferences) {

    companion object {
        private var SECOND = 1000
        private var MINUTE = SECOND * 60
        private var HOUR = MINUTE * 60
    }

    /**
     * Orders entries newest first, with null dates last, because compareValues ranks null below
     * any date; elements must be ProgressEntry or the cast throws.
     */
    class ReverseDateComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            return compareValues((second as ProgressEntry).date, (first as ProgressEntry).date)
        }
    }

    var oldLevel by preferences.oldLevelPreference()
    var isStatisticShow by preferences.statisticShownPreference()

    fun countRemainingWords() : Int {
        val words = progressDataSource.getAll().filter { it.status != ProgressSource.learnedStatus() }
        return words.size
    }

    fun countProblemWords() : Int {
        return progressDataSource.getProblemWords().size
    }

    // Word counts at which each level starts; the step grows by 2 per level.
    private fun buildLevelThresholds() : MutableList<Int> {
        // Yields 71 thresholds, 0, 6, 14, 24, 36 and onward, with the last one at 5250.
        var multiplier = 6
        val list = mutableListOf<Int>()
        var sum = 0

        for (i in 0..70) {
            list.add(sum)
            sum += multiplier
            multiplier+=2
        }

        return list
    }

    fun getLevelForCount(count : Int) : Int {

        val list = buildLevelThresholds()

        val res = list.toIntArray()

        // The search covers indices 0 to 69. A hit at i gives i+1, and a miss gives abs of the
        // negated insertion point, so the level is the number of thresholds up to count: 0 gives
        // 1, 5 gives 1, 6 gives 2, 20 gives 3. Counts at or above 4830 give 70.
        val index = Arrays.binarySearch(res, 0, list.size - 1, count) + 1

        return Math.abs(index);
    }

    private fun getWordsForLevel(level: Int) : Int {

        val list = buildLevelThresholds()

        if (level >= list.size) {
            // Past the table, levels are spaced 20 words apart from the last threshold.
            return list.last() + ((level-list.size) * 20)
        }

        if (level < 0) {
            return 0
        }

        return list[level]
    }

    fun getLearnedWords() : List<ProgressEntry> {
        val words = progressDataSource.getAll()
        return words.filter { it.status == ProgressSource.learnedStatus() }
    }

    fun countWeekWords() : Int {

        // Bounds are the current ISO week's Monday and Sunday, each passed through
        // DateTimeUtils.atHour with 0.
        val date = DateTime.now().dayOfWeek().withMinimumValue().let {
            DateTimeUtils.atHour(it, 0).toDate()
        }

        val date2 = DateTime.now().dayOfWeek().withMaximumValue().let {
            DateTimeUtils.atHour(it, 0).toDate()
        }

        val week = progressDataSource.getBetween(date, date2)

        return week.filter { it.status == ProgressSource.learnedStatus() }.size
    }

    fun countMonthWords() : Int {

        // Same count as the week one, but bounded by the first and last day of the current month.
        val date = DateTime.now().dayOfMonth().withMinimumValue().let {
            DateTimeUtils.atHour(it, 0).toDate()
        }

        val date2 = DateTime.now().dayOfMonth().withMaximumValue().let {
            DateTimeUtils.atHour(it, 0).toDate()
        }

        val week = progressDataSource.getBetween(date, date2)

        return week.filter { it.status == ProgressSource.learnedStatus() }.size
    }

    // Speed over the 40 most recently learned words; 0 until at least 8 are learned.
    fun calculateSpeed() : Int {
        val words = getLearnedWords().sortedWith(ReverseDateComparator()).take(40)

        // Doubles the summed time. With time in the same unit as HOUR (3,600,000), 40 words with a
        // summed time of 600,000 give 1,200,000, and 40 divided by one third of an hour gives 120.
        val time = (words.fold(0.0) { acc, progressEntry -> acc + progressEntry.getTimeSpent() } * 2).toDouble()

        // A total time of 0 returns 0 instead of dividing by zero.
        val speed = if (time>0) (words.size / (time / HOUR)) else 0.0

        return if (words.size < 8) 0 else speed.toInt()
    }

    fun getWordsModel() : Observable<TrainingBlockModel> {
        val allRemainingCount = countRemainingWords()
        val problemWordsCount = countProblemWords()
        // True when no problem words remain.
        val isAllWordsLearning = problemWordsCount == 0

        return Observable.just(TrainingBlockModel(allRemainingCount, problemWordsCount, isAllWordsLearning))
    }

    fun getSpeedStatistics() : Observable<StatisticsModel> {
        return Observable.create {
            val learnedWords = getLearnedWords().size
            val level = getLevelForCount(learnedWords)
            // For level L the range runs from threshold L-1 to threshold L. For example, 20
            // learned words give level 3, range 14 to 24, progress 6 of 10, and 60 percent.
            val prevLevelStart = getWordsForLevel(level - 1)
            val nextLevelStart = getWordsForLevel(level)
            val levelRange = Math.abs(nextLevelStart - prevLevelStart)
            val myLevelValue = Math.abs(learnedWords - prevLevelStart)
            val weekWords = countWeekWords()
            val monthWords = countMonthWords()

            // Read before it is overwritten, so the model carries the level from the previous
            // subscription.
            val oldLevelDupp : Int = oldLevel
            oldLevel = level

            val percent = if (levelRange > 0) myLevelValue.toFloat() / levelRange.toFloat() * 100 else 0f
            val isLevelUp = percent == 100f


            it.onNext(StatisticsModel(level, learnedWords, weekWords, monthWords, isLevelUp, percent.toInt(), oldLevelDupp))
            it.onComplete()
        }
    }

    fun getThirdBlock() : Observable<ModelThirdBlock> {
        val speed = calculateSpeed()
        return Observable.just(ModelThirdBlock(speed, speed))
    }

    // Daily progress from at most two weeks before the current week up to its end.
    fun getHistoryBlock() : Observable<ModelFooter> {

        val currentTime = DateTime.now().dayOfWeek().withMaximumValue().let {
            DateTimeUtils.atHour(it, 0)
        }

        // Counts weeks from the Monday of the last visit's week to this Sunday. A visit this week
        // gives 0, and one last week gives 1. No visit, or a visit without a date, gives 0.
        val visitCount = visitsDataSource.getLastVisit()?.let {
            val visitMillis = it.date?.time ?: DateTime.now().millis
            Weeks.weeksBetween(DateTime().withMillis(visitMillis).dayOfWeek().withMinimumValue(), currentTime).weeks
        } ?: 0


        // The cap makes the history span between one and three weeks.
        val historyElementCount = if (visitCount > 2) 2 else visitCount

        // Start from the Monday that many weeks before the current one.
        val backDate = currentTime.minusWeeks(historyElementCount).dayOfWeek().withMinimumValue().let {
            DateTimeUtils.atHour(it, 0)
        }

        val toDate = currentTime.toDate()

        val startDate = backDate.toDate()

        val weekDatabase = progressDataSource.getBetween(startDate, toDate)

        val today = DateTimeUtils.dateAtHour(Date(), 0)

        val days = mutableListOf<DayProgress>()

        var day = backDate

            // Walks one day at a time through to Sunday, inclusive.
            while (day.toDate().time <= toDate.time) {
                // Only entries whose date equals the day's instant to the millisecond are counted
                // for that day.
                val filtered = weekDatabase.filter { it.date?.time == day.millis }

                val isToday = day.toDate() == today
                val isHoliday = visitsDataSource.isHoliday(day.toDate())
                val isVisit = visitsDataSource.isVisitDay(day.toDate())

                // The fourth flag is false on holidays and on today.
                days.add(DayProgress(isToday, filtered.size.toLong(), day.toDate(), !(isHoliday || isToday), isVisit))
                day = day.plusDays(1)
            }

        return Observable.just(ModelFooter(days))
    }

    /**
     * Returns false on the first call and records the flag, then returns true on every later call.
     */
    fun checkAndMarkFirstRun() : Boolean {
        if (!isStatisticShow) {
            isStatisticShow = true

            return false
        }

        return true
    }
}
