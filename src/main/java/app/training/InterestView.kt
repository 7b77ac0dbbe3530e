/*
 * Builds a vertical onboarding panel: a title above a frame that stacks a topic list between two
 * shadow strips. Checkbox changes in the list go straight to the selector passed in by the caller.
 * Scroll callbacks fade out the top strip while the first item is fully shown, and the bottom
 * strip while the last one is; otherwise each strip stays opaque. Attaching to a window injects
 * the presenter and starts it, and setLevels fills the list and then starts a sync on the hosting
 * activity.
 */
package app.training

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import com.elmetor.App
import com.elmetor.R
import com.elmetor.presentation.main.MainActivity
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

class InterestView(ctx: Context, val selector: (Topic, Boolean) -> Unit)
    : _LinearLayout(ctx) {

    /**
     * Assigned by App.component.inject in onAttachedToWindow; reading it before then throws
     * because it is lateinit.
     */
    lateinit var presenter: TopicsPresenter

    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    private lateinit var topDivider: View
    private lateinit var themeView: ThemeRecyclerView
    private lateinit var bottomDivider: View

    init {
        orientation = VERTICAL
        backgroundColor = color(R.color.colorAccentBg)

        gravity = Gravity.CENTER_HORIZONTAL
        textView {
            textColor = color(R.color.white)
            textSize = 22f
            text = string(R.string.onboarding_interest_select)
            gravity = Gravity.CENTER
        }.lparams {
            bottomMargin = dip(16)
        }
        frameLayout {
            lparams(matchParent, matchParent) {
                gravity = Gravity.CENTER
            }

            topDivider = frameLayout {
                lparams(dip(256), dip(5)) {
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                }
                backgroundResource = R.drawable.shadow_subscription
                // Rotating the same shadow drawable by 180 degrees makes the top strip mirror the
                // bottom one.
                rotation = 180f
            }

            // Theme 0 applies no extra theme; the lambda forwards each topic and its new checked
            // state to selector.
            themeView = ankoView({ ThemeRecyclerView(it, { topic, boolean -> selector(topic, boolean) }) }, 0) {}
                    .lparams(matchParent, matchParent) {
                        gravity = Gravity.CENTER
                    }

            bottomDivider = frameLayout {
                lparams(dip(256), dip(5)) {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                backgroundResource = R.drawable.shadow_subscription
            }
        }

        setupScrollListeners()
    }

    private fun setupScrollListeners() {
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            if (themeView.scrollY == 0) {
                topDivider.alpha = 1f
                topDivider.animate().alpha(0f).start()
            } else {
                topDivider.alpha = 1f
            }

            val bottomLayout = themeView.getChildAt(0)
            val scrolled = bottomLayout.bottom - (themeView.height + themeView.scrollY)
            if (scrolled == 0) {
                bottomDivider.alpha = 1f
                bottomDivider.animate().alpha(0f).start()
            } else {
                bottomDivider.alpha = 1f
            }
        }

        themeView.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                val total = recyclerView?.layoutManager as LinearLayoutManager
                val itemCount = total.itemCount
                val firstCompletelyVisibleItemPosition =
                        total.findFirstCompletelyVisibleItemPosition()
                val lastCompletelyVisibleItemPosition =
                        total.findLastCompletelyVisibleItemPosition()

                // Alpha is reset to 1 before each fade, so a strip that has already faded starts
                // again from opaque; at the top of the list it then animates to invisible.
                if (firstCompletelyVisibleItemPosition == 0) {
                    topDivider.alpha = 1f
                    topDivider.animate().alpha(0f).start()
                } else {
                    topDivider.alpha = 1f
                }

                // With 10 items, a last fully visible position of 9 fades the bottom strip. With
                // no items the position is RecyclerView.NO_POSITION (-1), which equals itemCount -
                // 1 and also fades it.
                if (lastCompletelyVisibleItemPosition >= (itemCount - 1)) {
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

    /**
     * Injection must come before setView and onStart because presenter is only assigned by inject;
     * all three calls repeat on every attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.component.inject(this)
        presenter.setView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The listener removed here is the one built in setupScrollListeners, taken from
        // themeView's view tree observer.
        themeView.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
    }

    /**
     * Replaces the adapter's items, then casts the view's context to MainActivity to start a sync;
     * any other host fails with ClassCastException.
     */
    fun setLevels(levels: List<Topic>) {
        themeView.setThemes(levels)
        (themeView.viewContext() as MainActivity).startSync()
    }

}
