/*
 * Runs a quiz screen that shows one word per page in a pager the user cannot swipe, driven by a
 * TranslationQuizPresenter that this view attaches itself to. The presenter calls back through the
 * View methods: showVariants builds the pages, markCorrect, markWrong and cancelTimer act on the
 * page now shown, and showNextWord or showLastWord move on after a delay. Answers and timeouts
 * from each page, and taps on the "don't know" label, go to the presenter. The toolbar's close
 * action and the end of the word list go to TrainingCallbacks. showVariants must run before any
 * call that reaches the current page, since the adapter is unset until then.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import javax.inject.Inject
import kotlin.properties.Delegates
import org.jetbrains.anko.internals.AnkoInternals

class ChoiceOfTwoView(context: Context, private val callback: TrainingCallbacks) : ContainerLayout(context), FullScreenView, TranslationQuizPresenter.View {
    override fun isFullScreen() = true

    override fun shouldShowToolbar() = true

    override fun getActivity() = ViewUtils.getContext(this)

    private val pager: ViewPager
    private val dontKnowView: TextView
    /**
     * Delegates.notNull makes any read before showVariants assigns it throw IllegalStateException,
     * so getTrainingItemView and the mark and timer methods depend on showVariants having run
     * first.
     */
    private var trainingAdapter: ChoiceOfTwoPagerAdapter by Delegates.notNull()

    @Inject lateinit var presenter: TranslationQuizPresenter

    init {
        orientation = LinearLayout.VERTICAL
        ViewStyler.setBackgroundColor(this, ViewUtils.getColor(this, R.color.colorPrimary))

        ToolbarFactory.addToolbar(this, ViewUtils.getString(this, R.string.title_training)) {
            callback.onComplete()
        }

        pager = SwipeLockedPager(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)).also {
            ViewUtils.setPagerDefaults(it)
            addChild(it, LayoutConstants.matchParent(), it.context.dp(400))
            ViewMargins.setTopMargin(it, it.context.dp(8))
            it.apply {
                clipToPadding = false
                it.pageMargin = it.context.dp(20)
                ViewMargins.setHorizontalMargin(it, it.context.dp(20))
                // With swiping switched off, pages change only through showNextWord.
                setSwipeEnabled(false)
            }
        }
        AnkoInternals.addView(this, pager)

        dontKnowView = ViewFactories.textViewFactory(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)).apply {
            addChild(this, LayoutConstants.matchParent(), LayoutConstants.wrapContent())
            gravity = Gravity.CENTER
            textSize = 14f
            ViewStyler.setTextColor(this, ViewUtils.getColor(this, R.color.white))
            text = ViewUtils.getString(this, R.string.label_training_dont_know)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            letterSpacing = 0.06f
            isAllCaps = true
            ViewMargins.setTopMargin(this, context.dp(38))
            ClickBinder.bind(this) {
                // Hiding the label stops a second tap for the same word, and showNextWord shows it
                // again for the next one.
                ViewUtils.hide(this)
                presenter.showCorrectAnswer()
            }
        }
        AnkoInternals.addView(this, dontKnowView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection happens on attach rather than in init, so presenter is set only once the view
        // has been attached to a window.
        App.component.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun showVariants(words: List<QuizItem>) {
        trainingAdapter = ChoiceOfTwoPagerAdapter(words, object : TranslationQuizView.QuizCallback {
            override fun onTimeout() {
                // A timeout that fires after the view has left the screen or the window is
                // ignored, so no skip is sent for a quiz that is no longer shown.
                if (isShown && isAttachedToWindow) {
                    presenter.onSkip()
                }
            }

            override fun onAnswer(itemIndex: Int) {
                presenter.checkAnswer(itemIndex)
            }
        })
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each page change clears the presenter's completed state before the new word can
                // be answered.
                presenter.clearCompleted()
            }
        })
        pager.adapter = trainingAdapter
    }

    override fun showLastWord(delay: Long) {
        postDelayed({ callback.onSkip() }, delay)
    }

    override fun showNextWord(delay: Long) {
        // The delay leaves the marked answer visible before the timer restarts and the pager moves
        // one page ahead.
        postDelayed({
            presenter.startTimer()
            pager.currentItem++
            pager.setCurrentItem(pager.currentItem, true)
            getTrainingItemView()?.startTimer()
            ViewUtils.show(dontKnowView)
        }, delay)
    }

    override fun markCorrect(index: Int) {
        getTrainingItemView()?.markCorrect(index)
    }

    override fun markWrong(index: Int) {
        getTrainingItemView()?.markWrong(index)
    }

    override fun cancelTimer() {
        getTrainingItemView()?.cancelTimer()
    }

    private fun getTrainingItemView(): TranslationQuizView? {
        // The result is nullable, so each caller skips its action when no page is returned for the
        // current index.
        return trainingAdapter.getPage(pager.currentItem)
    }
}
