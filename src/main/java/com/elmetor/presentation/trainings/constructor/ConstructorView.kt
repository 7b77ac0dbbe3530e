/*
 * A full-screen scrolling training screen where the user rebuilds a word, either by typing it or
 * by tapping letter buttons, while an injected presenter makes every decision. The layout is built
 * once in init. When the view is attached to a window, it is injected and attached to the
 * presenter. Each time the window becomes visible, it asks the presenter to choose an input mode.
 * The presenter then drives the view through showTrainingWords, showKeyboard or showLetters, and
 * through per-letter calls such as appendLetter and showWrongLetter. Letter state lives in the
 * letters adapter as (char, highlighted) pairs, and the current word card is looked up again from
 * the pager on every use.
 */
package com.elmetor.presentation.trainings.constructor

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.db.Word
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.base.recycler_adapter.AutofitRecyclerView
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.presentation.trainings.BaseTrainingCallback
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
import org.jetbrains.anko.onClick
import org.jetbrains.anko.verticalLayout

class ConstructorView(context: Context, val callback: BaseTrainingCallback) : _ScrollView(context),
    ConstructorPresenter.ConstructView, ViewModifier {

    /**
     * Injected only in onAttachedToWindow, so the toolbar lambda built in init works only because
     * it reads the presenter when clicked, not when created.
     */
    @Inject lateinit var presenter: ConstructorPresenter
    private var dontKnowLabel: TextView by Delegates.notNull()
    private var trainingViewPager: ViewPager by Delegates.notNull()
    /**
     * Assigned only by showTrainingWords; reading it earlier, including through trainingItemView,
     * throws.
     */
    private var trainingAdapter: ConstructorPagerAdapter by Delegates.notNull()
    private var lettersAdapter: RecyclerAdapter<Pair<Char, Boolean>, LetterHolder> by Delegates.notNull()
    private var letterTable: AutofitRecyclerView? = null

    init {
        isFillViewport = true
        verticalLayout {
            backgroundColor = color(R.color.colorPrimary)
            trainingToolbar { presenter.onSwitchInputMode() }.apply {
                setNavigationOnClickListener {
                    hideKeyboard()
                    callback.onBackClick()
                }
            }
            trainingViewPager = trainingViewPager()
            dontKnowLabel = dontKnowLabel()
            letterTable = lettersTable()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every reattach injects again and calls onStart again.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            View.VISIBLE -> {
                // Only VISIBLE reaches the presenter; other visibility values are ignored.
                presenter.decideInputMode()
            }
        }
    }

    override fun isFullScreen() = true

    override fun isDefaultColors() = true

    override fun ctx(): Context = this.ctx


    override fun showTrainingWords(words: List<Word>) {
        trainingAdapter = ConstructorPagerAdapter(words)
        trainingViewPager.apply {
            adapter = trainingAdapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    presenter.startTrainingTime()
                    presenter.onWordCardSwiped(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // True when the pager is idle, false while it is dragging or settling.
                    presenter.changeState(state == ViewPager.SCROLL_STATE_IDLE)
                }
            })
        }
    }

    override fun showKeyboard() {
        // The card update runs later on the UI thread, after this call returns.
        post {
            trainingItemView?.apply {
                setKeyboardAction { presenter.onAnswerClick() }
                setManualInput(true)
            }
        }
        letterTable?.hide()
        // In keyboard mode this label becomes the submit action, and the new click handler
        // replaces the previous one.
        dontKnowLabel.apply {
            text = string(R.string.label_training_answer)
            enable()
            onClick {
                presenter.onAnswerClick()
            }
        }
    }

    override fun showLetters(letters: List<Pair<Char, Boolean>>) {
        hideKeyboard()
        // A fresh adapter is built each time, so earlier blanked slots and highlights are
        // discarded.
        lettersAdapter = createAdapter().apply { setItems(letters) }
        letterTable?.apply {
            show()
            adapter = lettersAdapter
        }
        post {
            trainingItemView?.apply {
                setManualInput(false)
            }
        }
        dontKnowLabel.apply {
            text = string(R.string.label_training_dont_know)
            enable()
            onClick {
                presenter.onDontKnowLabelClick()
            }
        }
    }

    override fun appendLetter(letter: Char, letterPosition: Int) {
        trainingItemView?.appendLetter(letter)
        lettersAdapter.apply {
            // clear highlights and blank out the used letter slot
            items.map { it.first to false }.toMutableList().apply {
                // The slot is replaced rather than dropped, so the other letters keep their
                // indices; tapping position 1 in [a,b,c] gives [a, Char.MIN_VALUE, c].
                removeAt(letterPosition)
                add(letterPosition, Char.MIN_VALUE to false)
                setItems(this)
            }
        }
    }

    override fun showWrongLetter(letter: Char, position: Int) {
        lettersAdapter.apply {
            // Only the given position is flagged and all earlier highlights are cleared; position
            // 2 in [a,b,c] yields flags [false,false,true].
            items.mapIndexed { index, pair ->
                pair.first to (index == position)
            }.let { setItems(it) }
        }
    }

    override fun enableLetters() {
        letterTable?.enableAll()
    }

    override fun disableLetters() {
        letterTable?.disableAll()
    }

    override fun nextWord(delay: Long) {
        postDelayed({
            trainingViewPager.apply {
                setCurrentItem(currentItem + 1, true)
            }
        }, delay)
    }

    override fun showTrainingEnd(delay: Long) {
        postDelayed({
            hideKeyboard()
            callback.onFinishClick()
        }, delay)
    }

    override fun showCorrectAnswer() {
        trainingItemView?.setAnswerCorrect()
    }

    override fun showIncorrectAnswer(entered: String) {
        trainingItemView?.setWrongAnswer(entered)
    }

    /**
     * Returns an empty string when there is no card view for the current page.
     */
    override fun getEnteredString() = trainingItemView?.enteredWord ?: ""

    /**
     * Manual mode is inferred from whether the letter grid is on screen; a null table counts as
     * manual.
     */
    override fun isManualEnter() = letterTable?.visibility != View.VISIBLE

    private fun createAdapter(): RecyclerAdapter<Pair<Char, Boolean>, LetterHolder> = object : RecyclerAdapter<Pair<Char, Boolean>, LetterHolder>() {
        // Each button reports its char and its adapter position, which appendLetter and
        // showWrongLetter later use as the index into items.
        override fun getViewHolder(parent: ViewGroup) = LetterHolder(LetterView(this@ConstructorView.ctx)) { letter, position ->
            presenter.onLetterClick(letter, position)
        }
    }

    /**
     * Recomputed on each access from the pager's current page, so it follows swipes; it can be
     * null, hence the safe calls at every use.
     */
    private val trainingItemView
        get() = trainingAdapter.getViewByPosition(trainingViewPager.currentItem)
}
