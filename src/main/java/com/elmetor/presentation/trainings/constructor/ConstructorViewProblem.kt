/*
 * Builds a full-screen scrolling word-construction training screen in code and passes user actions
 * to an injected presenter, which drives the screen back through the ConstructView methods. The
 * init block lays out a toolbar, a pager of word cards, a label, a next button and a letter table.
 * The presenter is injected and attached only when the view reaches a window, and the click
 * lambdas read it only when they fire. showTrainingWords installs the pager adapter and a page
 * listener that switches between an optional intro page and answer pages. Answers are then typed
 * (showKeyboard) or built from the letter table (showLetters, appendLetter, showWrongLetter), and
 * nextWord or showTrainingEnd moves on after a delay.
 */
package com.elmetor.presentation.trainings.constructor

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
import com.elmetor.data.db.Word
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.base.recycler_adapter.AutofitRecyclerView
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.presentation.problem_words.constructor.dontKnowLabelProblem
import com.elmetor.presentation.problem_words.constructor.lettersTableProblem
import com.elmetor.presentation.problem_words.constructor.trainingViewPagerProblem
import com.elmetor.presentation.trainings.BaseTrainingCallback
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
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout

class ConstructorViewProblem(context: Context,
                            val callback: BaseTrainingCallback) : _ScrollView(context),
        ConstructorPresenterProblem.ConstructView,
        ViewModifier {

    // Declared before init so the delegates exist when the layout assigns them
    private var buttonNext: View by Delegates.notNull()

    /**
     * The toolbar's construct_word item; it is shown only while an answer page is on screen.
     */
    private var modeMenu: MenuItem by Delegates.notNull()

    private var dontKnowLabel: TextView by Delegates.notNull()

    private var trainingViewPager: ViewPager by Delegates.notNull()

    /**
     * Nullable, so every use goes through a safe call; its visibility also decides isManualEnter.
     */
    private var letterTable: AutofitRecyclerView? = null

    private var trainingAdapter: ConstructorPagerAdapterProblem by Delegates.notNull()

    /**
     * Each item pairs a letter with a flag marking the wrongly picked cell. A fresh adapter is
     * created on each showLetters call, so appendLetter and showWrongLetter must not run before
     * one, or the notNull delegate throws.
     */
    private var lettersAdapter: RecyclerAdapter<Pair<Char, Boolean>, LetterHolder> by Delegates.notNull()

    /**
     * Set in onAttachedToWindow, not in the constructor.
     */
    @Inject lateinit var presenter: ConstructorPresenterProblem

     init {
        // Stretches the vertical layout to at least the scroll view's height.
        isFillViewport = true
        verticalLayout {
            backgroundColor = color(R.color.colorPrimary)
            trainingToolbar {
                // The toolbar action lets the presenter toggle between typed and letter-table
                // input.
                presenter.onSwitchInputMode()
            }.apply {
                setNavigationOnClickListener {
                    hideKeyboard()
                    callback.onBackClick()
                }
                modeMenu = menu.findItem(R.id.construct_word)
            }
            // Cast to ViewPager here; the page listener later casts the same object to
            // HotViewPager to turn off swiping.
            trainingViewPager = trainingViewPagerProblem() as ViewPager
            dontKnowLabel = dontKnowLabelProblem()
            buttonNext = button {
                lparams(width = dip(200), height = dip(48)) {
                    gravity = Gravity.CENTER
                    topMargin = dip(12)
                }
                setAllCaps(false)
                text = string(R.string.onboarding_level_next)
                textSize = 16.0f
                textColor = color(R.color.colorPrimary)
                backgroundResource = R.drawable.rounded_corners_button_white
                onClick {
                    presenter.clickSkipIntro()
                }
            }
            letterTable = lettersTableProblem()

            // The mode menu stays hidden until an answer page is shown.
            setMenuVisibility(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so injection, attachView and onStart repeat each time the view is
        // re-attached.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun isFullScreen(): Boolean = true

    override fun isDefaultColors(): Boolean = true

    override fun ctx(): Context = ctx

    override fun showTrainingWords(words: List<Word>, readWords: List<Word>, showRead: Boolean) {
        trainingAdapter = ConstructorPagerAdapterProblem(words, readWords, showRead)
        trainingViewPager.adapter = trainingAdapter
        trainingViewPager.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // With showRead, page 0 is an intro card, so the word index is position - 1; for
                // example, position 3 reports word 2. The input mode is decided only on entering
                // the first word page, position 1.
                if (showRead) {
                    if (position == 1) {
                        presenter.decideInputMode()
                    }
                    if (position > 0) {
                        presenter.startTrainingTime()
                        presenter.onWordCardSwiped(position - 1)
                        (trainingViewPager as HotViewPager).swipeEnabled = false
                        // Shrinks the pager to 232dp so the label and the letter table fit below
                        // it.
                        trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, dip(232))
                        dontKnowLabel.show()
                        buttonNext.hide()
                        setMenuVisibility(true)
                    } else {
                        (trainingViewPager as HotViewPager).swipeEnabled = false
                        buttonNext.show()
                        dontKnowLabel.hide()
                        letterTable?.hide()
                        hideKeyboard()
                        setMenuVisibility(false)
                    }
                } else {
                    (trainingViewPager as HotViewPager).swipeEnabled = false
                    // With no intro page, the pager position is the word index itself.
                    trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, dip(232))
                    dontKnowLabel.show()
                    buttonNext.hide()
                    setMenuVisibility(true)
                    presenter.startTrainingTime()
                    presenter.onWordCardSwiped(position)
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so the presenter receives true only
                // while the pager is at rest.
                val transitionStage = state == 0
                presenter.changeState(transitionStage)
            }

        })

        // The first page is already selected when the adapter is set, so the answer layout is
        // applied here rather than waiting for onPageSelected.
        if (!showRead) {
            (trainingViewPager as HotViewPager).swipeEnabled = false
            trainingViewPager.layoutParams = LinearLayout.LayoutParams(matchParent, dip(232))
            dontKnowLabel.show()
            buttonNext.hide()
            presenter.decideInputMode()
            setMenuVisibility(true)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    override fun showKeyboard() {
        // Posted so it runs after the pending layout pass; the safe calls skip the work if the
        // current page has no view yet.
        post {
            val trainingItemView = getTrainingItemView()
            trainingItemView?.setKeyboardAction {
                presenter.onAnswerClick()
            }
            trainingItemView?.setManualInput(true)
        }
        letterTable?.hide()
        with(dontKnowLabel) {
            text = string(R.string.label_training_answer)
            enable()
            // The label now acts as the submit button for typed answers.
            onClick { presenter.onAnswerClick() }
        }
    }

    override fun showLetters(letters: List<Pair<Char, Boolean>>) {
        hideKeyboard()
        // A new adapter replaces the old one, which drops any earlier letter state.
        lettersAdapter = createAdapter()
        lettersAdapter.setItems(letters)
        letterTable?.show()
        letterTable?.adapter = lettersAdapter
        post {
            getTrainingItemView()?.setManualInput(false)
        }
        with(dontKnowLabel) {
            text = string(R.string.label_training_dont_know)
            enable()
            onClick { presenter.onDontKnowLabelClick() }
        }
    }

    override fun appendLetter(letter: Char, letterPosition: Int) {
        getTrainingItemView()?.appendLetter(letter)
        // Clears every wrong flag and blanks the used cell with Char.MIN_VALUE, so positions stay
        // stable. For example, [a, b, c] at position 1 becomes [a, MIN_VALUE, c], all with false.
        val list = lettersAdapter.items.map {
            it.first to false
        }.toMutableList()
        list.removeAt(letterPosition)
        list.add(letterPosition, Pair(Char.MIN_VALUE, false))
        lettersAdapter.setItems(list)
    }

    override fun showWrongLetter(letter: Char, position: Int) {
        // Only the given index is flagged; for example, position 2 of four letters gives [false,
        // false, true, false].
        val items = lettersAdapter.items.mapIndexed { index, entry ->
                entry.first to (index == position)
        }
        lettersAdapter.setItems(items)
    }

    override fun enableLetters() {
        letterTable?.enableAll()
    }

    override fun disableLetters() {
        letterTable?.disableAll()
    }

    private fun createAdapter() = object : RecyclerAdapter<Pair<Char, Boolean>, LetterHolder>() {
        override fun getViewHolder(parent: ViewGroup): LetterHolder {
            // Each holder reports its letter and position to the presenter, which then calls
            // appendLetter or showWrongLetter.
            return LetterHolder(LetterView(ctx)) { letter, position ->
                presenter.onLetterClick(letter, position)
            }
        }
    }

    override fun nextWord(delay: Long) {
        postDelayed({
            // Moves forward one page; the page listener's onPageSelected then reports the next
            // word.
            trainingViewPager.setCurrentItem(trainingViewPager.currentItem + 1, true)
        }, delay)
    }

    override fun showTrainingEnd(delay: Long) {
        postDelayed({
            hideKeyboard()
            callback.onFinishClick()
        }, delay)
    }

    override fun showCorrectAnswer() {
        getTrainingItemView()?.setAnswerCorrect()
    }

    override fun showIncorrectAnswer(entered: String) {
        getTrainingItemView()?.setWrongAnswer(entered)
    }

    override fun getEnteredString(): String {
        // Returns an empty string when no view exists for the current page.
        return getTrainingItemView()?.enteredWord ?: ""
    }

    override fun isManualEnter(): Boolean {
        // True when the letter table is absent or not VISIBLE, because null != VISIBLE also yields
        // true.
        return (letterTable?.visibility != View.VISIBLE)
    }

    /**
     * Looks up the view for the pager's current item; with showRead, position 0 is the intro page.
     */
    internal fun getTrainingItemView(): ConstructorItemView? =
            (trainingAdapter.getViewByPosition(trainingViewPager.currentItem))

    private fun setMenuVisibility(visible: Boolean) {
        modeMenu.isVisible = visible
    }
}
