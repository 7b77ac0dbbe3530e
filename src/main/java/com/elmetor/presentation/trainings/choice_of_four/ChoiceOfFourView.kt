/*
 * Builds a full-screen four-choice word training screen as a vertical Anko layout holding a
 * toolbar, a pager of word pages, a "don't know" label and a next button. Once attached, the view
 * injects its presenter and starts it. The presenter then drives the view: it supplies the words,
 * marks answers and moves to the next page after a delay. Answer taps from the adapter become a
 * check of whether the tapped page is the current one, allowing for an optional intro page. Page
 * selection and scroll-state changes go back to the presenter.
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
import com.elmetor.presentation.base.toolbar
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.trainings.BaseTrainingCallback
import com.elmetor.util.HotViewPager
import com.elmetor.util.color
import com.elmetor.util.ctx
import com.elmetor.util.hide
import com.elmetor.util.setCustomAnimation
import com.elmetor.util.show
import com.elmetor.util.string
import javax.inject.Inject
import kotlin.properties.Delegates
import org.jetbrains.anko.button
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

class ChoiceOfFourView(
        context: Context,
        private val callback: BaseTrainingCallback,
        private val isShowReadWord: Boolean = true
) : _LinearLayout(context), ChoiceOfFourPresenter.ChoiceOfFourView, ViewModifier {

    /**
     * Injected only in onAttachedToWindow, so the click handlers set up in init read it at click
     * time, not while the layout is being built.
     */
    @Inject
    lateinit var presenter: ChoiceOfFourPresenter

    /**
     * Set only by showWordsWithVariants; getTrainingItemView throws IllegalStateException if it
     * runs before then.
     */
    private var trainingAdapter by Delegates.notNull<ChoiceOfFourPagerAdapter>()

    private lateinit var pager: ViewPager
    private lateinit var dontKnowLabel: TextView
    private lateinit var buttonNext: View

    /**
     * The order matters: inject, then attachView, then onStart, so the presenter has a view before
     * it starts calling back.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    init {
        orientation = VERTICAL
        backgroundColor = color(R.color.colorPrimary)

        toolbar(string(R.string.title_training)) {
            callback.onBackClick()
        }

        // Side padding with clipToPadding off lets neighbouring pages show at the edges. With
        // swiping off, pages change only through setCurrentItem in nextWord.
        pager = ankoView({ HotViewPager(it).apply { setCustomAnimation() } }, theme = 0) {
            lparams(matchParent, dip(436))
            topPadding = dip(8)
            clipToPadding = false
            pageMargin = dip(16)
            horizontalPadding = dip(24)
            swipeEnabled = false
        }

        dontKnowLabel = textView {
            gravity = Gravity.CENTER
            textSize = 14f
            textColor = color(R.color.white)
            text = string(R.string.label_training_dont_know)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            letterSpacing = 0.06f
            setAllCaps(true)
            topPadding = dip(24)

            onClick {
                presenter.onDontKnowLabelClick()
            }

            // Starts hidden; showWordsWithVariants shows it when there is no intro page.
            hide()
        }.lparams(matchParent, wrapContent)

        buttonNext = button {
            setAllCaps(false)
            text = string(R.string.onboarding_level_next)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white
            onClick {
                // Leaves the intro page through the presenter.
                presenter.clickSkipIntro()
            }
        }.lparams(dip(200), dip(48)) {
            gravity = Gravity.CENTER
            topMargin = dip(8)
        }
    }

    override fun showWordsWithVariants(words: List<ChoiceOfFourPresenter.WordWithVariants>, readWords: List<Word>, showIntroView: Boolean) {
        // For example, with the intro shown, a tap on word 2 while the pager is on item 3 gives 3
        // - 1 == 2, which is true. Without the intro the same tap gives false.
        trainingAdapter = ChoiceOfFourPagerAdapter(
                words,
                { wordPosition, variantIndex ->
                    // the intro page, when shown, shifts word pages by one
                    presenter.onAnswerClick(
                            pager.currentItem - (if (showIntroView && isShowReadWord) 1 else 0) == wordPosition,
                            variantIndex
                    )
                },
                readWords,
                showIntroView && isShowReadWord)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any page after index 0 starts the training timer, keeps swiping off and swaps
                // the next button for the "don't know" label.
                if (position > 0) {
                    presenter.startTrainingTime()
                    (pager as HotViewPager).swipeEnabled = false
                    dontKnowLabel.show()
                    buttonNext.hide()
                }
            }

            // Only SCROLL_STATE_IDLE reports true. Dragging and settling both report false.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    presenter.changeState(true)
                } else {
                    presenter.changeState(false)
                }
            }
        })
        // Both branches keep swiping off. They differ only in whether the next button or the
        // "don't know" label is shown first.
        if (showIntroView && isShowReadWord) {
            (pager as HotViewPager).swipeEnabled = false
            dontKnowLabel.hide()
            buttonNext.show()
        } else {
            (pager as HotViewPager).swipeEnabled = false
            dontKnowLabel.show()
            buttonNext.hide()
        }
        // The adapter is set last, after the listener and the visibility are in place.
        pager.adapter = trainingAdapter
    }

    override fun isFullScreen() = true

    override fun isDefaultColors() = true

    override fun ctx(): Context = ctx

    /**
     * The finish callback runs on this view's handler after the given delay.
     */
    override fun showTrainingEnd(delay: Long) {
        postDelayed({
            callback.onFinishClick()
        }, delay)
    }

    override fun nextWord(delay: Long) {
        postDelayed({
            // This animated move fires onPageSelected above with the new position.
            pager.setCurrentItem(pager.currentItem + 1, true)
        }, delay)
    }

    override fun showCorrectAnswer(index: Int) {
        getTrainingItemView()?.showCorrectAnswer(index)
    }

    override fun showWrongAnswer(index: Int) {
        getTrainingItemView()?.showIncorrectAnswer(index)
    }

    /**
     * May be null, and then showCorrectAnswer and showWrongAnswer do nothing.
     */
    private fun getTrainingItemView(): ChoiceOfFourItem? = trainingAdapter.getViewByPosition(pager.currentItem)

}
