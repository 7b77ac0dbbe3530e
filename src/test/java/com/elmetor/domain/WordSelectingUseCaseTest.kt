/*
 * Tests WordSelectingUseCase against the Realm words that AppHarness.onboarded seeds for a level.
 * loadWordsForSelecting gives a model with the level's name, the topic count, the candidates and a
 * target read from TrainingCache.countWordForSelection. skipWord, unSelectWordForLearning and
 * unSkippedWords change the skipped flag of the stored Word, and the tests read that flag back
 * through stored().
 */
package com.elmetor.domain

import android.preference.PreferenceManager
import com.elmetor.AppHarness
import com.elmetor.R
import com.elmetor.data.AppPreferences
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.UserDataSource
import com.elmetor.data.db.Word
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WordSelectingUseCaseTest {

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = AppPreferences(app, PreferenceManager.getDefaultSharedPreferences(app))
    private val trainingCache = TrainingCache(preferences)
    /**
     * The level names come from R.array.language_levels. The tests see "Beginner" for level 1 and
     * "Advanced" for level 5.
     */
    private val useCase = WordSelectingUseCase(preferences, app.resources.getStringArray(R.array.language_levels).asList(),
            TopicsDataSource(), UserDataSource(), trainingCache, LearningProgressDataSource())

    @Test
    fun theCandidatesAreTheWordsOfTheUsersLevelAndFromLevelFiveAlsoThoseOfLevelFour() {
        AppHarness.onboarded(level = 1)
        val beginner = useCase.loadWordsForSelecting().blockingGet()
        assertEquals("Beginner", beginner.userLanguageLevel)
        assertEquals(5, beginner.selectedTopicsCount)
        assertEquals(46, beginner.wordsForSelecting.size)
        assertTrue(beginner.wordsForSelecting.all { it.level == 1 && it.enabled })

        // The level-5 topics hold 46 enabled words of level 5 and 45 of level 4.
        AppHarness.onboarded(level = 5)
        val advanced = useCase.loadWordsForSelecting().blockingGet()
        assertEquals("Advanced", advanced.userLanguageLevel)
        assertEquals(91, advanced.wordsForSelecting.size)
        assertEquals(setOf(4, 5), advanced.wordsForSelecting.map { it.level }.toSet())
    }

    @Test
    fun choosingCountsTowardsTheTargetAndSkippedOrUnchosenWordsAreMarked() {
        AppHarness.onboarded(level = 1)
        // Set before loading, because the model's maxWordsForSelecting is taken from it.
        trainingCache.countWordForSelection = 2
        val model = useCase.loadWordsForSelecting().blockingGet()
        assertEquals(2, model.maxWordsForSelecting)
        assertEquals(0, model.selectedWordCount)
        val (first, second, third) = model.wordsForSelecting

        // A card swiped past is skipped and is offered no more.
        useCase.skipWord(0)
        assertTrue(stored(first).skipped)
        assertFalse(first in useCase.loadWordsForSelecting().blockingGet().wordsForSelecting)

        val reached = mutableListOf<Boolean>()
        // Each selection calls the first callback once the target is reached, and the second
        // callback otherwise.
        useCase.selectWordForLearning(second, { reached += true }, { reached += false })
        // Taking back a chosen word marks it skipped; a word not chosen is left alone.
        assertTrue(useCase.unSelectWordForLearning(second))
        assertTrue(stored(second).skipped)
        assertFalse(useCase.unSelectWordForLearning(first))
        useCase.selectWordForLearning(third, { reached += true }, { reached += false })
        useCase.selectWordForLearning(second, { reached += true }, { reached += false })
        // Choosing second gives false (count 1), and taking it back drops the count to 0. third
        // gives false (count 1), and second again reaches 2 of 2, so true. A skipped word can
        // still be chosen.
        assertEquals(listOf(false, false, true), reached)
        // The list follows the order of the current choices.
        assertEquals(listOf(third, second), useCase.selectedWords())
        assertEquals(2, useCase.loadWordsForSelecting().blockingGet().selectedWordCount)

        // "Repeat once more" brings the skipped words back.
        useCase.unSkippedWords(listOf(first, second))
        assertFalse(stored(first).skipped || stored(second).skipped)
    }

    private fun stored(word: Word) = Realm.getDefaultInstance().where(Word::class.java).equalTo("id", word.id).findFirst()!!
}
