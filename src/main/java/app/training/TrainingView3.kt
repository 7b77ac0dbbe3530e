/*
 * Shows a spelling exercise: a toolbar with a mode item, a pager of word pages, a label under the
 * pager, a Next button and a letter grid, all built in init. Once attached, the view injects
 * itself and registers with the presenter, which then drives it through showWords, setLetters, the
 * mark and reveal methods and the paging calls. With a read page, page 0 shows Next and hides the
 * label and menu item; selecting a word page switches to answer mode and tells the presenter which
 * word index is active. The label either checks a typed answer or gives up, depending on whether
 * keyboard or letter grid mode is on.
 */
package app.training

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.presentation.trainings.constructor.ConstructorPagerAdapterProblem
import com.elmetor.util.HotViewPager
import org.jetbrains.anko.*
import kotlin.properties.Delegates

class TrainingView3(
    context: Context,
    private val callback: TrainingCallbacks): BaseView(context), FullScreenView, SpellingReviewPresenter.View2 {

    /**
     * Not assigned in this class; every click handler and pager listener reads it, so it must be
     * set before the first one runs.
     */
    lateinit var presenter: SpellingReviewPresenter
    

    /**
     * These fields use Delegates.notNull, so reading one before it is assigned throws
     * IllegalStateException; trainingAdapter is set only in showWords and lettersAdapter only in
     * setLetters.
     */
    private var trainingViewPager by Delegates.notNull<ViewPager>()
    private var buttonNext by Delegates.notNull<View>()
    private var dontKnowLabel by Delegates.notNull<TextView>()
    private var trainingAdapter by Delegates.notNull<ConstructorPagerAdapterProblem>()
    private var lettersAdapter by Delegates.notNull<RecyclerAdapter<Pair<Char, Boolean>, LetterViewHolder>>()
    /**
     * Nullable, so every use goes through a safe call; isWordFinished treats a null grid as
     * finished.
     */
    private var lettersView: WordGridView? = null
    private var modeMenu by Delegates.notNull<MenuItem>()

    init {

        isFillViewport = true

        verticalLayout {

            backgroundColor = color(this, R.color.colorPrimary)

            val toolbar = createToolbar {
                presenter.switchToManualEntry()
            }
            toolbar.setNavigationOnClickListener {
                hideKeyboard(toolbar)
                callback.onComplete()
            }
            // Kept so setMenuVisibility can show the construct_word item only while a word page is
            // active.
            modeMenu = toolbar.menu.findItem(R.id.construct_word)

            trainingViewPager = createViewPager()
            dontKnowLabel = createDontKnowLabel()


            buttonNext = button {
                text = string(this, R.string.onboarding_level_next)
                textSize = 16f
                textColor = color(this, R.color.colorPrimary)
                backgroundResource = R.drawable.rounded_corners_button_white
                onClick { presenter.onNextClicked() }
                lparams(dip(200), dip(48)) { gravity = Gravity.CENTER; topMargin = dip(12) }
                isAllCaps = false
            }


            lettersView = createRecyclerView()

            // Starts hidden; it appears once a word page is selected or when showWords is called
            // without a read page.
            setMenuVisibility(false)

        }
    }

    /**
     * The presenter is injected here, not in init, so nothing can use it until the view is in a
     * window; attachView is called before onStart.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.component.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    override fun isFullScreen(): Boolean = true
    override fun shouldShowToolbar(): Boolean = true
    override fun getActivityContext(): Context = contextOf(this)


    override fun showWords(words: List<Word>, readWords: List<Word>, withReadPage: Boolean) {

        trainingAdapter = ConstructorPagerAdapterProblem(words, readWords, withReadPage)
        trainingViewPager.adapter = trainingAdapter

        trainingViewPager.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                // The presenter gets true only when a scroll has settled into the idle state.
                presenter.clearCompletedIf(state == ViewPager.SCROLL_STATE_IDLE)
            }

            override fun onPageSelected(position: Int) {

                // With a read page, page 0 is the read page and word pages start at 1
                if (withReadPage) {
                    // Example: with a read page, selecting position 1 starts the training and
                    // restarts at word index 0; position 3 restarts at word index 2.
                    if (position == 1) {
                        presenter.onTrainingStart()
                    }

                    if (position > 0) {
                        presenter.startTimer()
                        presenter.restartAt(position - 1)
                        (trainingViewPager as HotViewPager).setSwipeEnabled(false)
                        // On word pages the pager height is fixed at 232 dp (224 + 8).
                        trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, dip(224 + 8))
                        show(dontKnowLabel)
                        hide(buttonNext)
                        setMenuVisibility(true)
                    }
                    else {
                        (trainingViewPager as HotViewPager).setSwipeEnabled(false)
                        // Back on the read page: Next returns, and the label, letter grid,
                        // keyboard and menu item are hidden.
                        show(buttonNext)
                        hide(dontKnowLabel)
                        lettersView?.let { hide(it) }
                        hideKeyboard(this@TrainingView3)
                        setMenuVisibility(false)
                    }
                }
                else {
                    (trainingViewPager as HotViewPager).setSwipeEnabled(false)
                    // Without a read page, the pager position is used directly as the word index.
                    trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, dip(224 + 8))
                    show(dontKnowLabel)
                    hide(buttonNext)
                    setMenuVisibility(true)
                    presenter.startTimer()
                    presenter.restartAt(position)
                }


            }

        })

        // The pager does not report a selection for the first page it shows, so without a read
        // page the answer mode and onTrainingStart are set up here.
        if (!withReadPage) {
            (trainingViewPager as HotViewPager).setSwipeEnabled(false)
            trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, dip(224 + 8))
            show(dontKnowLabel)
            hide(buttonNext)
            presenter.onTrainingStart()
            setMenuVisibility(true)
        }
    }

    override fun showKeyboard() {
        // Posted so the page lookup runs on a later pass of the UI loop, after pending layout
        // work.
        post {
            val trainingItemView = getTrainingItemView()
            trainingItemView?.setKeyboardAction { presenter.onCheckAnswer() }
            trainingItemView?.setManualInput(true)
        }
        lettersView?.let { hide(it) }
        // In keyboard mode the label becomes a submit action; hideKeyboard restores the don't-know
        // action.
        dontKnowLabel.text = string(dontKnowLabel, R.string.label_training_answer)
        reveal(dontKnowLabel)
        dontKnowLabel.onClick { presenter.onCheckAnswer() }
    }

    override fun hideKeyboard() {
        hideKeyboard(this)
        lettersView?.let { show(it) }
        post {
            getTrainingItemView()?.setManualInput(false)
        }
        dontKnowLabel.text = string(dontKnowLabel, R.string.label_training_dont_know)
        reveal(dontKnowLabel)
        dontKnowLabel.onClick { presenter.onDontKnow() }
    }

    override fun setLetters(letters: List<Pair<Char, Boolean>>) {
        // A new adapter is made on each call, so the previous word's letters are dropped with the
        // old one.
        lettersAdapter = createLettersAdapter()
        lettersAdapter.replaceItems(letters)
        lettersView?.adapter = lettersAdapter
    }

    /**
     * All wrong flags are cleared and the letter at position becomes char 0; for example, a, b, c
     * with position 1 becomes a, empty, c.
     */
    override fun markCorrect(char: Char, position: Int) {
        getTrainingItemView()?.appendChar(char)
        // The used letter becomes an empty slot so the other letters keep their places
        lettersAdapter.replaceItems(lettersAdapter.items.map { it.first to false }.toMutableList().apply {
            removeAt(position)
            add(position, Pair(0.toChar(), false))
        })
    }

    override fun markWrong(char: Char, position: Int) {
        // Only the tapped letter gets a true flag; for example, position 2 of four letters gives
        // false, false, true, false, which also clears earlier red marks.
        lettersAdapter.replaceItems(lettersAdapter.items.mapIndexed { i, pair -> pair.first to (i == position) })
    }

    override fun clearFeedback() {
        lettersView?.animateChildrenOut()
    }

    override fun resetInput() {
        lettersView?.animateChildrenIn()
    }

    override fun showNextWord(delay: Long) {
        postDelayed({
            // The prefix increment sets currentItem to the next index, and the next call passes
            // that same index with smooth scrolling.
            ++trainingViewPager.currentItem
            trainingViewPager.setCurrentItem(trainingViewPager.currentItem, true)
        }, delay)
    }

    override fun showLastWord(delay: Long) {
        // After the delay, the keyboard is closed and control goes to callback.onSkip.
        postDelayed({
            hideKeyboard(this)
            callback.onSkip()
        }, delay)
    }

    override fun showCorrect() {
        getTrainingItemView()?.revealAnswer()
    }

    override fun showWrongWord(entered: String) {
        getTrainingItemView()?.setWrongAnswer(entered)
    }

    override fun getEnteredString(): String {
        // Falls back to an empty string when no page is found at the current index.
        return getTrainingItemView()?.getEnteredWord() ?: ""
    }

    override fun isWordFinished(): Boolean {
        // The word counts as finished whenever the letter grid is absent or not visible, as in
        // keyboard mode, where showKeyboard hides it.
        return lettersView == null || lettersView?.visibility != View.VISIBLE
    }

    /**
     * Looks the page up by the pager's current index, so it may return whatever the adapter gives
     * for the read page.
     */
    private fun getTrainingItemView(): WordQuestionPage? = trainingAdapter.getPage(trainingViewPager.currentItem)


    private fun createLettersAdapter(): RecyclerAdapter<Pair<Char, Boolean>, LetterViewHolder> {
        return object : RecyclerAdapter<Pair<Char, Boolean>, LetterViewHolder>() {
            override fun newHolder(parent: ViewGroup): LetterViewHolder {
                // Each letter button reports its char and adapter position to the presenter.
                return LetterViewHolder(LetterButton(contextOf(this@TrainingView3))) { char, position ->
                    presenter.onCharEntered(char, position)
                }
            }
        }
    }

    private fun setMenuVisibility(visible: Boolean) {
        modeMenu.isVisible = visible
    }


}
