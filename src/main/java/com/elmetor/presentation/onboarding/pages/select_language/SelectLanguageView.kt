/*
 * Builds an onboarding screen with a title, a fixed-height scrollable radio list of languages
 * framed by two shadow strips, and an Accept button that passes the checked button's text to the
 * selector callback. When the view is attached, it injects the presenter, attaches itself as the
 * presenter's view and calls onStart. The presenter fills the list through showLocaleList. A
 * scroll listener on the scroll view fades each shadow strip out when the list sits at that edge
 * and shows it again otherwise.
 */
package com.elmetor.presentation.onboarding.pages.select_language

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.domain.Language
import com.elmetor.util.color
import javax.inject.Inject
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.padding
import org.jetbrains.anko.radioButton
import org.jetbrains.anko.radioGroup
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class SelectLanguageView(context: Context,
                         private val selector: (String) -> Unit
) : _LinearLayout(context), SelectLanguageContract {

    private lateinit var scrollView: ScrollView
    private lateinit var radioGroup: RadioGroup
    /**
     * Kept in a field so the same listener instance can be unregistered and registered again in
     * onDetachedFromWindow.
     */
    private var listener: ViewTreeObserver.OnScrollChangedListener? = null
    private lateinit var topDivider: View
    private lateinit var bottomDivider: View

    /**
     * Set in onAttachedToWindow, so any use before the view is attached throws because the
     * property is still uninitialized.
     */
    @Inject
    lateinit var presenter: SelectLanguagePresenter

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        backgroundColor = color(R.color.colorAccentBg)

        textView {
            textColor = color(R.color.white)
            textSize = 22f
            text = "Choose your\n native language"
            gravity = Gravity.CENTER
            leftPadding = dip(32)
            rightPadding = dip(32)
        }.lparams {
            bottomMargin = dip(12)
        }

        frameLayout {
            lparams(matchParent, dip(326)) {
                gravity = Gravity.CENTER
            }

            // The strip is rotated 180 degrees so the same shadow drawable used by the bottom
            // strip points the other way.
            topDivider = frameLayout {

                lparams(dip(168), dip(5)) {
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                }

                backgroundResource = R.drawable.shadow_subscription
                rotation = 180f

            }

            scrollView = scrollView {
                overScrollMode = View.OVER_SCROLL_NEVER

                radioGroup = radioGroup {
                    lparams(matchParent, matchParent) {
                        gravity = Gravity.CENTER
                    }

                    gravity = Gravity.CENTER
                }

                viewTreeObserver.addOnScrollChangedListener {

                }
            }

            bottomDivider = frameLayout {

                lparams(dip(168), dip(5)) {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }

                backgroundResource = R.drawable.shadow_subscription

            }
        }

        button {
            lparams(dip(168), dip(48)) {
                margin = dip(16)
            }
            setAllCaps(false)
            text = "Accept"
            textSize = 16f
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white
            onClick {
                // RadioGroup gives a generated id to each added button that has none, so the
                // checked id resolves to one of the buttons built in showLocaleList.
                radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)
                        .let {
                            selector((it as RadioButton).text.toString())
                        }
            }
        }

        // Runs after the builder block, so scrollView and both dividers are already assigned.
        initScrollListener()
    }

    private fun initScrollListener() {
        listener = ViewTreeObserver.OnScrollChangedListener {

            //means we are at the top
            if (scrollView.scrollY == 0) {
                topDivider.alpha = 1f
                topDivider.animate()
                        .alpha(0f)
                        .start()
            } else {
                topDivider.alpha = 1f
            }

            //means we are at the bottom
            val diff = (scrollView.getChildAt(0).bottom - (scrollView.height + scrollView.scrollY))
            if (diff == 0) {
                bottomDivider.alpha = 1f
                bottomDivider.animate()
                        .alpha(0f)
                        .start()
            } else {
                bottomDivider.alpha = 1f
            }
        }
        scrollView.viewTreeObserver.addOnScrollChangedListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection must come before the presenter is touched on the next two lines.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnScrollChangedListener(listener)
        // Registered again on the detached scroll view so it is merged on the next attach.
        scrollView.viewTreeObserver.addOnScrollChangedListener(listener)
    }

    override fun showLocaleList(localesList: List<Language>) {
        // Clearing first makes a repeated call replace the list instead of appending to it.
        radioGroup.removeAllViews()
        var currentItem: RadioButton? = null
        localesList.forEach {
            radioGroup.radioButton {
                lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                    padding = dip(16)
                    rightPadding = dip(32)
                }
                text = it.text
                textSize = 16f
                setTextColor(ContextCompat.getColorStateList(context, R.color.language_selector_color))
                buttonDrawable = resources.getDrawable(R.drawable.selector_boarding)
            }.apply {
                // If several languages are marked current, currentItem ends up as the last of
                // them.
                isChecked = it.isCurrent
                if (it.isCurrent) {
                    currentItem = this
                }
            }
        }

        // Scroll so that the selected language sits in the upper third of the list
        currentItem?.let {
            // Posted because the new buttons have no layout yet, so their top is not known until
            // the next layout pass.
            scrollView.post {
                // With a height of 300 and a button top of 500, this scrolls to 400 and leaves the
                // button 100 pixels below the top edge. ScrollView clamps negative targets for
                // items near the start.
                scrollView.scrollTo(0, it.top - scrollView.height / 3)
            }
        }


    }
}
