/*
 * Builds the preferences screen in code with the Anko DSL and serves as the view side of the
 * preferences contract. The init block resolves a selectable background from the theme, adds a
 * loading indicator, and adds a scroll view whose content is a vertical list of rows; each row's
 * click handler calls a method on PreferencesPresenter. The presenter is injected and attached in
 * onAttachedToWindow, started whenever the window becomes visible, and stopped on detach. It then
 * drives the screen through the contract methods, switching between loading and content and
 * changing the subscription header. The header reuses one image, one counter label and one button
 * for every subscription state, so each state method resets the fields it needs.
 */
package com.elmetor.presentation.preferences

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.ctx
import com.elmetor.util.hide
import com.elmetor.util.plurals
import com.elmetor.util.show
import com.elmetor.util.string
import com.elmetor.util.writeEmailToSupport
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.alignParentEnd
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentStart
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.below
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.include
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onCheckedChange
import org.jetbrains.anko.onClick
import org.jetbrains.anko.radioButton
import org.jetbrains.anko.radioGroup
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.switch
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import javax.inject.Inject
import kotlin.properties.Delegates

class PreferencesView(context: Context) : _LinearLayout(context), PreferencesContract.View, ViewModifier {
    /**
     * Answers for ViewModifier: the screen is not full screen and uses the default colours.
     */
    override fun isFullScreen() = false
    override fun isDefaultColors() = true
    /**
     * showLoading and hideLoading toggle these two as a pair; mainContent starts hidden in init,
     * so only the loading view is visible until hideLoading runs.
     */
    private lateinit var loadingView: View
    private lateinit var mainContent: View

    /**
     * Assigned by App.appComponent.inject in onAttachedToWindow; reading it before the first
     * attach throws. Click lambdas built in init read it only when a click happens.
     */
    @Inject
    lateinit var presenter: PreferencesPresenter
    /**
     * Holds the second-line label returned by createTwoLineItem; setWordsInDayCount writes to it.
     */
    private lateinit var selectedWordsInDay: TextView

    private lateinit var levelAndThemesLabel: TextView

    /**
     * Resolved once from the theme. Each row gets its own copy through
     * constantState.newDrawable(), because a Drawable keeps per-view state such as bounds and
     * pressed state, and sharing one instance would make rows draw each other's feedback.
     */
    private val selectableBackground: Drawable
    private lateinit var soundRadioGroup: RadioGroup
    private lateinit var voiceSofia: RadioButton
    private lateinit var voiceAlex: RadioButton

    private lateinit var reminderSwitch: Switch

    private lateinit var subscriptionImage: ImageView
    private lateinit var subscriptionCounter: TextView
    private lateinit var subscriptionInfo: TextView
    private lateinit var subscriptionButton: Button

    /**
     * Sits in the same FrameLayout as the subscription header and is added after it, so it draws
     * on top of the header while billing data loads.
     */
    private lateinit var loadingViewBilling: View

    private lateinit var aboutSubscriptionView: View

    override fun setupAboutSubscriptionButton() {
    }

    init {
        orientation = VERTICAL
        // The array holds one attribute, so index 0 is selectableItemBackground. The drawable has
        // to be read before recycle(), which returns the TypedArray to the system.
        val attrs = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        selectableBackground = attrs.getDrawable(0)
        attrs.recycle()
        // Added as the first child of this LinearLayout, above the scroll view, so the spinner and
        // the content occupy separate slots.
        loadingView = include(R.layout.progress_bar)
        scrollView {
            // Makes the content stretch to at least the viewport height when the list is shorter
            // than the screen.
            isFillViewport = true
            // The call order here is the top-to-bottom order on screen; each section adds its own
            // divider after itself.
            mainContent = verticalLayout {
                addSubscriptionSection()
                addWordsInDaySection()
                addLevelAndInterestsSection()
                addVoiceSection()
                addShowMyWordsSection()
                addContactUsSection()
                addReminderSection()
                addUsageRulesSection()
                addAboutSubscribtion()
                hide()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a view that is detached and attached again is injected again
        // and attached to the presenter again.
        App.appComponent.inject(this)
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detach only stops the presenter; the presenter reference stays set.
        presenter.onStop()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Fires every time the window becomes visible, for example when the user returns to the
        // screen, so onStart can run many times for one attach.
        if (visibility == VISIBLE)
            presenter.onStart()
    }

    override fun showLoading() {
        loadingView.show()
        mainContent.hide()
    }

    override fun hideLoading() {
        loadingView.hide()
        mainContent.show()
    }

    /**
     * Changes only the button's background and text, not its click listener, so the button keeps
     * whichever handler an earlier state method assigned.
     */
    override fun setupResumeSubscriptionButton() {
        subscriptionImage.hide()
        subscriptionButton.show()
        subscriptionButton.backgroundResource = R.drawable.oval_button_orange
        subscriptionButton.text = subscriptionButton.string(R.string.preferences_resume_subscription)
    }

    override fun selectVoice(selectedVoice: String) {
        // Detach the listener so the programmatic check isn't reported as a user choice
        soundRadioGroup.onCheckedChange { _, _ ->
        }
        // The voice is matched by the radio button's visible text: a value equal to the first
        // button's label checks that button, and any other value checks the second.
        if (voiceSofia.text == selectedVoice) {
            soundRadioGroup.check(voiceSofia.id)
        } else {
            soundRadioGroup.check(voiceAlex.id)
        }
        // The restored listener maps the checked id back to its button and sends that button's
        // label, which is the same string format selectVoice accepts.
        soundRadioGroup.onCheckedChange { _, id ->
            presenter.onVoiceSelected((soundRadioGroup.findViewById<View>(id) as RadioButton).text.toString())
        }
    }

    /**
     * Produces the same screen state as the parameterless overload: the logo appears, the button
     * is hidden and the counter shows the full-access label.
     */
    override fun showFullAccess(dayToExpire: Int) {
        subscriptionButton.hide()
        subscriptionImage.show()
        subscriptionCounter.text = string(R.string.full_access)
    }

    override fun showFullAccess() {
        subscriptionButton.hide()
        subscriptionImage.show()
        subscriptionCounter.text = string(R.string.full_access)
    }

    /**
     * onClick replaces the button's previous listener, so each state method also decides which
     * presenter action the shared button triggers; here it is purchase.
     */
    override fun showExpiredSubscription() {
        subscriptionImage.hide()
        subscriptionCounter.text = string(R.string.trial_is_over)
        subscriptionButton.show()
        subscriptionButton.backgroundResource = R.drawable.rounded_corners_button_orange
        subscriptionButton.textColor = subscriptionButton.color(R.color.white)
        subscriptionButton.text = subscriptionButton.string(R.string.subscribe)
        subscriptionButton.onClick {
            presenter.onClickPurchase()
        }
    }

    override fun showExpireTrialDay(trialExpireDay: Int) {
        subscriptionImage.hide()
        // plurals chooses the quantity form by trialExpireDay and also formats that number into
        // it. For example, 1 uses the "one" form and 5 uses the locale's form for 5.
        val daystring = plurals(R.plurals.label_days, trialExpireDay, trialExpireDay)
        val span = SpannableString(daystring.toUpperCase())
        span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // The counter reads as the upper-cased trial-end label, a space, and then the upper-cased
        // day count.
        subscriptionCounter.text = "" + string(R.string.trial_end).toUpperCase() + " " + span
        subscriptionButton.show()
        subscriptionButton.backgroundResource = R.drawable.rounded_corners_button_orange
        subscriptionButton.textColor = subscriptionButton.color(R.color.white)
        subscriptionButton.text = subscriptionButton.string(R.string.subscribe)
        subscriptionButton.onClick {
            presenter.onClickPurchase()
        }
    }

    override fun showExpiredTrial() {

    }

    override fun hideAboutSubscription() {
        aboutSubscriptionView.hide()
    }

    override fun showAboutSubscription() {
        aboutSubscriptionView.show()
    }

    /**
     * Shares the expired-trial label with showExpiredSubscription but relabels the button to
     * activate, and its click goes to onClickExtend instead of purchase.
     */
    override fun showExpiredTrialWithSevenDays() {
        subscriptionImage.hide()
        subscriptionCounter.text = string(R.string.trial_is_over)
        subscriptionButton.show()
        subscriptionButton.backgroundResource = R.drawable.rounded_corners_button_orange
        subscriptionButton.textColor = subscriptionButton.color(R.color.white)
        subscriptionButton.text = subscriptionButton.string(R.string.subscription_btn_activate)
        subscriptionButton.onClick {
            presenter.onClickExtend()
        }
    }

    /**
     * Hides only the logo and the button; the counter keeps whatever text it showed before.
     */
    override fun showErrorSubscriptionInfo() {
        subscriptionImage.hide()
        subscriptionButton.hide()
    }

    override fun showLoadingBilling() {
        loadingViewBilling.show()
    }

    /**
     * Also hides the subscription info line. No method in this class shows that line.
     */
    override fun hideLoadingBilling() {
        loadingViewBilling.hide()
        subscriptionInfo.hide()
    }

    /**
     * Only updates the counter and hides the logo; the button's visibility, text and listener stay
     * as the previous state left them.
     */
    override fun showExpireSubscriptionDay(dayToExpire: Int) {
        subscriptionImage.hide()
        val dayString = plurals(R.plurals.label_days, dayToExpire, dayToExpire)
        val span = SpannableString(dayString.toUpperCase())
        span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        subscriptionCounter.text = "" + string(R.string.subscription_end).toUpperCase() + " " + span
    }

    override fun showEmptyData() {
    }

    /**
     * Builds the support e-mail through the context extension in util, with the address the
     * presenter supplies.
     */
    override fun openChooserMail(email: String) {
        context.writeEmailToSupport(email)
    }

    /**
     * For example, level "B1" with 3 topics gives "B1, " followed by the topics plural form
     * formatted with 3.
     */
    override fun setLevelAndThemesCount(userLanguageLevel: String, selectedTopicsCount: Int) {
        levelAndThemesLabel.text = userLanguageLevel + ", " + plurals(
            R.plurals.lu_topics, selectedTopicsCount,
            selectedTopicsCount
        )
    }

    override fun setReminderState(reminderState: Boolean) {
        // CompoundButton notifies its listener only when the state actually changes. When it does
        // change, this call also sends the new value back through presenter.onReminderStateChanged.
        reminderSwitch.isChecked = reminderState

    }

    /**
     * For example, 10 gives the words-in-day plural form chosen for, and formatted with, 10.
     */
    override fun setWordsInDayCount(wordsInDayCount: Int) {
        selectedWordsInDay.text = plurals(R.plurals.label_words_in_day, wordsInDayCount, wordsInDayCount)
    }

    /**
     * Gives the presenter or callers the view's Context for actions that need one.
     */
    override fun ctx() = context

    /**
     * Each section builder is an extension on _LinearLayout, so its rows go into the receiver the
     * DSL passes in (mainContent), not into this root layout.
     */
    private fun _LinearLayout.addUsageRulesSection() {
        createSingleLineItem(string(R.string.preferences_rules)) {
            presenter.onUsageRulesClick()
        }
        delimeter()
    }

    private fun _LinearLayout.addContactUsSection() {
        createSingleLineItem(string(R.string.preferences_contact_us)) {
            presenter.onContactUsClick()
        }
        delimeter()
    }

    private fun _LinearLayout.addShowMyWordsSection() {
        createSingleLineItem(string(R.string.preferences_show_all_my_words)) {
            presenter.onShowAllMyWordsClick()
        }
        delimeter()
    }

    private fun _LinearLayout.addRestorePurchaseSection() {
        createSingleLineItem(string(R.string.preferences_restore_purchases)) {
            presenter.onRestorePurchaseClick()
        }
        delimeter()
    }

    /**
     * Keeps the row so hideAboutSubscription and showAboutSubscription can toggle it.
     */
    private fun _LinearLayout.addAboutSubscribtion() {
        aboutSubscriptionView = createSingleLineItem(string(R.string.preferences_about_subscription)) {
            presenter.onClickSubscriptionInfo()
        }
        delimeter()
    }

    /**
     * The returned description label receives the level-and-topics text later, from
     * setLevelAndThemesCount.
     */
    private fun _LinearLayout.addLevelAndInterestsSection() {
        levelAndThemesLabel = createTwoLineItem(string(R.string.preferences_level_interest)) {
            presenter.onLevelAndInterestsClick()
        }
        delimeter()
    }

    private fun _LinearLayout.addWordsInDaySection() {
        selectedWordsInDay = createTwoLineItem(string(R.string.preferences_words_in_day)) {
            presenter.onSelectWordsInDayClick()
        }
        delimeter()
    }

    /**
     * Tapping anywhere on the row flips the switch. Setting isChecked fires the switch's
     * onCheckedChange, so row taps and direct switch taps both reach the presenter through that
     * one listener.
     */
    private fun _LinearLayout.addReminderSection() {
        relativeLayout {
            background = selectableBackground.constantState.newDrawable()
            isClickable = true
            topPadding = dip(17)
            bottomPadding = dip(19)
            horizontalPadding = dip(16)

            textView {
                lparams(width = wrapContent, height = wrapContent)
                textSize = 16f
                textColor = color(R.color.gray)
                text = string(R.string.preferences_reminders)
            }

            reminderSwitch = switch {
                lparams(width = wrapContent, height = wrapContent) {
                    alignParentEnd()
                    alignParentRight()
                }
                onCheckedChange { _, isChecked ->
                    presenter.onReminderStateChanged(isChecked)
                }
            }
        }.onClick {
            reminderSwitch.isChecked = !reminderSwitch.isChecked
        }
        delimeter()
    }

    private fun _LinearLayout.addVoiceSection() {
        relativeLayout {
            background = selectableBackground.constantState.newDrawable()
            isClickable = true
            topPadding = dip(17)
            bottomPadding = dip(19)
            horizontalPadding = dip(16)

            textView {
                lparams(width = wrapContent, height = wrapContent)
                textSize = 16f
                textColor = color(R.color.gray)
                text = string(R.string.preferences_sound)
            }

            // RadioGroup gives each child that has no id a generated one when the child is added.
            // check(id) in selectVoice and the findViewById lookup in the listener depend on those
            // ids.
            soundRadioGroup = radioGroup {
                orientation = RadioGroup.HORIZONTAL
                voiceSofia = radioButton {
                    text = "Sofia"
                }
                voiceAlex = radioButton {
                    text = "Alex"
                }
                // The checked id is resolved back to its RadioButton, and the button's label, not
                // the id, is passed to the presenter.
                onCheckedChange { _, id ->
                    presenter.onVoiceSelected((soundRadioGroup.findViewById<View>(id) as RadioButton).text.toString())
                }

            }.lparams(width = wrapContent, height = wrapContent) {
                alignParentEnd()
                alignParentRight()
            }
        }
        delimeter()
    }

    private fun _LinearLayout.addSubscriptionSection() {
        // The FrameLayout stacks the billing spinner over the header column, so the spinner can
        // cover the header without changing the layout below it.
        frameLayout {

            verticalLayout {
                gravity = Gravity.CENTER
                topPadding = dip(19)
                backgroundColor = color(R.color.whiteBlue)
                // The logo, the button and the restore link all start hidden; the subscription
                // state methods decide which of them appear.
                subscriptionImage = imageView {
                    lparams(width = dip(56), height = dip(56)) {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    gravity = Gravity.CENTER
                    imageResource = R.drawable.hot8_logo_preferences
                    hide()
                }

                subscriptionCounter = textView {
                    gravity = Gravity.CENTER
                    textSize = 14f
                    textColor = color(R.color.mediumGray)
                    rightPadding = dip(32)
                    leftPadding = dip(32)
                    bottomPadding = dip(12)
                }

                subscriptionInfo = textView {
                    gravity = Gravity.CENTER
                    textSize = 14f
                    textColor = color(R.color.lightBlue)
                    bottomPadding = dip(12)
                    letterSpacing = 0.01f
                    rightPadding = dip(32)
                    leftPadding = dip(32)
                    text = string(R.string.preferences_about_subscription)
                    hide()
                }

                subscriptionButton = button {
                    lparams(width = dip(248), height = wrapContent) {
                        gravity = Gravity.CENTER_HORIZONTAL
                        setMargins(0, 0, 0, dip(8))
                    }
                    textSize = 16f
                    textColor = color(R.color.white)
                    isAllCaps = false
                    hide()
                }

                // This restore-purchases link keeps no field reference; its click goes to
                // onRestorePurchaseClick.
                textView {
                    topPadding = dip(16)
                    rightPadding = dip(32)
                    leftPadding = dip(32)
                    bottomPadding = dip(21)
                    gravity = Gravity.CENTER
                    textSize = 14f
                    textColor = color(R.color.lightBlue)
                    text = string(R.string.preferences_restore_purchases)
                    onClick { presenter.onRestorePurchaseClick() }
                    hide()
                }
            }
            // The white background masks the header underneath while the spinner is shown.
            loadingViewBilling = include<View>(R.layout.progress_bar) {
                backgroundColor = color(R.color.white)
            }
        }
        delimeter()
    }

    /**
     * Returns the row's description label so the caller can fill in the second line later.
     */
    private fun _LinearLayout.createTwoLineItem(
        title: String,
        onClick: () -> Unit
    ): TextView {
        // Delegates.notNull throws on a read before assignment. The relativeLayout block runs
        // immediately, so the label is assigned before the return.
        var descriptionLabel: TextView by Delegates.notNull()
        relativeLayout {
            background = selectableBackground.constantState.newDrawable()
            isClickable = true
            topPadding = dip(16)
            horizontalPadding = dip(16)

            val titleLabel = textView {
                lparams(width = wrapContent, height = wrapContent) {
                    alignParentStart()
                    alignParentLeft()
                }
                // below(titleLabel) resolves the title through its id, so the title needs one.
                // Every two-line row reuses the same id, and RelativeLayout resolves the rule
                // among its own children.
                id = R.id.id_prefs
                textSize = 16f
                textColor = color(R.color.gray)
                text = title
            }
            descriptionLabel = textView {
                lparams(width = wrapContent, height = wrapContent) {
                    below(titleLabel)
                }
                textSize = 14f
                topPadding = dip(7)
                bottomPadding = dip(13)
                textColor = color(R.color.lightGray2)
            }
            imageView {
                lparams(width = wrapContent, height = wrapContent) {
                    centerVertically()
                    alignParentEnd()
                    alignParentRight()
                }
                setImageResource(R.drawable.ic_arrow_right)
            }
            // Inside this lambda the parameterless onClick() resolves to the function parameter,
            // not to Anko's listener setter, so a row click runs the caller's action.
            onClick {
                onClick()
            }
        }

        return descriptionLabel
    }

    /**
     * Returns the row itself so a caller can keep it and toggle its visibility, as
     * addAboutSubscribtion does.
     */
    private fun _LinearLayout.createSingleLineItem(
        title: String,
        onClick: () -> Unit
    ): View {
        return relativeLayout {
            background = selectableBackground.constantState.newDrawable()
            isClickable = true
            topPadding = dip(17)
            bottomPadding = dip(19)
            horizontalPadding = dip(16)

            textView {
                lparams(width = wrapContent, height = wrapContent)
                textSize = 16f
                textColor = color(R.color.gray)
                text = title
            }
            imageView {
                lparams(width = wrapContent, height = wrapContent) {
                    centerVertically()
                    alignParentEnd()
                    alignParentRight()
                }
                setImageResource(R.drawable.ic_arrow_right)
            }
            onClick {
                onClick()
            }
        }

    }

    private fun _LinearLayout.addLoadingView(): View {
        loadingView = include(R.layout.progress_bar)
        return loadingView
    }

    private fun _LinearLayout.delimeter() {
        frameLayout {
            lparams(matchParent, dip(1))
            backgroundColor = color(R.color.dividerLightGray)
        }
    }
}
