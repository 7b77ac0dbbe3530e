/*
 * Builds the onboarding screen in code as a vertical column: a top bar (back button, page
 * indicator, "next" label), a pager of onboarding pages that starts hidden, and a language
 * selection view below it. The injected presenter drives the screen through the contract
 * callbacks. It is injected, attached and started in onAttachedToWindow, so it exists only after
 * the view joins a window. showContent reveals the pager, wires its adapter and page listener, and
 * removes the language view. Each page change then toggles the top bar and the next label and
 * notifies the page.
 */
package app.training

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.elmetor.App
import com.elmetor.R
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.onboarding.base.CustomCirclePageIndicator

import javax.inject.Inject

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.include
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.sdk25.listeners.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class OnBoardingView(ctx: Context) : _LinearLayout(ctx), FullScreenView, StartContract.View {
    override val viewContext: Context
        get() = context

    @Inject
    lateinit var presenter: StartPresenter

    /**
     * Built on first access, which is in setupPager. Its pages forward their actions to the
     * presenter, so it must not be touched before injection.
     */
    private val adapter by lazy { createAdapter() }
    private var indicatorContainer: View
    private lateinit var indicator: CustomCirclePageIndicator
    private var pager: SwipeLockedPager
    private lateinit var nextNavigation: TextView
    private var finalPage: LanguageView

    init {
        // Orientation
        orientation = LinearLayout.VERTICAL

        // Background
        backgroundColor = color(R.color.colorAccentBg)

        // Top bar with back button, page indicator and next button
        indicatorContainer = linearLayout {
            gravity = Gravity.CENTER_VERTICAL
            lparams(matchParent, wrapContent) {
                topMargin = dip(8)
                marginStart = dip(8)
                marginEnd = dip(8)
            }
            // Fixed 64dp-wide back area; tapping anywhere in it calls presenter.showLoginScreen.
            linearLayout {
                lparams(dip(64), matchParent) {
                    horizontalPadding = dip(8)
                }

                imageView {
                    lparams(dip(20), dip(20))
                    imageResource = R.drawable.ic_back
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
                onClick { presenter.showLoginScreen() }
            }

            // Weight 1 makes the indicator take all width left between the back area and the next
            // label.
            indicator = include<CustomCirclePageIndicator>(R.layout.circle_indicator) {
                lparams(weight = 1f)
            }

            nextNavigation = textView {
                lparams(wrapContent, wrapContent) {
                    horizontalPadding = dip(8)
                }
                textColor = color(R.color.white)
                textSize = 14f
                text = getString(R.string.onboarding_panel_next)
                letterSpacing = 0.01f
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                onClick { presenter.onCloseClicked() }
            }
            // The bar starts visible; onPageSelected and showOnboarding toggle it later.
            show()
        }
        // Pager
        pager = ankoView({ SwipeLockedPager(it).apply { applyDefaults() } }, theme = 0) {
            overScrollMode = View.OVER_SCROLL_NEVER
            lparams(matchParent, matchParent)
            leftPadding = dip(8)
            rightPadding = dip(8)
            clipToPadding = false
            // Users cannot swipe until showTopicsLoaded enables it; until then pages change only
            // through setCurrentItem calls.
            setSwipeEnabled(false)
            setPageTransformer(true, FadePageTransformer)
            // Stays removed from layout until showContent shows it.
            gone()
        }
        // Language selection
        val onLanguageSelect: (String) -> Unit = { presenter.changeLanguage(it) }
        // Added last, so it takes the space under the bar while the pager is gone; each picked
        // language goes to presenter.changeLanguage.
        finalPage = ankoView({ LanguageView(it, onLanguageSelect) }, theme = 0) {}
    }

    override fun isFullScreen() = true

    override fun shouldShowToolbar() = false

    /**
     * Binds the indicator to the pager only after the adapter is set, so the indicator sees the
     * pages.
     */
    fun setupPager() {
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Reports the newly selected page view to the presenter; the view may be null, as
                // the check below allows.
                presenter.trackViewClick(adapter.getView(position))
                // With count n the top bar shows only at positions 0 and n-1; e.g. if n is 8,
                // positions 1 to 6 hide it.
                if (position >= 1 && position != adapter.count - 1) {
                    hideIndicator()
                } else {
                    showIndicator()
                }
                if (position == adapter.count - 1) {
                    showNextNavigation()
                } else {
                    hideNextNavigation()
                }
                val v = adapter.getView(position)
                // Both callbacks fire on every selection, whatever the swipe direction.
                if (v != null && v is PageNavigationListener) {
                    v.onNextPage()
                    v.onPreviousPage()
                }
            }
        })
        indicator.setViewPager(pager)
    }

    private fun hideNextNavigation() {
        nextNavigation.hide()
    }

    private fun showNextNavigation() {
        nextNavigation.show()
    }

    override fun showContent() {
        pager.show()
        setupPager()
        finalPage.gone()
    }

    fun hideIndicator() {
        indicatorContainer.hide()
    }

    fun showIndicator() {
        indicatorContainer.show()
    }

    override fun showTopicsLoaded() {
        pager.setSwipeEnabled(true)
    }

    override fun showError() {
        // Posted so the page move runs on a later pass of the UI thread; it moves one page
        // forward.
        post {
            pager.currentItem++
            pager.setCurrentItem(pager.currentItem, true)
        }
    }

    override fun showLoginScreen() {
        post {
            // Moves one page back; at position 0 the target is -1, which ViewPager clamps to 0.
            pager.currentItem--
            pager.setCurrentItem(pager.currentItem, true)
        }
    }

    override fun showMainScreen() {
        nextNavigation.text = getString(R.string.onboarding_panel_next)
    }

    /**
     * Assumes the host context is MainActivity; any other context throws ClassCastException.
     */
    override fun showLanguageChanged() {
        (context as MainActivity).onLanguageChanged()
        (context as MainActivity).startSync()
    }

    /**
     * Shows the top bar without pages, leaving the pager gone.
     */
    override fun showOnboarding() {
        finalPage.hide()
        pager.gone()
        indicatorContainer.show()
    }

    /**
     * Each attach injects the presenter again and calls onStart again; before the first attach the
     * lateinit presenter is unset.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    /**
     * List order fixes pager positions: LevelSelectView is position 0 and ChooseWordView is last.
     * LevelSelectView gets the finish handler first and the retry handler as its trailing lambda.
     */
    private fun createAdapter(): OnBoardingAdapter {
        val views = listOf<_LinearLayout>(
            LevelSelectView(context, {
                presenter.onFinishClicked()
            }) {
                presenter.onRetryClicked()
            },
            WordTipsView(context),
            LearningInfoView(context),
            MethodicsView(context),
            AdaptiveInfoView(context),
            InterestView(context) { theme, isChecked ->
                presenter.selectTopic(theme, isChecked)
            },
            GiftView(context),
            ChooseWordView(context, object : ChooseWordView.ChooseWordViewListener {
                // Choosing a word on the final page tells the presenter the tutorial is done.
                override fun onChoose() {
                    presenter.onTutorialCompleted()
                }
            })
        )
        return OnBoardingAdapter(views)
    }
}
