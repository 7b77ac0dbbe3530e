/*
 * Builds, with Anko, a vertical onboarding screen: a title, then an InterestView list framed by
 * two shadow strips that fade out when the list reaches its top or bottom end. Each selection
 * change in the list is passed unchanged to the caller's selector lambda. On attach, the view
 * injects its presenter, attaches itself and calls onStart. showInterestList fills the list and
 * asks the hosting MainActivity to start syncing.
 */
package com.elmetor.presentation.onboarding.pages.interest

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.view.ViewTreeObserver
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.db.Topic
import com.elmetor.presentation.main.MainActivity
import com.elmetor.util.color
import com.elmetor.util.ctx
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import javax.inject.Inject

/**
 * selector receives each topic and its new boolean state from the list.
 */
class InterestSelectView(ctx: Context, val selector: (Topic, Boolean) -> Unit)
    : _LinearLayout(ctx), InteresetContract.View {

    /**
     * Assigned only by injection in onAttachedToWindow, so reading it before the view is attached
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: InterestPresenter

    /**
     * Held so that onDetachedFromWindow can pass the same instance to
     * removeOnScrollChangedListener.
     */
    private var listener: ViewTreeObserver.OnScrollChangedListener? = null

    private lateinit var bottomDivider: View
    private lateinit var topDivider: View
    private lateinit var themeView: InterestView

    init {
        orientation = VERTICAL
        backgroundColor = color(R.color.colorAccentBg)
        gravity = Gravity.CENTER_HORIZONTAL

        textView {
            textColor = color(R.color.white)
            textSize = 22f
            text = string(R.string.onboarding_interest_select)
            gravity = Gravity.CENTER
        }.lparams { bottomMargin = dip(16) }

        //list
        frameLayout {
            lparams(matchParent, matchParent) { gravity = Gravity.CENTER }
            // Uses the same shadow drawable as the bottom strip, turned 180 degrees so its shadow
            // faces the other way.
            topDivider = frameLayout {
                lparams(dip(256), dip(5)) { gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP }
                setBackgroundResource(R.drawable.shadow_subscription)
                rotation = 180f
            }

            themeView = themeView { topic, state -> selector(topic, state) }
                    .lparams(matchParent, matchParent) { gravity = Gravity.CENTER }

            bottomDivider = frameLayout {
                lparams(dip(256), dip(5)) { gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM }
                setBackgroundResource(R.drawable.shadow_subscription)
            }
        }

        // Must run after themeView and both dividers are assigned, because the listeners read
        // these lateinit fields.
        initScrollListener()

    }

    private fun initScrollListener() {
        listener = ViewTreeObserver.OnScrollChangedListener {
            if (themeView.scrollY == 0) {
                topDivider.alpha = 1f
                topDivider.animate().alpha(0f).start()
            } else {
                topDivider.alpha = 1f
            }
            // Example: a child bottom of 800 with height 500 and scrollY 300 gives 0, meaning the
            // bottom end is reached.
            val diff = themeView.getChildAt(0).bottom - (themeView.height + themeView.scrollY)
            if (diff == 0) {
                bottomDivider.alpha = 1f
                bottomDivider.animate().alpha(0f).start()
            } else {
                bottomDivider.alpha = 1f
            }
        }

        themeView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // Throws if recyclerView is null or its layout manager is not a
                // LinearLayoutManager.
                val manager = recyclerView?.layoutManager as LinearLayoutManager
                val itemCount = manager.itemCount
                val firstVisiblePosition = manager.findFirstCompletelyVisibleItemPosition()
                val lastVisiblePosition = manager.findLastCompletelyVisibleItemPosition()

                // When item 0 is fully visible, the top shadow is reset to opaque and animated to
                // transparent; otherwise it stays fully opaque.
                if (firstVisiblePosition == 0) {
                    topDivider.alpha = 1f
                    topDivider.animate().alpha(0f).start()
                } else {
                    topDivider.alpha = 1f
                }
                // With 10 items, last index 9 gives 9 >= 9, so the bottom shadow fades. An empty
                // list gives -1 (NO_POSITION) >= -1, which also fades it.
                if (lastVisiblePosition >= (itemCount - 1)) {
                    bottomDivider.alpha = 1f
                    bottomDivider.animate().alpha(0f).start()
                } else {
                    bottomDivider.alpha = 1f
                }
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection happens here, so the presenter is usable only after the view is attached.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        themeView.viewTreeObserver.removeOnScrollChangedListener(listener)
    }

    override fun showInterestList(levels: List<Topic>) {
        themeView.setThemes(levels)
        // The view's context must be a MainActivity, or the cast throws ClassCastException.
        themeView.ctx.let { it as MainActivity}
                .startSync()
    }
}

// Anko DSL builders for InterestView
inline fun ViewManager.themeView(theme: Int = 0, noinline callback: (Topic, Boolean) -> Unit): InterestView =
        ankoView({ InterestView(it, callback) }, theme) {}

/**
 * Same as the builder above, but also runs init on the new InterestView.
 */
inline fun ViewManager.themeView(theme: Int = 0, noinline callback: (Topic, Boolean) -> Unit,
                                 init: InterestView.() -> Unit): InterestView =
        ankoView({ InterestView(it, callback) }, theme) { init() }
