/*
 * Walks MainActivity's onboarding pager as a person would and checks what each page stores: the
 * native language in shared preferences, the level on the Realm user, and the selected Topic rows.
 * Pages are found by type through a depth-first view search and are read through the pager
 * adapter's current item. Taps go through AppHarness by visible text. A stub server runs around
 * each test; one test stops it early to get the bundled offer, so the field is nullable.
 */
package com.elmetor.presentation.onboarding

import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.elmetor.AppHarness
import com.elmetor.R
import com.elmetor.data.db.Topic
import com.elmetor.data.db.UserDataSource
import com.elmetor.domain.model.FeedSteps
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.presentation.choose_words.ChooseWordsView
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.onboarding.pages.adaptive_info.AdaptiveInfoView
import com.elmetor.presentation.onboarding.pages.gift.GiftView
import com.elmetor.presentation.onboarding.pages.info_learning.InfoLearningView
import com.elmetor.presentation.onboarding.pages.interest.InterestSelectView
import com.elmetor.presentation.onboarding.pages.interest.InterestView
import com.elmetor.presentation.onboarding.pages.methodics.MethodicsView
import com.elmetor.presentation.onboarding.pages.select_level.SelectLevelView
import com.elmetor.presentation.onboarding.pages.short_test.ShortTestView
import com.elmetor.presentation.onboarding.pages.word_tips.WordTipView
import com.elmetor.stubs.server.ReplacementServer
import com.elmetor.util.HotViewPager
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {

    /**
     * Nullable so a test can stop the server itself and clear the field; stopServer then skips the
     * stop.
     */
    private var server: ReplacementServer? = null

    private val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Before
    fun startServer() {
        server = AppHarness.startServer()
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    /**
     * Searches depth-first in child order and returns the first view of the type, the root
     * included; hidden views count too.
     */
    private fun <T : View> MainActivity.find(type: Class<T>, root: View = window.decorView): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(type, root.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** The page the pager shows now (its neighbours are laid out beside it). */
    private fun MainActivity.page(): View {
        val pager = find(HotViewPager::class.java)!!
        return (pager.adapter as OnBoardingAdapter).getItemByPosition(pager.currentItem)!!
    }

    private fun MainActivity.pageTexts() = AppHarness.texts(page())

    /**
     * Texts of every checked radio button in the whole window, hidden ones included, since
     * radioButtons does not check visibility.
     */
    private fun MainActivity.checkedLanguages() = radioButtons(window.decorView).filter { it.isChecked }.map { it.text.toString() }

    private fun radioButtons(root: View): List<RadioButton> = when (root) {
        is RadioButton -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { radioButtons(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Ids of the selected topics, sorted so the checks do not depend on Realm's result order.
     */
    private fun selectedTopics() = Realm.getDefaultInstance().where(Topic::class.java).equalTo("selected", true)
            .findAll().map { it.id }.sorted()

    private fun userLevel() = UserDataSource().getUser().languageLevel

    @Test
    fun aPersonWalksThroughOnboardingIntoTheFeed() {
        val main = AppHarness.launch()
        val root = main.window.decorView
        assertFalse(main.bottomNavigation.isShown)
        assertEquals(ContextCompat.getColor(main, R.color.colorAccent), main.window.statusBarColor)
        // The language is tapped, then Accept; what gets stored is the code de, not the shown
        // name.
        AppHarness.click(root, "Deutsch")
        AppHarness.click(root, "Accept")
        assertEquals("de", preferences.getString("nativeLanguage", null))

        assertTrue(main.page() is SelectLevelView)
        assertTrue("Choose your level of English" in main.pageTexts())
        // Next is absent until a level is picked; picking Intermediate stores level 3 and replaces
        // the selected topics with that level's set.
        assertFalse("Next" in main.pageTexts())
        AppHarness.click(main.page(), "Intermediate")
        assertEquals(3, userLevel())
        assertEquals(listOf(36L, 39L, 41L, 46L, 47L, 57L), selectedTopics())
        AppHarness.click(main.page(), "Next")

        assertTrue(main.page() is WordTipView)
        AppHarness.click(root, "Next")
        assertTrue(main.page() is InfoLearningView)
        assertTrue("A few minutes a day is enough" in main.pageTexts())
        // The back arrow, first in the row above the pager
        (main.find(OnBoardingView::class.java)!!.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        AppHarness.settle()
        assertTrue(main.page() is WordTipView)
        AppHarness.click(root, "Next")
        AppHarness.click(root, "Next")
        assertTrue(main.page() is MethodicsView)
        AppHarness.click(root, "Next")
        assertTrue(main.page() is AdaptiveInfoView)
        AppHarness.click(root, "Next")

        assertTrue(main.page() is InterestSelectView)
        // The two taps add 35 and drop 57 from the Intermediate set, so a tap on a selected topic
        // clears it.
        AppHarness.click(main.page(), "Город")
        AppHarness.click(main.page(), "Еда")
        assertEquals(listOf(35L, 36L, 39L, 41L, 46L, 47L), selectedTopics())
        AppHarness.click(root, "Next")

        assertTrue(main.page() is GiftView)
        // The offer text shows up later, so the wait polls until it appears; the page then also
        // shows the trial length.
        AppHarness.waitFor { "Start free trial".takeIf { it in main.pageTexts() } }
        assertTrue("7 days" in main.pageTexts())
        // Billing is unavailable under Robolectric, so the tap ends in a toast; Next is still
        // needed to move on.
        AppHarness.click(main.page(), "Start free trial")
        assertEquals("Play Services not available", AppHarness.waitFor { ShadowToast.getTextOfLatestToast() })
        AppHarness.click(root, "Next")

        // The word count on this page comes from learningWordsInDayCount; with nothing stored it
        // is 8 here.
        assertTrue(main.page() is ShortTestView)
        assertEquals(listOf("Pick 8 new words", "Choose"), main.pageTexts())
        // Choose ends onboarding: isOnBoardingShowing is set, the feed opens on choosing words and
        // the status bar takes the dark colour.
        AppHarness.click(main.page(), "Choose")
        assertTrue(preferences.getBoolean("isOnBoardingShowing", false))
        assertTrue(main.contentHolder.getChildAt(0) is ChooseWordsView)
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimaryDark), main.window.statusBarColor)
        assertEquals(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY, main.feedPresenter.stepper.currentStep)
    }

    @Test
    fun eachLevelIsStoredOnTheUserWithItsTopicsAndAnUnknownLevelWithNone() {
        // No user yet: setting the level creates the user first.
        UserDataSource().setUserLanguageLevel(5)
        assertEquals(5, userLevel())
        // Clearing isOnBoardingShowing after onboarded(5) makes the launch show onboarding again.
        AppHarness.onboarded(5)
        preferences.edit().putBoolean("isOnBoardingShowing", false).commit()

        // The word store exists, so the pager opens at once, with the stored level checked.
        val main = AppHarness.launch()
        assertTrue(main.page() is SelectLevelView)
        assertEquals(listOf("Advanced"), radioButtons(main.page()).filter { it.isChecked }.map { it.text })
        assertTrue("Next" in main.pageTexts())

        // mapOf keeps insertion order, so index plus one is the level each label stores, from
        // Beginner at 1 to Advanced at 5.
        val topics = mapOf(
                "Beginner" to listOf(35L, 41L, 47L, 57L, 68L),
                "Elementary" to listOf(35L, 39L, 41L, 47L, 57L, 68L),
                "Intermediate" to listOf(36L, 39L, 41L, 46L, 47L, 57L),
                "Upper intermediate" to listOf(36L, 39L, 46L, 47L, 60L),
                "Advanced" to listOf(36L, 39L, 47L, 60L, 71L))
        topics.entries.forEachIndexed { index, (level, ids) ->
            AppHarness.click(main.page(), level)
            assertEquals(index + 1, userLevel())
            assertEquals(level, ids, selectedTopics())
        }

        // The label Native stores level 0 and leaves no topic selected.
        main.feedPresenter.interactor.levelChanged("Native")
        assertEquals(0, userLevel())
        assertEquals(emptyList<Long>(), selectedTopics())
    }

    @Test
    fun theLanguageListMarksTheCurrentLanguage() {
        // The code fr is stored before launch, so the list opens with that language checked.
        preferences.edit().putString("nativeLanguage", "fr").commit()
        val main = AppHarness.launch()
        assertEquals(listOf("Français"), main.checkedLanguages())

        // A text that names no language changes nothing.
        main.feedPresenter.interactor.languageChange("Klingon")
        assertEquals("fr", preferences.getString("nativeLanguage", null))
        AppHarness.click(main.window.decorView, "Accept")
        assertEquals("fr", preferences.getString("nativeLanguage", null))
    }

    @Test
    fun thePagesShowTheEnabledTopicsTheBundledOfferWithoutTheServerAndTheWordsPerDay() {
        // With no server, the gift page falls back to its bundled offer text; the field is cleared
        // so stopServer skips it.
        server?.stop()
        server = null
        // Twelve words a day are stored before launch; the last page reads this value.
        preferences.edit().putInt("learningWordsInDayCount", 12).commit()
        val main = AppHarness.launch()
        AppHarness.click(main.window.decorView, "Accept")
        val realm = Realm.getDefaultInstance()
        // Realm writes need an open transaction; disabling topic 71 is committed before the
        // interests page lists its topics.
        realm.beginTransaction()
        realm.where(Topic::class.java).equalTo("id", 71L).findFirst()!!.enabled = false
        realm.commitTransaction()
        AppHarness.click(main.page(), "Beginner")
        AppHarness.click(main.page(), "Next")
        // The four Next taps pass the word tip, learning info, method and adaptive info pages, as
        // in the walk-through.
        repeat(4) { AppHarness.click(main.window.decorView, "Next") }

        val interests = main.find(InterestView::class.java)!!.adapter as RecyclerAdapter<*, *>
        // Topic 71, disabled above, is missing from the list.
        assertEquals(listOf(35L, 36L, 39L, 41L, 46L, 47L, 57L, 60L, 68L), interests.items.map { (it as Topic).id }.sorted())
        AppHarness.click(main.window.decorView, "Next")
        assertTrue(main.page() is GiftView)
        AppHarness.waitFor { "Get 7 days free".takeIf { it in main.pageTexts() } }
        AppHarness.click(main.window.decorView, "Next")
        assertEquals(listOf("Pick 12 new words", "Choose"), main.pageTexts())
    }
}
