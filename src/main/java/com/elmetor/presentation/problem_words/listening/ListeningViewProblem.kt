package com.elmetor.presentation.problem_words.listening

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toolbar
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.db.Word
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.base.recycler_adapter.AutofitRecyclerView
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.presentation.trainings.BaseTrainingCallback
import com.elmetor.presentation.trainings.constructor.LetterHolder
import com.elmetor.presentation.trainings.constructor.LetterView
import com.elmetor.presentation.trainings.listening.trainingToolbar
import com.elmetor.util.HotViewPager
import com.elmetor.util.color
import com.elmetor.util.ctx
import com.elmetor.util.enable
import com.elmetor.util.hide
import com.elmetor.util.hideKeyboard
import com.elmetor.util.show
import com.elmetor.util.string
import javax.inject.Inject
import kotlin.properties.Delegates
import org.jetbrains.anko._ScrollView
import org.jetbrains.anko.alert
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.onClick
import org.jetbrains.anko.verticalLayout

/**
 * Listening training view.
 */

class ListeningViewProblem(context: Context, private val callback: BaseTrainingCallback) :
        _ScrollView(context), ListeningPresenterProblem.ListeningView, ViewModifier {

    override fun isFullScreen() = true

    /**
     * Implements [ViewModifier.isDefaultColors] contract.
     */

    override fun isDefaultColors() = true

    /**
     * Injected presenter for this view.
     */

    @Inject lateinit var presenter: ListeningPresenterProblem

    /**
     * Cursor label view which appears under training item view.
     * Consists one of two states:
     * - letters shown state (dont know?)
     * - manual input state (answer)
     */

    private var dontKnowLabel by Delegates.notNull<TextView>()

    /**
     * View pager (carousel) which contains training item cards.
     */

    private var trainingViewPager by Delegates.notNull<ViewPager>()

    /**
     * View pager adapter which generate view for every card in carousel.
     * Also stores the item views in it.
     */

    private var trainingAdapter by Delegates.notNull<ListeningPagerAdapterProblem>()

    /**
     * Adapter for letters table.
     */

    private var lettersAdapter by Delegates.notNull<RecyclerAdapter<Pair<Char, Boolean>, LetterHolder>>()

    /**
     * Whether the word still has to be pronounced automatically for the first time.
     */

    private var isFirst = true

    /**
     * Menu of [Toolbar] which can switch between manual input and letters table modes.
     */

    private var modeMenu by Delegates.notNull<MenuItem>()

    private var letterTable: AutofitRecyclerView? = null


    init {
        // Stretches the vertical layout to the full scroll view height even when its content is
        // shorter.
        isFillViewport = true
        verticalLayout {
            backgroundColor = color(R.color.colorPrimary)

            trainingToolbar { presenter.onSwitchInputMode() }.apply {
                setNavigationOnClickListener {
                    hideKeyboard()
                    callback.onBackClick()
                }

                /**
                 * Retrieving menu item from [Toolbar].
                 */

                modeMenu = menu.findItem(R.id.construct_word)
            }
            trainingViewPager = trainingViewPagerProblem()

            dontKnowLabel = dontKnowLabelProblem()

            /**
             * Table of letters to build the answer from.
             */

            letterTable = lettersTableProblem()
            // The input-mode menu stays hidden until a word card is active.
            setMenuVisibility(false)
        }
    }

    /**
     * Starts presenter when this view is attached.
     */

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The presenter is injected only here, so any presenter call before the first attach would
        // hit an uninitialized lateinit. The toolbar lambdas read it only when clicked.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    override fun ctx(): Context = ctx

    /**
     * Initially shows training [words].
     * [readWords] and [showRead] are passed to the pager adapter.
     */

    override fun showTrainingWords(words: List<Word>, readWords: List<Word>, showRead: Boolean) {
        trainingAdapter = ListeningPagerAdapterProblem(words, object : ListeningItemViewProblem.ListeningCallback {
            override fun onCloseClick() {
                presenter.onCloseClick()
            }
            override fun onSpeakClick() {
                presenter.onSpeakClick()
            }
        }, readWords, showRead)
        trainingViewPager.adapter = trainingAdapter

        /**
         * Listen to all user actions in view pager to predict necessity of some actions.
         * actions, like:
         * - when user swipes item card, show hints.
         * - when user drag item card, start speech engine with word.
         */

        trainingViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            /**
             * Catches input mode of word item depends on it position in view pager.
             */

            override fun onPageSelected(position: Int) {
                if (showRead) {
                    // Page 1 is the first word card, so the input mode is decided only on arriving
                    // there from the read card.
                    if (position == 1)
                        presenter.decideInputMode()
                    if (position > 0) {
                        presenter.startTrainingTime()
                        // With the read card at page 0, word cards start at page 1, so the word
                        // index is position - 1. For example, page 3 reports word 2 to the
                        // presenter.
                        presenter.onWordCardSwiped(position - 1)
                        (trainingViewPager as HotViewPager).swipeEnabled = false
                        // While a word card is active, the pager is fixed at 224dp high to leave
                        // room for the label and the letters table below it.
                        trainingViewPager.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, context.dip(224))
                        dontKnowLabel.show()
                        setMenuVisibility(true)
                    } else {
                        (trainingViewPager as HotViewPager).swipeEnabled = true
                        dontKnowLabel.hide()
                        letterTable?.hide()
                        hideKeyboard()
                        setMenuVisibility(false)
                    }
                } else {
                    (trainingViewPager as HotViewPager).swipeEnabled = false
                    trainingViewPager.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, context.dip(224))
                    dontKnowLabel.show()
                    setMenuVisibility(true)
                    presenter.startTrainingTime()
                    presenter.onWordCardSwiped(position)
                }
            }

            /**
             * Reports the idle state to the presenter.
             * When the pager settles, start pronouncing the word.
             */

            override fun onPageScrollStateChanged(state: Int) {
                // Zero is ViewPager.SCROLL_STATE_IDLE, so the presenter learns whether the pager
                // has come to rest.
                presenter.changeState(state == 0)
                if (showRead) {
                    // The read card at page 0 has no word to pronounce, so settling there stays
                    // silent.
                    if (trainingViewPager.currentItem != 0)
                        when (state) {
                            ViewPager.SCROLL_STATE_SETTLING -> presenter.onSpeakClick()
                        }

                } else when (state) {
                    ViewPager.SCROLL_STATE_SETTLING -> presenter.onSpeakClick()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                /**
                 * Start pronouncing the word for the first time. Next time will be manually by user.
                 */
                if (!showRead && isFirst && position == 0) {
                    presenter.onSpeakClick()
                    isFirst = false
                }
            }
        })

        // With no read card, page 0 is already a word card and onPageSelected does not fire for
        // it, so the word-card state is set up here directly.
        if (!showRead) {
            (trainingViewPager as HotViewPager).swipeEnabled = false
            trainingViewPager.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, context.dip(224))
            dontKnowLabel.show()
            setMenuVisibility(true)
            presenter.decideInputMode()
        }
    }

    /**
     * Setups training item to manual type word.
     */

    override fun showKeyboard() {
        // Runs on a later main-thread pass rather than inside this call.
        post {
            val trainingItemView = getTrainingItemView()
            trainingItemView?.setKeyboardAction {
                presenter.onAnswerClick()
            }
            trainingItemView?.setManualInput(true)
        }

        // Manual input and the letters table are exclusive, so showing the keyboard hides the
        // table.
        letterTable?.hide()

        dontKnowLabel.text = dontKnowLabel.string(R.string.label_training_answer)
        dontKnowLabel.enable()
        dontKnowLabel.onClick { presenter.onAnswerClick() }
    }

    /**
     * Setups letters and setups everything for letters table.
     */

    override fun showLetters(letters: List<Pair<Char, Boolean>>) {
        hideKeyboard()
        // A new adapter is built each time letters are shown, so none of the previous word's
        // letter state carries over.
        lettersAdapter = createAdapter().apply { setItems(letters) }

        letterTable?.show()
        letterTable?.adapter = lettersAdapter

        post { getTrainingItemView()?.setManualInput(false) }
        dontKnowLabel.text = dontKnowLabel.string(R.string.label_training_dont_know)
        dontKnowLabel.enable()
        dontKnowLabel.onClick { presenter.onDontKnowLabelClick() }
    }

    /**
     * Appends typed or selected with letters table letter to the item.
     */

    override fun appendLetter(letter: Char, letterPosition: Int) {
        getTrainingItemView()?.appendLetter(letter)
        val adapter = lettersAdapter
        adapter.setItems(adapter.items.map { Pair(it.first, false) }.toMutableList()
                .apply {
                    removeAt(letterPosition)
                    add(letterPosition, Pair(0.toChar(), false))
                })
    }

    /**
     * Showing wrong letter in letters table.
     * Accepts [letter] and its [position] in the letters table.
     */

    override fun showWrongLetter(letter: Char, position: Int) {
        lettersAdapter.let {
            // Only the letter at position is flagged wrong, and every other flag is cleared, so at
            // most one letter is highlighted.
            it.setItems(it.items.mapIndexed { index, (first) ->
                Pair(first, index == position)
            })
        }
    }

    /**
     * Shows close confirm dialog.
     */

    override fun showCloseDialog() {
        ctx().alert(R.string.audio_training_skip_dialog_message) {
            positiveButton(R.string.audio_training_dialog_btn_yes) {
                hideKeyboard()
                callback.onFinishClick() }
            negativeButton(R.string.audio_training_dialog_btn_no) { dismiss() }
        }.show()
    }

    /**
     * Enables letters in the letters table.
     */

    override fun enableLetters() {
        letterTable?.enableAll()
    }

    /**
     * Disables letters in the letters table.
     */

    override fun disableLetters() {
        letterTable?.disableAll()
    }

    /**
     * Pager set the next word after [delay] (auto scroll).
     */

    override fun nextWord(delay: Long) {
        postDelayed({
            // Moves to the next card after delay. Nothing here checks for the last page.
            trainingViewPager.setCurrentItem(trainingViewPager.currentItem + 1, true) },
                delay)
    }

    /**
     * Finishes the training after [delay].
     */

    override fun showTrainingEnd(delay: Long) {
        postDelayed({
            hideKeyboard()
            callback.onFinishClick() }, delay)
    }

    /**
     * Sets correct state to item.
     */

    override fun showCorrectAnswer() {
        getTrainingItemView()?.setAnswerCorrect()
    }

    /**
     * Sets incorrect to item.
     */

    override fun showIncorrectAnswer(entered: String) {
        getTrainingItemView()?.setWrongAnswer(entered)
    }

    /**
     * Returning entered string in training item view.
     */

    override val enteredString: String
        // Returns an empty string when the current page has no item view.
        get() = getTrainingItemView()?.getEnteredWord() ?: ""

    /**
     * Input counts as manual unless the letters table exists and is visible.
     */
    override val isManualEnter get() = letterTable == null || letterTable?.visibility != View.VISIBLE


    /**
     * Returning current item view.
     */

    private fun getTrainingItemView(): ListeningItemViewProblem? {
        // The result is null when the adapter holds no view for the current page, which is why
        // every caller uses a safe call.
        return trainingAdapter.getViewByPosition(trainingViewPager.currentItem)
    }

    /**
     * Creates adapter for building letters dynamically.
     */

    private fun createAdapter() = object : RecyclerAdapter<Pair<Char, Boolean>, LetterHolder>() {
        override fun getViewHolder(parent: ViewGroup): LetterHolder {
            return LetterHolder(LetterView(ctx)) { letter, position ->
                presenter.onLetterClick(letter, position)
            }
        }
    }

    private fun setMenuVisibility(visible: Boolean) {
        modeMenu.isVisible = visible
    }
}
