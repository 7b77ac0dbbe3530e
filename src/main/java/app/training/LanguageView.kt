/*
 * Builds a vertical screen with a title, a 326dp frame holding a scrollable radio list between two
 * shadow dividers, and an Accept button that hands the checked button's text to selector. When
 * attached, the view injects its presenter, registers itself with it and calls onStart.
 * populateLanguages fills the list from LanguageItem entries and scrolls the selected one into
 * view. One scroll listener, created in init and re-registered on attach, fades each divider when
 * the list sits at that edge.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import com.elmetor.App
import com.elmetor.R
import org.jetbrains.anko.*

class LanguageView(
    context: Context,
    private val selector: (String) -> Unit
) : _LinearLayout(context) {

    // Assigned inside the init builder blocks, so they are set before the scroll listener or
    // populateLanguages reads them.
    private lateinit var scrollView: ScrollView
    private lateinit var radioGroup: RadioGroup
    private lateinit var bottomDivider: View
    private lateinit var topDivider: View
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    // Filled by App.component().inject(this) in onAttachedToWindow, so reading it before the first
    // attach throws UninitializedPropertyAccessException.
    lateinit var presenter: MethodicsPresenter

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = getColorCompat(R.color.colorAccentBg)

        textView {
            textColor = getColorCompat(R.color.white)
            textSize = 22f
            text = "Choose your\n native language"
            gravity = Gravity.CENTER
            leftPadding = dip(32)
            rightPadding = dip(32)
        }.lparams {
            bottomMargin = dip(12)
        }

        // The list scrolls inside this fixed-height frame, and the two dividers are stacked at its
        // top and bottom edges.
        frameLayout {
            lparams(
                width = matchParent,
                height = dip(326),
                init = ViewCenterGravity
            )

            topDivider = frameLayout {
                lparams(
                    width = dip(168),
                    height = dip(5),
                    init = ViewTopCenterGravity
                )

                backgroundResource = R.drawable.shadow_subscription

                // Both dividers use the same shadow drawable, so turning this one 180 degrees
                // makes it face the opposite way from the bottom one.
                rotation = 180f
            }

            scrollView = scrollView {
                overScrollMode = View.OVER_SCROLL_NEVER

                radioGroup = radioGroup {
                    lparams(
                        width = matchParent,
                        height = matchParent,
                        init = RadioGroupCenterGravity
                    )

                    gravity = Gravity.CENTER
                }

                viewTreeObserver.addOnScrollChangedListener(EmptyScrollListener)
            }

            bottomDivider = frameLayout {
                lparams(
                    width = dip(168),
                    height = dip(5),
                    init = ViewBottomCenterGravity
                )

                backgroundResource = R.drawable.shadow_subscription
            }
        }

        button {
            lparams(
                width = dip(168),
                height = dip(48)
            ) {
                margin = dip(16)
            }

            isAllCaps = false
            text = "Accept"
            textSize = 16f

            textColor = getColorCompat(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white

            onClick {
                // With nothing checked, checkedRadioButtonId is -1, findViewById finds no view,
                // and the click returns without calling selector.
                val checked = radioGroup.findViewById(radioGroup.checkedRadioButtonId) as? RadioButton ?: return@onClick
                selector(checked.text.toString())
            }
        }
        setupScrollListeners()
    }

    // Fades a divider out once the list is scrolled to its top or bottom edge.
    private fun setupScrollListeners() {
        scrollListener = ViewTreeObserver.OnScrollChangedListener {
            // Each scroll event at scrollY 0 resets the top divider to full alpha and restarts the
            // fade. Any other position shows the divider fully.
            if (0 == scrollView.scrollY)
            {
                topDivider.alpha = 1f
                topDivider.animate().alpha(0f).start()
            }
            else {
                topDivider.alpha = 1f
            }

            // This is the distance from the visible bottom to the content bottom. With a content
            // bottom of 900, a height of 326 and a scrollY of 574, it is 0, so the list sits at
            // its end.
            val diff: Int = scrollView.getChildAt(0).bottom - (scrollView.height + scrollView.scrollY)
            if (diff == 0) {

                bottomDivider.alpha = 1f
                bottomDivider.animate().alpha(0f).start()

            }
            else {
                bottomDivider.alpha = 1f
            }
        }
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.component().inject(this)
        presenter.setView(this)
        presenter.onStart()
        // Removing before adding keeps a single registration, since init already added the
        // listener and the view can be attached more than once.
        scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // scrollView is already detached here, so the listener is removed from this view's observer.
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    fun populateLanguages(localesList: List<LanguageItem>) {
        // Rebuilds the list from scratch, so a repeat call replaces the earlier buttons instead of
        // appending to them.
        radioGroup.removeAllViews()
        var selectedRadio: RadioButton? = null
        for((i, item) in localesList.withIndex()) {
            val radiobutton = radioGroup.radioButton {
                lparams(
                    width = wrapContent,
                    height = wrapContent
                ) {
                    gravity = Gravity.CENTER
                    verticalPadding = dip(16)
                    rightPadding = dip(32)
                }

                text = item.text
                textSize = 16f

                setTextColor(ContextCompat.getColor(context, R.color.language_selector_color))
                setButtonDrawable(resources.getDrawable(R.drawable.selector_boarding))
            }
            // The button is checked only after it joins the group, so the group unchecks any
            // earlier checked button. If several items are selected, the last one stays checked
            // and becomes selectedRadio.
            radiobutton.isChecked = item.isSelected
            selectedRadio = if (item.isSelected) radiobutton else selectedRadio
        }
        // Posted to run after layout, once it.top and the height are known. It places the selected
        // button a third of the way down: a top of 800 and a height of 900 give a scroll to 500.
        selectedRadio?.let { scrollView.post {
            scrollView.scrollTo(0, it.top - scrollView.height / 3)
        } }
    }

    // These are reusable lparams initializers that only set gravity, passed through init in the
    // layout above.
    private object ViewCenterGravity : (FrameLayout.LayoutParams) -> Unit {
        override fun invoke(it: FrameLayout.LayoutParams) {
            it.gravity = Gravity.CENTER
        }
    }

    private object ViewTopCenterGravity : (FrameLayout.LayoutParams) -> Unit {
        override fun invoke(it: FrameLayout.LayoutParams) {
            it.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
    }

    private object RadioGroupCenterGravity : (RadioGroup.LayoutParams) -> Unit {
        override fun invoke(it: RadioGroup.LayoutParams) {
            it.gravity = Gravity.CENTER
        }
    }

    private object ViewBottomCenterGravity : (FrameLayout.LayoutParams) -> Unit {
        override fun invoke(it: FrameLayout.LayoutParams) {
            it.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
    }

    // This listener does nothing; init registers it on the scroll view's observer.
    private object EmptyScrollListener : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {}
    }
}
