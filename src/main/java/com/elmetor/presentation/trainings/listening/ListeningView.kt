/*
 * Builds a full-screen listening training screen: a scroll view holding a toolbar, a word pager,
 * an action label and a letter table, all driven by an injected presenter through the view
 * interface. The presenter first fills the pager with showTrainingWords, then switches between
 * typed input (showKeyboard) and tapping letters (showLetters). Letter taps go back to the
 * presenter, which answers with appendLetter or showWrongLetter, and nextWord or showTrainingEnd
 * move the screen on after a delay. Most calls act on the pager's current page, so they need the
 * word list to be shown first.
 */
package com.elmetor.presentation.trainings.listening

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.db.Word
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.base.recycler_adapter.AutofitRecyclerView
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.presentation.trainings.BaseTrainingCallback
import com.elmetor.presentation.trainings.constructor.LetterHolder
import com.elmetor.presentation.trainings.constructor.LetterView
import com.elmetor.util.*
import javax.inject.Inject
import kotlin.properties.Delegates
import org.jetbrains.anko._ScrollView
import org.jetbrains.anko.alert
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.onClick
import org.jetbrains.anko.verticalLayout

class ListeningView(context: Context,
                    private val callback: BaseTrainingCallback) : _ScrollView(context), ListeningPresenter.ListeningView, ViewModifier {

    /**
     * Injected in onAttachedToWindow rather than in init, so the lambdas built in init only read
     * it when the user acts.
     */
    @Inject lateinit var presenter: ListeningPresenter

    /**
     * Each Delegates.notNull property throws if read before it is set. trainingAdapter is only set
     * by showTrainingWords and lettersAdapter only by showLetters, so appendLetter and
     * showWrongLetter need showLetters to run first.
     */
    private var dontKnowLabel: TextView by Delegates.notNull()
    private var trainingViewPager: ViewPager by Delegates.notNull()
    private var trainingAdapter: ListeningPagerAdapter by Delegates.notNull()
    private var lettersAdapter: RecyclerAdapter<Pair<Char, Boolean>, LetterHolder> by Delegates.notNull()
    /**
     * Makes the first word play only once, on the first scroll callback that reports page 0.
     */
    private var isFirst = true
    private var letterTable: AutofitRecyclerView? = null

    init {
        isFillViewport = true
        verticalLayout {
            backgroundColor = color(R.color.colorPrimary)
            var toolbar = trainingToolbar {
                // The toolbar action asks the presenter to switch between typed input and the
                // letter table.
                presenter.onSwitchInputMode()
            }
            toolbar.setNavigationOnClickListener {
                // The soft keyboard is hidden before the callback leaves the screen.
                toolbar.hideKeyboard()
                callback.onBackClick()
            }

            trainingViewPager = trainingViewPager()
            dontKnowLabel = dontKnowLabel()
            letterTable = lettersTable()

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection has to come before attachView and onStart, because both use the presenter
        // field.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun isFullScreen() = true

    override fun isDefaultColors() = true

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {

            // The input mode is decided again each time the window becomes visible.
            presenter.decideInputMode()
        }
    }

    override fun ctx(): Context = ctx

    override fun showTrainingWords(words: List<Word>) {
        trainingAdapter = ListeningPagerAdapter(words, object : ListeningItemView.ListeningCallback {
            override fun onSpeakClick() {
                presenter.onSpeakClick()
            }

            override fun onCloseClick() {
                presenter.onCloseClick()
            }
        })
        trainingViewPager.adapter = trainingAdapter
        trainingViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Settling means the user let go of a swipe, so the next word starts playing.
                    // Idle resets the presenter's answer state for the new page.
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        presenter.onSpeakClick()
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                        presenter.changeState(isReset = true)
                    }
                    else -> Unit
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (isFirst && position == 0) {
                    presenter.onSpeakClick()
                    isFirst = false
                }
            }

            // Restarts the answer timer and reports the new card index.
            override fun onPageSelected(position: Int) {
                presenter.startTrainingTime()
                presenter.onWordCardSwiped(position)
            }
        })

    }

    override fun showKeyboard() {
        // Posted so that it runs after pending layout, when the pager can return the current
        // page's view.
        post {
            val trainingItemView = getTrainingItemView()
            trainingItemView?.setKeyboardAction {
                presenter.onAnswerClick()
            }
            trainingItemView?.setManualInput(true)
        }

        letterTable?.hide()

        // In keyboard mode the label submits the typed answer instead of meaning "don't know".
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

        // A new adapter is built on every call, so any earlier wrong-letter marks are dropped.
        val adapter = createAdapter().apply {
            setItems(letters)
        }
        lettersAdapter = adapter

        letterTable?.show()

        letterTable?.adapter = lettersAdapter
        // Manual input is turned off on the current card once letters are tapped instead.
        post {
            getTrainingItemView()?.setManualInput(false)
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
        getTrainingItemView()?.appendLetter(letter)

        // hide the letter from the letter table and show an empty view instead
        lettersAdapter.apply {
            val newList = items.map {
                Pair(it.first, false)
            }
                    .toMutableList()
                    .apply {
                        removeAt(letterPosition)
                        add(letterPosition, Pair('\u0000', false))
                    }
            setItems(newList)
        }
    }

    override fun showWrongLetter(letter: Char, position: Int) {
        lettersAdapter.apply {
            // Only the tapped position is flagged: with position 2, only the third item carries
            // true.
            setItems(items.mapIndexed { index, pair ->
                Pair(pair.first, index == position)
            })
        }
    }

    override fun showCloseDialog() {
        ctx().alert(R.string.audio_training_skip_dialog_message) {
            // Confirming skips the audio training and finishes the screen; declining only closes
            // the dialog.
            positiveButton(R.string.audio_training_dialog_btn_yes) {
                hideKeyboard()
                presenter.skipAudioTraining()
                callback.onFinishClick()
            }
            negativeButton(R.string.audio_training_dialog_btn_no) {
                dismiss()
            }
        }.show()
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
                // Moves one page forward with animation after the delay, which then fires
                // onPageSelected for the new index.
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
        getTrainingItemView()?.setAnswerCorrect()
    }

    override fun showIncorrectAnswer(entered: String) {
        getTrainingItemView()?.setWrongAnswer(entered)
    }

    /**
     * Falls back to an empty string when there is no view for the current page.
     */
    override fun getEnteredString() = getTrainingItemView()?.getEnteredWord() ?: ""

    /**
     * Manual entry is read from whether the letter table is hidden. It is also true when the table
     * is null.
     */
    override fun isManualEnter() = letterTable?.visibility != View.VISIBLE

    /**
     * Needs showTrainingWords to have set trainingAdapter, and returns null when the page has no
     * view.
     */
    internal fun getTrainingItemView() = trainingAdapter.getViewByPosition(trainingViewPager.currentItem)

    /**
     * Each letter cell reports its character and adapter position to the presenter.
     */
    private fun createAdapter() = object : RecyclerAdapter<Pair<Char, Boolean>, LetterHolder>() {
        override fun getViewHolder(parent: ViewGroup) = LetterHolder(
                itemView = LetterView(context = ctx),
                onClick = { letter, position ->
                    presenter.onLetterClick(letter, position)
                })
    }

}
