/*
 * Builds a vertical feed of four statistic views separated by two-line dividers and acts as the
 * FeedView its presenter drives. Attaching to a window injects dependencies, attaches this view to
 * the presenter and starts loading; detaching stops it. A scroll listener starts the animation of
 * each of the first three blocks once at least half of its height is visible. Button clicks in the
 * first block are forwarded to the presenter.
 */
package app.training

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.ViewTreeObserver
import com.elmetor.App
import com.elmetor.R
import com.elmetor.presentation.main.MainActivity
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import app.training.bzu

class FeedScreen(context: Context) : BaseView(context), FullScreenView, FeedContract.FeedView {

    override fun isFullScreen() = false

    override fun shouldShowToolbar() = true

    /**
     * Reused for every scroll event: filled by getHitRect, then overwritten by each
     * getLocalVisibleRect call with the visible part of a block in that block's own coordinates.
     */
    val scrollBounds = Rect()
    lateinit var presenter: FeedPresenter

    private lateinit var firstBlock: TrainingBlockView
    private lateinit var secondBlock: StatisticsSummaryView
    private lateinit var thirdBlock: StatisticsSpeedView
    private lateinit var fourBlock : TempoStatisticsView
    /**
     * Kept so the same listener instance can be removed on detach and re-added on attach.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    init {

        isFillViewport = true
        verticalLayout {
            gravity = Gravity.CENTER
            backgroundColor = ViewUtils.color(this, R.color.grayBg)
            // The training click starts a training step; the problem-words click opens the
            // how-it-works screen through the presenter.
            val trainingListener = object : TrainingBlockListener {
                override fun onTrainingClick() {
                    presenter.startTraining()
                }

                override fun onProblemWordsClick() {
                    presenter.openNextScreen()
                }
            }
            // Blocks are assigned during construction, so the scroll listener and the show methods
            // can use them once init ends.
            firstBlock = ankoView({ TrainingBlockView(it, trainingListener) }, 0) {}

            // Each pair of 1dp frames, a dividerGray line above a white one, draws one divider
            // between blocks.
            frameLayout {
                lparams(width = matchParent, height = dip(1)) {
                    backgroundColor = ViewUtils.color(this@frameLayout, R.color.dividerGray)
                }
            }
            frameLayout {
                lparams(width = matchParent, height = dip(1)) {
                    backgroundColor = ViewUtils.color(this@frameLayout, R.color.white)
                }
            }
            secondBlock = ankoView({ StatisticsSummaryView(it) }, 0) {}
            verticalLayout {
                lparams(width = matchParent, height = wrapContent) {
                    marginEnd = dip(32)
                    marginStart = dip(32)
                }
                backgroundColor = ViewUtils.color(this, R.color.grayBg)

                frameLayout {
                    lparams(width = matchParent, height = dip(1))
                    backgroundColor = ViewUtils.color(this, R.color.dividerGray)
                }
                frameLayout {
                    lparams(width = matchParent, height = dip(1))
                    backgroundColor = ViewUtils.color(this, R.color.white)
                }
            }
            verticalLayout {
                lparams(width = matchParent, height = wrapContent) {
                    // 16dp paddings on the container of the speed block
                    bzu.z(this@verticalLayout, dip(16))
                    bzu.y(this@verticalLayout, dip(16))
                    bzu.A(this@verticalLayout, dip(16))
                    gravity = Gravity.CENTER
                }
                thirdBlock = ankoView({ StatisticsSpeedView(it) }, 0) {}
            }
            verticalLayout {
                lparams(width = matchParent, height = wrapContent) {
                    marginEnd = dip(32)
                    marginStart = dip(32)
                }
                frameLayout {
                    lparams(width = matchParent, height = dip(1))
                    backgroundColor = ViewUtils.color(this, R.color.dividerGray)
                }
                frameLayout {
                    lparams(width = matchParent, height = dip(1))
                    backgroundColor = ViewUtils.color(this, R.color.white)
                }
            }
            fourBlock = ankoView({ TempoStatisticsView(it) }, 0) {}
        }
        // Added once at construction; onDetachedFromWindow removes it and onAttachedToWindow adds it
        // again.
        addScrollListener()


    }

    private fun addScrollListener() {
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            getHitRect(scrollBounds)
            // A block is checked only while animated is false and some part of it is on screen;
            // getLocalVisibleRect returns false when none is.
            if (!firstBlock.animated && firstBlock.getLocalVisibleRect(scrollBounds)) {
                // The threshold is half the block height, integer-divided: for a 301px block, 150
                // visible rows start the animation and 149 only log.
                if (firstBlock.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= firstBlock.height.div(2)) {
                    firstBlock.startAnimation()
                } else {
                    Log.i("SCROLL", "showing rect first is small")
                }
            }
            if (!secondBlock.animated && secondBlock.getLocalVisibleRect(scrollBounds)) {
                if (secondBlock.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= secondBlock.height.div(2)) {
                    secondBlock.startAnimation()
                } else {
                    Log.i("SCROLL", "showing rect second is small")
                }
            }
            // fourBlock is not examined by this listener; only the first three blocks are.
            if (!thirdBlock.animated && thirdBlock.getLocalVisibleRect(scrollBounds)) {
                if (thirdBlock.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= thirdBlock.height.div(2)) {
                    thirdBlock.startAnimation()
                } else {
                    Log.i("SCROLL", "showing rect third is small")
                }
            }
        }
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun showFourthBlock(list: List<DayProgress>, animate: Boolean) {
        fourBlock.bindDays(list,animate)
    }

    override fun showThirdBlock(model: ModelThirdBlock, animate: Boolean) {
        thirdBlock.bindModel(model,animate)
    }


    override fun showSecondBlock(model: StatisticsModel, animate: Boolean) {
        secondBlock.bindModel(model,animate)
    }

    override fun showFirstBlock(block: TrainingBlockModel, animate: Boolean) {
        firstBlock.bindBlock(block,animate)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection happens before presenter is touched; reading the lateinit presenter while
        // unset throws.
        App.component.inject(this)
        // Removing before adding keeps a single registration, since on the first attach the
        // listener is already registered from init.
        scrollChangedListener?.let {
            viewTreeObserver.removeOnScrollChangedListener(it)
            viewTreeObserver.addOnScrollChangedListener(it)
        }
        presenter.attachView(this)
        // Every attach restarts loading, so the blocks are rebound each time the screen returns to
        // a window.
        presenter.onStart()
    }

    /**
     * Assumes context is a MainActivity; any other context makes the cast throw
     * ClassCastException.
     */
    override fun hideLoading() {
        (context as MainActivity).selectTasksTab()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollChangedListener?.let {
            viewTreeObserver.removeOnScrollChangedListener(it)
        }
        // Clears the presenter's subscriptions so results arriving after detach are not delivered
        // to this view.
        presenter.onStop()
    }

    override fun getContext5(): Context {
        return context
    }

}
