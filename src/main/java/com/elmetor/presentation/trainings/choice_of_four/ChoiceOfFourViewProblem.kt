/*
 * Hosts one choice-of-four training session as a vertical layout: a toolbar, a paging word
 * carousel, a "don't know" label and a next button. Once the view is attached it injects its
 * presenter, attaches itself and starts it. The presenter then calls back to build the pager
 * adapter, advance pages, mark answers and end the session. Answer clicks from the adapter and
 * taps on the label and button go back to the presenter.
 */
package com.elmetor.presentation.trainings.choice_of_four

import android.content.Context
import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.db.Word
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.base.toolbar
import com.elmetor.presentation.problem_words.choice_of_four.ChoiceOfFourPresenterProblem
import com.elmetor.presentation.trainings.BaseTrainingCallback
import com.elmetor.util.HotViewPager
import com.elmetor.util.color
import com.elmetor.util.enable
import com.elmetor.util.ctx
import com.elmetor.util.hide
import com.elmetor.util.setCustomAnimation
import com.elmetor.util.show
import com.elmetor.util.string
import javax.inject.Inject
import kotlin.properties.Delegates
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko._LinearLayout

class ChoiceOfFourViewProblem(context: Context,
                              private val callback: BaseTrainingCallback) :
        _LinearLayout(context),
        ChoiceOfFourPresenter.ChoiceOfFourView,
        ViewModifier {

    /**
     * Assigned only in onAttachedToWindow, so any click handler that runs before attachment would
     * hit an uninitialized lateinit and throw.
     */
    @Inject lateinit var presenter: ChoiceOfFourPresenterProblem
    /**
     * Reading this before showWordsWithVariants has run throws, and getTrainingItemView depends on
     * it.
     */
    private var trainingAdapter by Delegates.notNull<ChoiceOfFourPagerAdapter>()
    private lateinit var pager: ViewPager
    private lateinit var dontKnowLabel: TextView
    private lateinit var buttonNext: View

    init {
        orientation = VERTICAL
        backgroundColor = color(R.color.colorPrimary)

        toolbar(string(R.string.title_training)) { callback.onBackClick() }
        pager = ankoView({ HotViewPager(it).apply { setCustomAnimation() } }, 0) {
            swipeEnabled = false
            lparams(matchParent, dip(436))
            topPadding = dip(8)
            // With padding off-clip and a page margin, pages next to the current one can show at
            // the sides inside the 24dp horizontal padding.
            clipToPadding = false
            pageMargin = dip(16)
            horizontalPadding = dip(24)
        }
        dontKnowLabel = textView {
            lparams(matchParent, wrapContent)
            gravity = Gravity.CENTER
            textSize = 14f
            textColor = color(R.color.white)
            text = string(R.string.label_training_dont_know)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            letterSpacing = 0.06f
            setAllCaps(true)
            topPadding = dip(24)
            onClick { presenter.onDontKnowLabelClick() }
            // Starts hidden; showWordsWithVariants decides whether the label or the next button is
            // shown first.
            hide()
        }
        buttonNext = button {
            lparams(dip(200), dip(48)) {
                gravity = Gravity.CENTER
                topMargin = dip(8)
            }
            setAllCaps(false)
            text = string(R.string.onboarding_level_next)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white
            // The next button is for leaving the intro page, which is why it is shown only when
            // the intro is present.
            onClick { presenter.clickSkipIntro() }
        }
    }

    override fun isFullScreen() = true

    override fun isDefaultColors() = true

    override fun ctx() = context

    override fun showTrainingEnd(delay: Long) {
        // The finish callback is posted on this view's message queue and runs after delay
        // milliseconds.
        postDelayed({ callback.onFinishClick() }, delay)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection must come before attachView and onStart, because both of them use presenter.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    /**
     * The answer lambda tells the presenter whether the clicked page is the one on screen. For
     * example, with the intro shown and currentItem 3, only a click on word position 2 passes
     * true.
     */
    override fun showWordsWithVariants(words: List<ChoiceOfFourPresenter.WordWithVariants>, readWords: List<Word>, showIntroView: Boolean) {
        // The intro page, when shown, shifts word positions by one
        trainingAdapter = ChoiceOfFourPagerAdapter(words, { position, index -> presenter.onAnswerClick(pager.currentItem - (if (showIntroView) 1 else 0) == position, index) }, readWords, showIntroView)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 0 is excluded, so the timer starts only when the pager lands on a later
                // page. When the intro is present, that means after leaving it.
                if (position > 0) {
                    presenter.startTrainingTime()
                    (pager as HotViewPager).swipeEnabled = false
                    dontKnowLabel.show()
                    buttonNext.hide()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Tells the presenter whether the pager is idle (true) or still dragging or
                // settling (false).
                presenter.changeState(state == ViewPager.SCROLL_STATE_IDLE)
            }
        })
        if (showIntroView) {
            (pager as HotViewPager).swipeEnabled = false
            dontKnowLabel.hide()
            buttonNext.show()
        } else {
            (pager as HotViewPager).swipeEnabled = false
            dontKnowLabel.show()
            buttonNext.hide()
        }
        // The adapter is set last, after the listener and the initial label and button state are
        // in place.
        pager.adapter = trainingAdapter
    }

    override fun nextWord(delay: Long) {
        postDelayed({
            // The pager moves forward one page and then re-selects that same index with smooth
            // scrolling. The label is enabled again for the new word.
            pager.setCurrentItem(pager.currentItem + 1)
            pager.setCurrentItem(pager.currentItem, true)
            dontKnowLabel.enable()
        }, delay)
    }

    override fun showCorrectAnswer(index: Int) {
        getTrainingItemView()?.showCorrectAnswer(index)
    }

    override fun showWrongAnswer(index: Int) {
        getTrainingItemView()?.showIncorrectAnswer(index)
    }

    /**
     * May return null. Both answer methods use a safe call, so they do nothing when the current
     * page's view isn't available.
     */
    private fun getTrainingItemView() = trainingAdapter.getViewByPosition(pager.currentItem)
}
