/*
 * Builds the data for a four-block statistics screen from learning progress, visit history,
 * selected topics, user settings and preferences. The first three block getters return counts, the
 * level reached and the learning speed, each wrapped in an Observable, and the fourth builds a
 * day-by-day history. Levels come from a fixed table of cumulative word thresholds built by
 * levelWordCounts. getLevel searches that table, and getUserWordCountForLevel reads it back to
 * place the user between two levels. Two preference-backed properties keep state across calls:
 * oldLevel, rewritten whenever the second block is subscribed, and isStatisticShow, set by
 * checkStatisticShow.
 */
package com.elmetor.domain

import com.elmetor.data.AppPreferences
import com.elmetor.data.db.LearningProgress
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.Topic
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.UserDataSource
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.data.db.Word
import com.elmetor.presentation.statistics.ModelFirstBlock
import com.elmetor.presentation.statistics.ModelFourBlock
import com.elmetor.presentation.statistics.ModelSecondBlock
import com.elmetor.presentation.statistics.ModelThirdBlock
import com.elmetor.presentation.statistics.progress_days.DayProgress
import com.elmetor.util.shuffle
import com.elmetor.util.toWorkingDayWithDayOffset
import com.elmetor.util.workingDayWithDayOffset

import io.reactivex.Observable

import java.util.ArrayList
import java.util.Arrays
import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.abs

import org.joda.time.DateTime
import org.joda.time.Weeks

@Singleton
class StatisticsCase @Inject constructor(private val topicsDataSource: TopicsDataSource,
                                         private val userDataSource: UserDataSource,
                                         private val trainingCache: TrainingCache,
                                         private val progressDataSource: LearningProgressDataSource,
                                         private val visitsDataSource: VisitsDataSource,
                                         private val preferences: AppPreferences) {

    companion object {
        /**
         * Time units in milliseconds; only HOUR (3,600,000) is read, by getLearningSpeed.
         */
        private var SECOND = 1000
        private var MINUTE = SECOND * 60
        private var HOUR = MINUTE * 60

    }

    /**
     * Количество слов в обучении
     */
    fun getTrainingWordCount(): Int {
        // Counts every progress record not yet marked FULL_LEARNED, so words in any partial stage
        // are included.
        return progressDataSource.getLearningProgresses()
                .filter { it.trainingProgress != LearningProgressDataSource.FULL_LEARNED }
                .size
    }

    /**
     * Количество проблемных слов
     */
    fun getProblemWordsCount(): Int {
        return  progressDataSource.getProblemWords().size
    }

    /**
     * Получение выбранного пользователем уровня языка
     */
    fun getLanguageLevel(): Int {
        // Falls back to level 1 when the user has no level set.
        return userDataSource.getUser().languageLevel ?: 1
    }

    /**
     * Builds 71 cumulative thresholds whose gaps start at 6 and grow by 2: 0, 6, 14, 24, 36, ...,
     * n*n + 5n, ending at 5250 for index 70. The post-decrement check lets the loop run while
     * levelCount goes from 70 down to 0, which is why there are 71 entries rather than 70.
     */
    private fun levelWordCounts(): List<Int> {
        var levelCount = 70

        var delta = 6
        var level = 0
        val result = ArrayList<Int>()
        while (true) {
            result.add(level)

            level += delta
            delta += 2

            if (levelCount-- <= 0)
                break
        }

        return result
    }

    fun getLevel(countLearnWords: Int): Int {
        val result = levelWordCounts()
        // The search covers indices 0..69 only. A hit at index i returns i, giving i+1; a miss
        // returns -(insertion point)-1, so abs(result + 1) gives the insertion point. Either way
        // the level is the number of thresholds not above the count. Example: 10 words fall
        // between 6 and 14, insertion point 2, level 2; exactly 6 words hit index 1, also level 2.
        return Math.abs(Arrays.binarySearch(result.toIntArray(), 0, result.size - 1, countLearnWords) + 1)
    }

    fun getProgress() {
        getUserWordCountForLevel(getLevel(getLearningWord().size))
    }

    /**
     * Maps a level index back to its threshold: a negative index gives 0, an index inside the
     * table gives its entry, and an index past the end extends the last entry by 20 words per
     * extra level.
     */
    private fun getUserWordCountForLevel(progressLevel: Int): Int {
        val levelWordCount = levelWordCounts()

        return if (progressLevel >= levelWordCount.size)
            levelWordCount.last() + (progressLevel - levelWordCount.size) * 20
        else
            if (progressLevel < 0)
                0
            else
                levelWordCount[progressLevel]
    }

    /**
     * Получить все слова, что были выучены пользователем
     */
    fun getLearningWord(): List<LearningProgress> {
        // Получаем все слова, которые уже выучены
        return progressDataSource.getLearningProgresses()
                .filter { it.trainingProgress == LearningProgressDataSource.FULL_LEARNED }
    }

    fun getLearnWordInWeek(): Int {
        // The range runs from the first to the last day of the current week, both passed through
        // toWorkingDayWithDayOffset; only fully learned records inside it are counted.
        val startWeek = DateTime.now().dayOfWeek().withMinimumValue().toWorkingDayWithDayOffset(0).toDate()

        val endWeek = DateTime.now().dayOfWeek().withMaximumValue().toWorkingDayWithDayOffset(0).toDate()


        return progressDataSource.getLearningProgressInDateRange(startWeek, endWeek)
                .filter { it.trainingProgress == LearningProgressDataSource.FULL_LEARNED }
                .size
    }


    fun getLearnWordInMonth(): Int {
        // Same as the week count, but over the first and last day of the current month.
        val startMonth = DateTime.now().dayOfMonth().withMinimumValue().toWorkingDayWithDayOffset(0).toDate()

        val endMonth = DateTime.now().dayOfMonth().withMaximumValue().toWorkingDayWithDayOffset(0).toDate()


        return progressDataSource.getLearningProgressInDateRange(startMonth, endMonth)
                .filter { it.trainingProgress == LearningProgressDataSource.FULL_LEARNED }
                .size
    }

    fun getLearningSpeed(): Int {
        val maxWordsCount = 40

        // берем последние maxWordsCount выученных слов
        val progresses = getLearningWord()
                .sortedByDescending { it.learnedDate }
                .take(maxWordsCount)

        // The sum is doubled before conversion, and dividing by HOUR treats learningTime as
        // milliseconds. Example: 20 words at 90,000 each sum to 1,800,000, doubled to 3,600,000,
        // which is one hour, so the speed is 20 words per hour.
        val totalLearnedTime = progresses.sumByDouble { it.learningTime.toDouble() } * 2

        var speed = if (totalLearnedTime > 0) progresses.size / (totalLearnedTime / HOUR) else 0.0

        // With fewer than 8 learned words the speed is reported as 0, whatever the time spent.
        if (progresses.size < 8) {
            speed = 0.0
        }

        // toInt truncates toward zero, so 19.9 words per hour becomes 19.
        return speed.toInt()
    }

    fun getAllWordInLevel(): List<Word> {

        val words = ArrayList<Word>()

        val user = userDataSource.getUser()

        // Same fallback to level 1 as getLanguageLevel.
        val languageLevelIndex = user.languageLevel ?: 1

        val topics = topicsDataSource.getSelectedTopics()
        val wordsIns = fetchTopics(languageLevelIndex, topics)
        words.addAll(wordsIns)

        return words
    }

    /**
     * Observable.just means both counts are computed when this method is called, not when it is
     * subscribed.
     */
    fun getFirstBlock(): Observable<ModelFirstBlock> {
        val countWords = getTrainingWordCount()
        val problemWords = getProblemWordsCount()

        return Observable.just(
                ModelFirstBlock(
                        countWords,
                        problemWords,
                        problemWords == 0
                )
        )
    }

    /**
     * Observable.create runs this body on every subscription, so each subscriber recomputes the
     * values and rewrites oldLevel.
     */
    fun getSecondBlock() = Observable.create<ModelSecondBlock> {
        val allLearnedWord = getLearningWord().size

        val level = getLevel(allLearnedWord)

        // getLevel yields 1..70, so level - 1 and level index the thresholds just below and above
        // the count. Example: 10 learned words give level 2, current 6 and next 14, a difference
        // of 8, with 4 words past current, so progress is 50.
        val currentLevelWordsCount = getUserWordCountForLevel(level - 1)
        val nextLevelWordsCount = getUserWordCountForLevel(level)

        val levelWordsCountDiff = abs(nextLevelWordsCount - currentLevelWordsCount)
        val currentWordsDiff = abs(allLearnedWord - currentLevelWordsCount)

        val week = getLearnWordInWeek()
        val month = getLearnWordInMonth()

        // The stored level is read before it is overwritten, so the model receives both the new
        // level and the one from the previous subscription.
        val oldLevelCurrent = oldLevel
        oldLevel = level

        val currentProgress = if (levelWordsCountDiff > 0) (currentWordsDiff.toFloat() / levelWordsCountDiff) * 100 else 0f

        it.onNext(
                ModelSecondBlock(level,
                        allLearnedWord,
                        week,
                        month,
                        currentProgress == 100f,
                        currentProgress.toInt(),
                        oldLevelCurrent )
        )
        it.onComplete()
    }


    fun getThirdBlock(): Observable<ModelThirdBlock> {
        val speed = getLearningSpeed()
        // The same speed value fills both model arguments.
        return Observable.just(ModelThirdBlock(speed, speed))
    }

    fun getFourBlock(): Observable<ModelFourBlock> {
        // определяем недельное окно, за которое будем показывать данные
        val endWeek = DateTime.now().dayOfWeek().withMaximumValue().toWorkingDayWithDayOffset(0)

        val firstVisitDate = visitsDataSource.getFirstVisitDate()
        // With no first visit the week count is 0; a visit whose date is null is measured from
        // now.
        val weeks = firstVisitDate?.let {
            Weeks.weeksBetween(
                    DateTime()
                            .withMillis(it.date?.time ?: DateTime.now().millis)
                            .dayOfWeek().withMinimumValue(),
                    endWeek).weeks
        } ?: 0

        // Limits the history to two weeks before the current one, so at most three weeks are
        // shown. Example: a first visit five weeks back gives 2, and a first visit in the current
        // week gives 0, showing only this week.
        val weekOffset = if (weeks > 2) 2 else weeks

        val startWeek = endWeek
                .minusWeeks(weekOffset)
                .dayOfWeek().withMinimumValue()
                .toWorkingDayWithDayOffset(0)


        val endWeekDate = endWeek.toDate()
        val startWeekDate = startWeek.toDate()


        val progressByRange = progressDataSource.getLearningProgressInDateRange(startWeekDate, endWeekDate)
        val today = workingDayWithDayOffset(Date(), 0)
        val listDays = arrayListOf<DayProgress>()
        var historyStart = startWeek
        // Steps one day at a time from startWeek through the end of the week, adding one
        // DayProgress per day; each day makes two visit lookups.
        while (historyStart.toDate().time <= endWeekDate.time) {

            // A record matches only when its learnedDate millis equal the day's timestamp exactly.
            // Unlike the week and month counts, there is no FULL_LEARNED filter, so every record
            // on that day is counted.
            val progressDay = progressByRange.filter {
                it.learnedDate?.time == historyStart.millis
            }

            val isToday = historyStart.toDate() == today
            val isVisit = visitsDataSource.isVisit(historyStart.toDate())
            val isFinish = visitsDataSource.isDailyFinished(historyStart.toDate())

            // A day is marked as missed only when it has no visit and is not today.
            listDays += DayProgress(
                    isToday,
                    progressDay.size.toLong(),
                    historyStart.toDate(),
                    !isVisit && !isToday,
                    isFinish
            )

            historyStart = historyStart.plusDays(1)
        }

        return Observable.just(ModelFourBlock(listDays))
    }

    /**
     * Both are delegated to preferences, so their values persist beyond this singleton's lifetime.
     */
    var oldLevel by preferences.statisticLevel
    var isStatisticShow by preferences.isStatisticShowing

    private fun fetchTopics(languageLevelIndex: Int, topics: List<Topic>): ArrayList<Word> {
        val allWords: ArrayList<Word> = arrayListOf()

        topics.forEach { topic ->
            val notSkippedEnabledWords = filterWordsByEnabledNotSkipped(topic)
            allWords.addAll(filterWordsByLanguageLevel(notSkippedEnabledWords, languageLevelIndex))
        }

        // Words from all selected topics are gathered first and shuffled together once.
        return allWords.shuffle()
    }

    /**
     * Keeps only words that are enabled and not skipped.
     */
    private fun filterWordsByEnabledNotSkipped(topic: Topic): List<Word> = topic.words.filter{
        it.enabled && !it.skipped
    }

    private fun filterWordsByLanguageLevel(words: List<Word>, level: Int): List<Word> = words.filter{
        // Levels below 5 match exactly; level 5 and above also keep level-4 words, so level 6
        // keeps words of levels 6 and 4.
        if (level < 5) {
            it.level == level
        } else {
            it.level == level || it.level == 4
        }
    }

    /**
     * Returns false only on the first call while the stored flag is unset, and sets the flag at
     * the same time, so every later call returns true.
     */
    fun checkStatisticShow(): Boolean {
        var result = true

        if (!isStatisticShow) {
            isStatisticShow = true
            result = false
        }

        return result
    }

}
