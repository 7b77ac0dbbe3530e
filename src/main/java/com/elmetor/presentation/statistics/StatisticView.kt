/*
 * A scrolling statistics screen, built with Anko, that stacks four content blocks separated by
 * thin two-tone divider lines and serves as the presenter's view. The presenter pushes data into
 * each block through the show methods, and taps in the first block are sent back to it. A
 * view-tree scroll listener watches the first three blocks and starts each one's animation once
 * enough of it is visible. Attaching injects the presenter, binds it and starts it; detaching
 * unregisters the listener and stops the presenter.
 */
package com.elmetor.presentation.statistics

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.ViewTreeObserver
import com.elmetor.App
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.statistics.progress_days.DayProgress
import com.elmetor.presentation.statistics.views.blocks.FirstBlock
import com.elmetor.presentation.statistics.views.blocks.FirstBlockCallback
import com.elmetor.presentation.statistics.views.blocks.FourBlock
import com.elmetor.presentation.statistics.views.blocks.SecondBlock
import com.elmetor.presentation.statistics.views.blocks.ThirdBlock
import com.elmetor.util.color
import javax.inject.Inject
import org.jetbrains.anko._ScrollView
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class StatisticView(context: Context): _ScrollView(context), ViewModifier, StatisticContract.View {

    private lateinit var firstBlock: FirstBlock
    private lateinit var secondBlock: SecondBlock
    private lateinit var thirdBlock: ThirdBlock
    private lateinit var fourBlock: FourBlock

    private var listener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Scratch rectangle shared by the scroll listener; each block check overwrites it with that
     * block's visible area before its height is read.
     */
    val scrollBounds: Rect

    init {
        isFillViewport = true
        verticalLayout {
            gravity = Gravity.CENTER
            backgroundColor = color(R.color.grayBg)

            firstBlock = ankoView({
                // These callbacks reach the presenter, which is only set in onAttachedToWindow, so
                // they rely on the view being attached before a tap arrives.
                FirstBlock(it, object : FirstBlockCallback {
                    override fun onClickTraining() {
                        presenter.onClickTraining()
                    }

                    override fun onClickProblemTips() {
                        presenter.onClickProblemTips()
                    }
                })
            }, theme = 0) {}

            // Divider line: the background is applied from the layout params block
            frameLayout {
                lparams(width = matchParent, height = dip(1)) {
                    backgroundColor = color(R.color.dividerGray)
                }
            }

            frameLayout {
                lparams(width = matchParent, height = dip(1)) { backgroundColor = color(R.color.white) }
            }

            secondBlock = ankoView({ SecondBlock(it) }, theme = 0) {}

            // Second divider pair: a dark line over a white line, both inset 32dp from each side.
            verticalLayout {
                lparams(width = matchParent, height = wrapContent) {
                    marginEnd = dip(32)
                    marginStart = dip(32)
                }
                backgroundColor = color(R.color.grayBg)

                frameLayout {
                    lparams(width = matchParent, height = dip(1))
                    backgroundColor = color(R.color.dividerGray)
                }

                frameLayout {
                    lparams(width = matchParent, height = dip(1))
                    backgroundColor = color(R.color.white)
                }
            }

            // Wraps the third block with 16dp of padding on the top, left and right.
            verticalLayout {
                lparams(width = matchParent, height = wrapContent) {
                    topPadding = dip(16)
                    leftPadding = dip(16)
                    rightPadding = dip(16)
                    gravity = Gravity.CENTER
                }

                thirdBlock = ankoView({ ThirdBlock(it) }, theme = 0) {}
            }

            verticalLayout {
                lparams(width = matchParent, height = wrapContent) {
                    marginEnd = dip(32)
                    marginStart = dip(32)
                }

                frameLayout {
                    lparams(width = matchParent, height = dip(1))
                    backgroundColor = color(R.color.dividerGray)
                }

                frameLayout {
                    lparams(width = matchParent, height = dip(1))
                    backgroundColor = color(R.color.white)
                }
            }

            fourBlock = ankoView({ FourBlock(it) }, theme = 0) {}

        }

        // The listener is created before scrollBounds is assigned; this works because the lambda
        // only reads scrollBounds when a scroll happens, after construction has finished.
        initScrollListener()
        scrollBounds = Rect()
    }

    private fun initScrollListener() {
        listener = ViewTreeObserver.OnScrollChangedListener {
            // The hit rect written here is replaced by the getLocalVisibleRect calls below before
            // any height is compared.
            getHitRect(scrollBounds)

            // A block is animated once at least half of it is visible
            if (!firstBlock.animated) {
                // getLocalVisibleRect returns false when no part of the block is on screen; in
                // that case nothing happens and nothing is logged. Example: with a block height of
                // 401, half is 200 by integer division, so a visible height of 250 animates the
                // block and 150 logs instead.
                if (firstBlock.getLocalVisibleRect(scrollBounds)) {
                    if (firstBlock.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= firstBlock.height / 2)
                        firstBlock.animateBlock()
                    else
                        Log.i("SCROLL", "showing rect first is small")
                }
            }
            // Blocks whose animated flag is already true are skipped. fourBlock is not watched
            // here; its animation depends only on the showAnimation argument of showFourBlock.
            if (!secondBlock.animated) {
                if (secondBlock.getLocalVisibleRect(scrollBounds)) {
                    if (secondBlock.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= secondBlock.height / 2)
                        secondBlock.animateBlock()
                    else
                        Log.i("SCROLL", "showing rect second is small")
                }
            }
            if (!thirdBlock.animated) {
                if (thirdBlock.getLocalVisibleRect(scrollBounds)) {
                    if (thirdBlock.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= thirdBlock.height / 2)
                        thirdBlock.animateBlock()
                    else
                        Log.i("SCROLL", "showing rect third is small")
                }
            }
        }

        // Registered once at construction; onAttachedToWindow registers it again.
        viewTreeObserver.addOnScrollChangedListener(listener)
    }

    /**
     * Set by injection in onAttachedToWindow; any access before the first attach throws because
     * the property is lateinit.
     */
    @Inject lateinit var presenter: StatisticPresenter

    /**
     * Each show method passes the presenter's data and animation flag straight to the matching
     * block.
     */
    override fun showEmptySecondBlock() {
        secondBlock.showEmpty()
    }

    override fun showEmptyThirdBlock() {
        thirdBlock.showEmpty()
    }

    override fun showFourBlock(list: List<DayProgress>, showAnimation: Boolean) {
        fourBlock.init(list, showAnimation)
    }

    override fun showThirdBlock(modelThirdBlock: ModelThirdBlock, showAnimation: Boolean) {
        thirdBlock.init(modelThirdBlock, showAnimation)
    }

    override fun showSecondBlock(model: ModelSecondBlock, showAnimation: Boolean) {
        secondBlock.init(model, showAnimation)
    }

    override fun showFirstBlock(modelFirstBlock: ModelFirstBlock, showAnimation: Boolean) {
        firstBlock.init(modelFirstBlock, showAnimation)
    }

    override fun ctx(): Context = context

    override fun isFullScreen() = false
    override fun isDefaultColors() = true

    /**
     * The cast succeeds only when the hosting context is MainActivity; any other context throws
     * ClassCastException.
     */
    override fun selectTaskTab() {
        (context as MainActivity).selectTaskTab()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection must come first, because attachView and onStart use the lateinit presenter.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
        listener?.let {
            // Removing the listener before adding it keeps it registered a single time, even on
            // the first attach, when the constructor has already added it.
            viewTreeObserver.removeOnScrollChangedListener(it)
            viewTreeObserver.addOnScrollChangedListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is removed here and registered again in onAttachedToWindow.
        listener?.let {
            viewTreeObserver.removeOnScrollChangedListener(it)
        }
        // The presenter is stopped but not detached; the next attach calls attachView and onStart
        // again.
        presenter.onStop()
    }


}
