/*
 * Builds a full-screen vertical screen where the user pages through candidate words in a ViewPager
 * and marks each one to learn or not, while an injected SpeechPresenter makes the decisions. The
 * presenter is injected and attached only once the view reaches a window; it is then initialised
 * with the lesson id, and it drives the view back through updateWords, showWord, updateProgress,
 * showSentence and the dialogs. Page changes and card button taps go to the presenter for speech
 * recognition, learning and the end-of-list dialog. updateWords must run before showWord, because
 * it is the only place that creates the adapter.
 */
package app.training

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import javax.inject.Inject
import kotlin.properties.Delegates

/**
 * The lessonId is kept only so that it can be passed to presenter.init after injection, and
 * callback is the way out of this screen.
 */
class ChooseWordsView(
    context: Context,
    private val callback: Callback,
    private val lessonId: Int
) : ContainerLayout(context), FullScreenView, PracticeContract.PracticeView {

    interface Callback {
        fun onFinished()
    }

    @Inject
    lateinit var presenter: SpeechPresenter

    /**
     * With Delegates.notNull, reading any of these before the init block assigns them throws
     * IllegalStateException.
     */
    private var labelChosenWords: TextView by Delegates.notNull()
    private var viewPagerWords: ViewPager by Delegates.notNull()
    private var labelLevelsAndThemes: TextView by Delegates.notNull()
    private var imagePreferences: View by Delegates.notNull()

    /**
     * Assigned only in updateWords, so a showWord call before the first updateWords throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: WordsPagerAdapter

    /**
     * Makes the first scroll callback at position 0 start speech recognition for the first word
     * exactly once, since the starting page is not reached through a page selection.
     */
    private var autoSelectFirst = true

    /**
     * onAttachedToWindow can run more than once, and this flag stops a second listener from being
     * added, which would fire every presenter call twice per page change.
     */
    private var pageListenerBound = false

    init {
        setOrientation(android.widget.LinearLayout.VERTICAL)

        setBackgroundColor(color(R.color.colorPrimary))

        labelChosenWords = createHintText(this)
        viewPagerWords = createViewPager(this)
        // A centred row that takes the remaining vertical weight and holds the level label and the
        // preferences icon.
        linear {
            gravity = Gravity.CENTER
            lparams(matchParent, weight = 1F) {
                gravity = Gravity.CENTER
            }

            labelLevelsAndThemes = text {
                lparams(wrapContent, wrapContent)
                gravity = Gravity.CENTER
                bottomPadding = dp(8)
                alpha = 0.7f
                textColor = color(R.color.white)
                textSize = 16f
            }

            imageView(R.drawable.ic_preferences) {
                lparams(wrapContent, wrapContent) {
                    bottomMargin = dp(8)
                    gravity = Gravity.CENTER
                }
            }.click {
                presenter.openDictionary()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection happens here rather than in init, so presenter may be used only in code that
        // runs after attachment, such as the click lambdas.
        App.appContainer.component().inject(this)
        presenter.attachView(this)
        // attachView comes first so that anything init pushes back, such as updateWords, reaches
        // this view.
        presenter.init(lessonId)
        bindPageChangeListener()
    }

    private fun bindPageChangeListener() {
        if (pageListenerBound) return
        pageListenerBound = true
        viewPagerWords.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (autoSelectFirst && position == 0) {
                    presenter.recognizeSpeech((viewPagerWords.adapter as WordsPagerAdapter).getWord(position))
                    autoSelectFirst = false
                }
            }

            override fun onPageSelected(position: Int) {
                // The new position goes to the presenter before recognition starts for the word
                // shown there.
                presenter.goToPreviousWord(position)

                presenter.recognizeSpeech((viewPagerWords.adapter as WordsPagerAdapter).getWord(position))


                // Reaching the last page opens the learn dialog; for example, with 10 words that
                // is position 9.
                if (position == viewPagerWords.adapter!!.count - 1) {
                    presenter.showLearnDialog()
                }
            }
        })
    }

    /**
     * This can run on every visibility change, so presenter.onStart may be called several times
     * for one onStop on detach.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            presenter.onStart()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onStop()
    }

    override fun isFullScreen(): Boolean = true

    override fun shouldShowToolbar(): Boolean = true

    override fun updateProgress(count: Int, total: Int) {
        // The resource receives total first and then count, so updateProgress(3, 10) formats with
        // 10 and then 3.
        labelChosenWords.text = String.format(string(R.string.label_chosen_words), total, count)
    }

    override fun showSentence(level: String, topicsCount: Int) {
        with(labelLevelsAndThemes) {
            // Produces the level label, two spaces, the level, a comma and the topic plural, with
            // topicsCount used both as the plural quantity and as the format argument.
            text = string(R.string.label_level) + "  " + level + ", " + plural(R.plurals.lu_topics, topicsCount, topicsCount)
            // Each call sets a new click handler, which replaces the one from the previous call.
            click { presenter.openDictionary() }
        }
    }

    /**
     * Ends this screen by handing control to the callback owner.
     */
    override fun hideDialog() {
        callback.onFinished()
    }

    override fun showWord(word: Word) {
        pagerAdapter.addSelectedWord(word)
    }

    /**
     * The dialog cannot be dismissed without a choice; the negative button runs neutralAnswer, and
     * a third repeat button appears only when repeatAnswer is not null.
     */
    override fun showDialogNotEnoughWords(positiveAnswer: () -> Unit, repeatAnswer: (() -> Unit)?, neutralAnswer: () -> Unit) {
        alert(
            context,
            string(R.string.no_words_description),
            string(R.string.no_words_title)
        ) {
            positiveButton(string(R.string.choose_new)) {
                positiveAnswer.invoke()
            }
            negativeButton(string(R.string.cancel)) {
                neutralAnswer.invoke()
            }
            repeatAnswer?.let {
                neutralButton(string(R.string.repeat_one_more_time)) {
                    repeatAnswer.invoke()
                }
            }
            isCancelable = false
        }.show()
    }

    /**
     * Every call replaces the adapter with one built from the new lists. Its callbacks are learn,
     * unlearn and speak, in that order.
     */
    override fun updateWords(words: List<Word>, selectedWords: MutableList<Word>) {
        pagerAdapter = WordsPagerAdapter(words, { word ->
            presenter.learnWord(word) {
                // This advances only when the current page is not the last one. For example, with
                // a count of 5, currentItem 3 moves to 4 after 500 ms, but currentItem 4 gives 5
                // == 5 and shows the learn dialog instead.
                if (viewPagerWords.adapter!!.count != viewPagerWords.currentItem + 1) {
                    postDelayed({
                        viewPagerWords.currentItem = viewPagerWords.currentItem + 1
                        viewPagerWords.setCurrentItem(viewPagerWords.currentItem, true)
                        // Recognition is started here for the page that was just moved to, reading
                        // the word from the adapter at the new index.
                        presenter.recognizeSpeech((viewPagerWords.adapter as WordsPagerAdapter).getWord(viewPagerWords.currentItem))
                    }, 500)
                } else {
                    presenter.showLearnDialog()
                }
            }
        }, { word ->
            presenter.unlearnWord(word)
            (viewPagerWords.adapter as WordsPagerAdapter).removeSelectedWord(word)
        }, {
            presenter.recognizeSpeech(it)
        }, selectedWords)

        viewPagerWords.adapter = pagerAdapter
    }

    override fun getViewContext(): Context = viewContext()

    companion object
}
