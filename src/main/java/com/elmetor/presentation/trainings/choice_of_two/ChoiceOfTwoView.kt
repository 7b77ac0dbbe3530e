/*
 * Shows a choice-of-two training screen: a toolbar, a pager of word cards that the user cannot
 * swipe, and a "don't know" label beneath it. Once the view is attached to a window, it injects
 * its presenter, attaches itself to it and starts it. The presenter then drives the view through
 * showWordsWithVariants, nextWord and the answer and timer calls, each acting on the card at the
 * pager's current position. Card callbacks and label taps go to the presenter, while back and
 * finish actions leave through the training callback.
 */
package com.elmetor.presentation.trainings.choice_of_two

import android.content.Context
import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.base.toolbar
import com.elmetor.presentation.trainings.BaseTrainingCallback
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourPresenter
import com.elmetor.util.HotViewPager
import com.elmetor.util.color
import com.elmetor.util.ctx
import com.elmetor.util.disable
import com.elmetor.util.enable
import com.elmetor.util.setCustomAnimation
import com.elmetor.util.string
import javax.inject.Inject
import kotlin.properties.Delegates
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

class ChoiceOfTwoView(
    context: Context,
    private val callback: BaseTrainingCallback
) : _LinearLayout(context),
    ChoiceOfTwoPresenter.ChoiceOfTwoView,
    ViewModifier {

    /**
     * Presenter injected through `App.appComponent`
     */
    @Inject
    lateinit var presenter: ChoiceOfTwoPresenter

    /**
     * Holder for `ChoiceOfTwoItem` views
     */
    private var trainingAdapter: ChoiceOfTwoPagerAdapter by Delegates.notNull()

    /**
     * [ViewPager] assigned to manage [ChoiceOfTwoItem]
     */
    private lateinit var pager: ViewPager

    /**
     * Disabled on tap so the presenter gets one "don't know" per word; nextWord enables it again.
     */
    private lateinit var dontKnowLabel: TextView

    init {
        orientation = LinearLayout.VERTICAL
        backgroundColor = color(R.color.colorPrimary)
        toolbar(string(R.string.title_training)) {
            callback.onBackClick()
        }
        // Swiping is off, so pages change only through nextWord; the horizontal padding with
        // clipToPadding off lets neighbouring cards show at the edges.
        pager = ankoView({ HotViewPager(it).apply { setCustomAnimation() } }, theme = 0) {
            lparams(width = matchParent,
                height = dip(400))
            topPadding = dip(8)
            clipToPadding = false
            pageMargin = dip(20)
            horizontalPadding = dip(20)
            swipeEnabled = false
        }
        dontKnowLabel = textView {
            lparams(width = matchParent,
                height = wrapContent)
            text = string(R.string.label_training_dont_know)
            gravity = Gravity.CENTER
            textSize = 14f
            textColor = color(R.color.white)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            letterSpacing = 0.06f
            isAllCaps = true
            topPadding = dip(38)
            onClick {
                disable()
                presenter.onDontKnowLabelClick()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter is injected here rather than in init, so anything that uses it must run
        // after the view is attached.
        App.appComponent.inject(this) // инжект зависимостей
        presenter.attachView(this)
        presenter.onStart()
    }

    /**
     * Builds the adapter from the words and routes card events to the presenter; the page listener
     * clears the answered state each time a new word is selected.
     */
    override fun showWordsWithVariants(words: List<ChoiceOfFourPresenter.WordWithVariants>) {
        trainingAdapter = ChoiceOfTwoPagerAdapter(words, object : ChoiceOfTwoItem.ChoiceOfTwoCallback {
            override fun onAnswerClick(index: Int) {
                presenter.onAnswerClick(index)
            }

            override fun onTimeFinish() {
                // Drops timer expiry once the view is hidden or detached, so the presenter is not
                // told about a card no longer on screen.
                if (isShown && isAttachedToWindow) presenter.onTimeFinished()
            }
        })
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                presenter.resetAnswered()
            }
        })
        pager.adapter = trainingAdapter
    }

    override fun showTrainingEnd(delay: Long) {
        postDelayed({
            callback.onFinishClick()
        }, delay)
    }

    /**
     * After the delay, the training time restarts before the page advances, then the new current
     * card's timer starts and the label is enabled again.
     */
    override fun nextWord(delay: Long) {
        postDelayed({
            presenter.startTrainingTime()
            pager.apply {
                setCurrentItem(currentItem + 1, true)
            }
            getTrainingItemView()?.startTimer()
            dontKnowLabel.enable()
        }, delay)
    }

    override fun showCorrectAnswer(index: Int) {
        getTrainingItemView()?.showCorrectAnswer(index)
    }

    override fun showWrongAnswer(index: Int) {
        getTrainingItemView()?.showIncorrectAnswer(index)
    }

    override fun startTimer() {
        getTrainingItemView()?.startTimer()
    }

    override fun stopTimer() {
        getTrainingItemView()?.stopTimer()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isDefaultColors(): Boolean {
        return true
    }

    override fun ctx(): Context = ctx

    /**
     * Returns the adapter's view at the current pager position, or null when the adapter has none,
     * so callers use safe calls.
     */
    private fun getTrainingItemView() = trainingAdapter.getViewByPosition(pager.currentItem)
}
