/*
 * Builds a full-screen quiz screen that shows four-choice word pages one at a time in a pager,
 * driven by an injected presenter. Once the view is attached, it injects itself, registers with
 * the presenter and starts it. The presenter then calls showQuestions to build the page adapter,
 * and later calls the highlight, next-word and last-word methods. Swiping stays disabled, so pages
 * change only through showNextWord. Each page change reports back to the presenter to start its
 * timer and to signal when scrolling has settled.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import javax.inject.Inject
import kotlin.properties.Delegates
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk25.listeners.onClick
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

class ChoiceOfFourPlainView(context: Context,
                            private val callback: TrainingCallbacks) : _LinearLayout(context), FullScreenView, QuizPresenter.QuizView {

    /**
     * Set only in onAttachedToWindow. The click handlers below read it, so a click before
     * attachment throws, because the lateinit property is still uninitialized.
     */
    @Inject
    lateinit var presenter: TrainingQuizPresenter

    private val pager: ViewPager
    /**
     * Assigned in showQuestions. Reading it earlier, as the highlight methods do through
     * trainingItemView, throws IllegalStateException from the notNull delegate.
     */
    private var trainingAdapter: ChoiceOfFourPagerAdapter by Delegates.notNull()

    private val dontKnowLabel: TextView
    private val nextButton: View

    init {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(getColor(R.color.colorPrimary))

        addToolbar(getString(R.string.title_training)) {
            callback.onComplete()
        }

        // The pager has a fixed 436dp height. With clipToPadding off, pages can draw into the top
        // and bottom padding, and pageMargin keeps a 16dp gap between neighbouring pages.
        pager = ankoView({ HotViewPager(it).apply { initPager() } }, theme = 0) {
            lparams(matchParent, dip(436))
            topPadding = dip(8)
            clipToPadding = false
            pageMargin = dip(16)
            bottomPadding = dip(24)
            setSwipeEnabled(false)
        }

        dontKnowLabel = textView {
            lparams(matchParent, wrapContent)
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(getColor(R.color.white))
            text = getString(R.string.label_training_dont_know)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            letterSpacing = 0.06f
            isAllCaps = true
            topPadding = dip(24)
            onClick { presenter.onDontKnowClicked() }
            // Hidden when built; showQuestions and onPageSelected decide when it appears.
            hide(this)
        }

        nextButton = button {
            lparams(dip(200), dip(48)) {
                gravity = Gravity.CENTER
                topMargin = dip(8)
            }
            isAllCaps = false
            text = getString(R.string.onboarding_level_next)
            textSize = 16f
            setTextColor(getColor(R.color.colorPrimary))
            setBackgroundResource(R.drawable.rounded_corners_button_white)
            onClick { presenter.onWaitClicked() }
        }
    }

    /**
     * inject must run before attachView and onStart, because both use the presenter field that
     * injection fills.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.presentationComponent().inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun isFullScreen(): Boolean = true

    override fun shouldShowToolbar(): Boolean = true

    override fun getActivityContext(): Context = findActivityContext(this)

    /**
     * After the delay, leaves the screen through the callback instead of moving the pager.
     */
    override fun showLastWord(delay: Long) {
        postDelayed({
            callback.onSkip()
        }, delay)
    }

    /**
     * After the delay, moves one page forward with animation and enables the "don't know" label
     * again for the new page.
     */
    override fun showNextWord(delay: Long) {
        postDelayed({
            pager.currentItem++
            pager.setCurrentItem(pager.currentItem, true)
            dontKnowLabel.isEnabled = true
        }, delay)
    }

    override fun highlightCorrect(position: Int) {
        trainingItemView?.highlightCorrect(position)
    }

    override fun highlightWrong(position: Int) {
        trainingItemView?.highlightWrong(position)
    }

    /**
     * The page view at the pager's current index, as returned by the adapter; the nullable type
     * lets both highlight calls do nothing when it is null.
     */
    private val trainingItemView: TranslationQuestionView? get() = trainingAdapter.getPageAt(pager.currentItem)

    override fun showQuestions(words: List<QuizPresenter.QuizItem>, readWords: List<Word>, isReversed: Boolean) {
        // In reversed mode page indexes run one ahead of item indexes. For example, on page 3 the
        // position becomes 2, and the answer counts as correct only if the tapped item's position
        // is also 2.
        trainingAdapter = ChoiceOfFourPagerAdapter(words, { itemPosition: Int, answerPosition: Int ->
            val position = pager.currentItem - if (isReversed) 1 else 0
            presenter.onAnswerSelected(position == itemPosition, answerPosition)
        }, readWords, isReversed)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 0 is skipped, so it starts no timer. Every later page starts the timer,
                // shows the "don't know" label and hides the next button.
                if (position > 0) {
                    presenter.startTimer()

                    (pager as HotViewPager).setSwipeEnabled(false)
                    show(dontKnowLabel)
                    hide(nextButton)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Passes true only when the scroll has settled at idle; dragging and settling
                // states pass false.
                presenter.clearCompletedIf(state == ViewPager.SCROLL_STATE_IDLE)
            }
        })

        // Reversed mode opens with the next button and no label; the other mode opens with the
        // label and no button. Swiping stays off in both.
        if (isReversed) {
            (pager as HotViewPager).setSwipeEnabled(false)
            hide(dontKnowLabel)
            show(nextButton)
        } else {
            (pager as HotViewPager).setSwipeEnabled(false)
            show(dontKnowLabel)
            hide(nextButton)
        }

        // Set after the listener and the button state are in place.
        pager.adapter = trainingAdapter
    }
}
