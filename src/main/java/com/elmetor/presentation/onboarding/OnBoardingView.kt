/*
 * Builds the full-screen onboarding screen in code with Anko. It stacks a top bar (back arrow,
 * circle page indicator, "next" label), a pager of onboarding pages and a language picker, and
 * shows either the picker or the pager. The presenter is injected when the view attaches to a
 * window and drives everything through the contract methods: showSelectLanguage and showPager swap
 * the visible part, and nextPage and prevPage move the pager. Bar clicks, language picks and page
 * callbacks all go back to the presenter. The adapter is wired to the pager and indicator only in
 * initPager, which showPager calls.
 */
package com.elmetor.presentation.onboarding

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView

import com.elmetor.App
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.onboarding.base.CustomCirclePageIndicator
import com.elmetor.presentation.onboarding.pages.adaptive_info.AdaptiveInfoView
import com.elmetor.presentation.onboarding.pages.gift.GiftView
import com.elmetor.presentation.onboarding.pages.info_learning.InfoLearningView
import com.elmetor.presentation.onboarding.pages.interest.InterestSelectView
import com.elmetor.presentation.onboarding.pages.methodics.MethodicsView
import com.elmetor.presentation.onboarding.pages.select_language.SelectLanguageView
import com.elmetor.presentation.onboarding.pages.select_level.SelectLevelView
import com.elmetor.presentation.onboarding.pages.short_test.ShortTestView
import com.elmetor.presentation.onboarding.pages.word_tips.WordTipView
import com.elmetor.util.HotViewPager
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.invisible
import com.elmetor.util.setCustomAnimation
import com.elmetor.util.show
import com.elmetor.util.string

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.include
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

import javax.inject.Inject

class OnBoardingView(ctx : Context) : _LinearLayout(ctx), ViewModifier, OnBoardingContract.View {
    /**
     * Created on first access, which here is initPager, so the eight page views are not built
     * while only the language picker is on screen.
     */
    private val adapter: OnBoardingAdapter by lazy { createAdapter() }

    /**
     * Set in onAttachedToWindow; every click handler and page callback reads it, so firing one
     * before attachment would throw UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: OnBoardingPresenter

    private lateinit var indicator: CustomCirclePageIndicator
    private lateinit var nextNavigation: TextView
    /**
     * Holds the whole top bar row, assigned from inside its own builder, so showNavigation and
     * hideNavigation toggle the bar as one unit.
     */
    private lateinit var navigation: View
    private lateinit var pager: HotViewPager

    private lateinit var selectLanguageView: SelectLanguageView

    init {
        orientation = LinearLayout.VERTICAL
        backgroundColor = color(R.color.colorAccentBg)

        linearLayout {
            gravity = Gravity.CENTER_VERTICAL
            lparams(matchParent, wrapContent) {
                topMargin = dip(8)
                marginStart = dip(8)
                marginEnd = dip(8)
            }

            // A fixed 64dp tap area around the 20dp arrow makes the back target larger than the
            // icon.
            linearLayout {
                lparams(dip(64), matchParent) {
                    padding = dip(8)
                }
                imageView {
                    lparams(dip(20), dip(20))
                    imageResource = R.drawable.ic_back
                }
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }.onClick { presenter.onClickPrevPage() }

            // Weight 1 lets the indicator fill whatever width is left between the back area and
            // the next label.
            indicator = include<CustomCirclePageIndicator>(R.layout.circle_indicator) {
                lparams(weight = 1f)
            }

            nextNavigation = textView {
                lparams(wrapContent, wrapContent) {
                    padding = dip(8)
                }
                textColor = color(R.color.white)
                textSize = 14f
                text = string(R.string.onboarding_panel_next)
                letterSpacing = 0.01f
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                onClick {
                    presenter.onClickNextPage()
                }
            }

            // The bar starts invisible and is shown later by the presenter or the page listener.
            invisible()

            navigation = this


        }

        // The 0 is the theme argument of ankoView, so no theme override is applied.
        pager = ankoView({ HotViewPager(it).apply { setCustomAnimation() } }, 0) {
            overScrollMode = View.OVER_SCROLL_NEVER

            lparams(matchParent, matchParent)
            topPadding = dip(8)
            bottomPadding = dip(8)
            clipToPadding = false
            // Swiping is off, so pages change only through nextPage or prevPage until the
            // presenter calls enableSwipe.
            swipeEnabled = false
            // Alpha is |(|position|) - 1|. A centered page (0) gets 1, a page halfway out (±0.5)
            // gets 0.5, and a neighbour just off screen (±1) gets 0, so pages cross-fade while
            // sliding.
            setPageTransformer(true, ViewPager.PageTransformer { page, position ->
                val normalizedposition = Math.abs(Math.abs(position) - 1);
                page!!.setAlpha(normalizedposition)
            })

            // The pager stays hidden until showPager.
            hide()
        }

        // The picker is added below the pager and forwards the chosen locale string to the
        // presenter.
        selectLanguageView = selectLanguage(adapter = { locale -> presenter.onSelectLanguage(locale)}) { }
    }

    override fun isFullScreen(): Boolean = true

    override fun isDefaultColors(): Boolean = false

    fun initPager() {
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                presenter.onPageSelected(adapter.getItemByPosition(position))
                // With the eight pages from createAdapter, positions 1 to 6 show the bar, and
                // position 0 (level select) and position 7 (short test) hide it.
                if (position in 1..(adapter.count - 2)) {
                    showNavigation()
                } else {
                    hideNavigation()
                }

                // On position 7 the next label is made invisible because no page follows it.
                if (position == adapter.count - 1) { // последняя страница
                    hideNextButton()
                } else {
                    showNextButton()
                }

                (adapter.getItemByPosition(position) as? AnimatedView)?.apply {
                    // Only pages that implement AnimatedView get checkLevel and then animateView,
                    // each time they are selected; the safe cast skips all other pages.
                    checkLevel()
                    animateView()
                }
            }
        })
        // Bound after the adapter is set, so the indicator can read the page count.
        indicator.setViewPager(pager)
    }

    private fun showNextButton() {
        nextNavigation.show()
    }

    private fun hideNextButton() {
        nextNavigation.invisible()
    }

    private fun ViewManager.selectLanguage(adapter: (String) -> Unit, init: SelectLanguageView.() -> Unit) : SelectLanguageView {
        return ankoView({ SelectLanguageView(it, adapter) }, 0, init)
    }

    /**
     * The pager is shown and wired before the picker is hidden.
     */
    override fun showPager() {
        pager.show()
        initPager()
        selectLanguageView.hide()

    }

    override fun showNavigation() {
        navigation.show()
    }

    override fun hideNavigation() {
        navigation.invisible()
    }

    override fun ctx(): Context {
        return getContext()
    }

    override fun enableSwipe() {
        pager.swipeEnabled = true
    }

    override fun nextPage() {
        // The change is posted to run after the current message. The index is bumped, then
        // setCurrentItem is called again with the same index and smooth scrolling. From page 2,
        // currentItem becomes 3 and then setCurrentItem(3, true) runs. ViewPager clamps the index
        // to the last page.
        post { pager.currentItem = pager.currentItem + 1
            pager.setCurrentItem(pager.currentItem, true)}

    }

    override fun prevPage() {
        // Mirrors nextPage. On page 0, ViewPager clamps the index to 0, so the pager stays put.
        post { pager.currentItem = pager.currentItem - 1
            pager.setCurrentItem(pager.currentItem, true)}
    }

    override fun changeLocalizationNavigation() {
        // Re-reads the string resource so the label picks up the newly selected language.
        nextNavigation.text = string(R.string.onboarding_panel_next)
    }

    /**
     * Assumes the view is hosted directly in MainActivity, since any other context makes the cast
     * throw. The local database is set up before sync starts.
     */
    override fun localizationSelected() {
        (context as MainActivity).initLocalDb()
        (context as MainActivity).startSync()
    }

    /**
     * The reverse of showPager, with the bar also hidden so it cannot be used over the picker.
     */
    override fun showSelectLanguage() {

        selectLanguageView.show()
        pager.hide()
        navigation.invisible()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection runs on every attach, and the presenter gets the view before onStart so its
        // first calls can reach this view.
        App.appComponent.inject(this)

        presenter.attachView(this as OnBoardingContract.View)
        presenter.onStart()
    }

    /**
     * List order fixes the pager positions, from 0 (SelectLevelView) through 7 (ShortTestView),
     * which the bar rules in initPager rely on.
     */
    private fun createAdapter(): OnBoardingAdapter {
        return OnBoardingAdapter(listOf<_LinearLayout>(
                SelectLevelView(context,
                        { presenter.onSelectLevel() },
                        { presenter.onClickSelectLevel() }),
                WordTipView(context),
                InfoLearningView(context),
                MethodicsView(context),
                AdaptiveInfoView(context),
                InterestSelectView(context, { theme, state -> presenter.onCheckTheme(theme, state) }),
                GiftView(context),
                ShortTestView(context, object : ShortTestView.Callback {
                    override fun onBeginClick() {
                        presenter.onBeginTest()
                    }
                })
        ))
    }
}
