/*
 * Builds a settings screen in code with the Anko DSL: a top loading view, then a scroll view
 * holding a subscription header, labeled and clickable rows, a voice radio group and a reminder
 * switch, each followed by a divider. The presenter is injected and attached in
 * onAttachedToWindow, started each time the window becomes visible and stopped on detach. The
 * presenter drives the screen through the SettingsView overrides, which toggle visibility, set
 * texts and rebind the subscription button. User input flows back through row, button and
 * checked-change listeners that call presenter methods.
 */
package app.training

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
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import kotlin.properties.Delegates
import org.jetbrains.anko.*

class PreferencesScreen(context: Context) : _LinearLayout(context), FullScreenView, SettingsContract.SettingsView {
    // Assigned by the injector in onAttachedToWindow, so any listener or override that touches it
    // before the first attach throws UninitializedPropertyAccessException.
    lateinit var presenter: PreferencesPresenter
    // Resolved once from the theme. Each row takes its own copy through
    // constantState.newDrawable(), because one Drawable instance keeps a single state and bounds
    // and cannot serve several rows at once.
    private val selectableBackground: Drawable

    private lateinit var levelAndThemesLabel: TextView
    private lateinit var selectedWordsInDay: TextView
    private lateinit var subscriptionImage: ImageView
    private lateinit var subscriptionCounter: TextView
    private lateinit var subscriptionButton: Button
    private lateinit var subscriptionInfo: TextView

    private lateinit var soundRadioGroup: RadioGroup
    private lateinit var reminderSwitch: Switch

    private lateinit var mainContent: View
    private lateinit var voiceSofia: RadioButton
    private lateinit var voiceAlex: RadioButton
    private lateinit var loadingView: View
    private lateinit var loadingViewBilling: View
    private lateinit var aboutSubscriptionView: View

    init {
        orientation = LinearLayout.VERTICAL
        // The TypedArray holds only the one requested attribute, so index 0 reads it; recycle
        // returns the array after the drawable is taken.
        val attr = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        selectableBackground = attr.getDrawable(0)
        attr.recycle()

        // Added before the scroll view, so it sits above the content and is what remains on screen
        // while mainContent is hidden.
        loadingView = include<View>(R.layout.progress_bar)
        scrollView {
            // Lets the content stretch to fill the viewport when it is shorter than the screen.
            fillViewport = true
            // Each add* helper is an extension on _LinearLayout and appends to this vertical
            // layout, so the call order below is the on-screen row order.
            mainContent = verticalLayout {
                addHeader()
                addWordsInDayRow()
                addLevelRow()
                addSoundRow()
                addShowWordsRow()
                addContactRow()
                addReminderRow()
                addRulesRow()
                addAboutSubscriptionRow()
                show()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so the presenter field is reassigned each time the view is
        // attached again.
        App.injector.appComponent().inject(this)
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the onStart calls from onWindowVisibilityChanged.
        presenter.onStop()
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    override fun onWindowVisibilityChanged(v: Int) {
        super.onWindowVisibilityChanged(v)
        // This can fire several times while attached, for example whenever the window returns to
        // visible, so onStart may run repeatedly.
        if (v == View.VISIBLE) {
            presenter.onStart()
        }
    }

    override fun showWelcome() {
        // showWelcome and showVoiceChooser swap between the loading view and the scrolling
        // content.
        loadingView.hide()
        mainContent.show()
    }

    override fun showVoiceChooser() {
        loadingView.show()
        mainContent.hide()
    }

    override fun setUserLanguageLevel(selectedVoice: String) {
        // Detach the listener so that checking the button here does not notify the presenter
        soundRadioGroup.onCheckedChange { _, _ -> }
        // The argument is matched against the button captions. "Sofia" selects voiceSofia, and
        // "Alex" or any other text selects voiceAlex.
        val checked = if (voiceSofia.text == selectedVoice) voiceSofia.id else voiceAlex.id
        soundRadioGroup.check(checked)
        // Reinstalls the same listener that addSoundRow sets, so later user taps reach the
        // presenter again.
        soundRadioGroup.onCheckedChange { radioGroup, i ->
            val button = soundRadioGroup.findViewById<View>(i) as RadioButton
            presenter.onVoiceSelected(button.text.toString())
        }
    }

    override fun setReminderHour(value: Int) {
        // Shows the button, hides the logo and sets the full-access label; setReminderHour and
        // showReminderPicker do the same thing, and the value argument is not read.
        subscriptionButton.show()
        subscriptionImage.hide()
        subscriptionCounter.text = getString(R.string.full_access)
    }

    override fun showReminderPicker() {
        subscriptionButton.show()
        subscriptionImage.hide()
        subscriptionCounter.text = getString(R.string.full_access)
    }

    override fun showWordsPicker() {
        subscriptionImage.show()
        subscriptionCounter.text = getString(R.string.trial_is_over)
        // The button is hidden here but still restyled and bound, so a later call that shows it,
        // such as hideNextStep, presents it ready as a subscribe button.
        subscriptionButton.hide()
        subscriptionButton.backgroundResource = R.drawable.rounded_corners_button_orange
        subscriptionButton.setTextColor(subscriptionButton.getColor(R.color.white))
        subscriptionButton.text = subscriptionButton.getString(R.string.subscribe)
        // Anko onClick sets the view's single click listener, so the last of these bind calls
        // decides what the button does.
        subscriptionButton.onClick { presenter.onSubscribeClick() }
    }

    override fun setReminderMinute(value: Int) {
        subscriptionImage.show()
        // For value 3 this picks the plural form for 3 from label_days and upper-cases it, and the
        // counter then reads the upper-cased trial_end text, a space, and that phrase.
        val email = SpannableString(getPluralString(R.plurals.label_days, value, value).toUpperCase())
        email.setSpan(StyleSpan(Typeface.BOLD), 0, email.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        subscriptionCounter.text = "" + getString(R.string.trial_end).toUpperCase() + ' ' + email
        subscriptionButton.hide()
        subscriptionButton.backgroundResource = R.drawable.rounded_corners_button_orange
        subscriptionButton.setTextColor(subscriptionButton.getColor(R.color.white))
        subscriptionButton.text = subscriptionButton.getString(R.string.subscribe)
        subscriptionButton.onClick { presenter.onSubscribeClick() }
    }

    override fun hideNextStep() {
        // Only changes visibility; the button keeps whatever text and listener the last binding
        // call gave it.
        subscriptionImage.show()
        subscriptionButton.show()
    }

    override fun showFinish() {
        // Shows or hides the about-subscription row kept from addAboutSubscriptionRow.
        aboutSubscriptionView.show()
    }

    override fun showSkip() {
        aboutSubscriptionView.hide()
    }

    override fun showSummary() {
        // Same as showWordsPicker, except the button is labeled to activate and calls
        // onActivateSubscriptionClick instead.
        subscriptionImage.show()
        subscriptionCounter.text = getString(R.string.trial_is_over)
        subscriptionButton.hide()
        subscriptionButton.backgroundResource = R.drawable.rounded_corners_button_orange
        subscriptionButton.setTextColor(subscriptionButton.getColor(R.color.white))
        subscriptionButton.text = subscriptionButton.getString(R.string.subscription_btn_activate)
        subscriptionButton.onClick { presenter.onActivateSubscriptionClick() }
    }

    override fun showSpinner() {
        // loadingViewBilling lies in the header's frame layout on top of the header content with a
        // white background, so showing it covers the subscription block.
        loadingViewBilling.hide()
    }

    override fun showRetry() {
        loadingViewBilling.show()
        subscriptionInfo.show()
    }

    override fun setWordsPerDayValue(value: Int) {
        // Builds the counter like setReminderMinute but from subscription_end, and leaves the
        // button untouched.
        subscriptionImage.show()
        val email = SpannableString(getPluralString(R.plurals.label_days, value, value).toUpperCase())
        email.setSpan(StyleSpan(Typeface.BOLD), 0, email.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        subscriptionCounter.text = "" + getString(R.string.subscription_end).toUpperCase() + ' ' + email
    }

    override fun setSelectedVoice(email: String) {
        // The string is handed to sendEmail together with the view's context.
        sendEmail(context, email)
    }

    override fun showMessage(userLanguageLevel: String, size: Int) {
        // Produces the level text, a comma, then the plural topics phrase for size; with size 1
        // the singular form of lu_topics is used.
        levelAndThemesLabel.text = userLanguageLevel + ", " + getPluralString(R.plurals.lu_topics, size, size)
    }

    override fun setReminderState(isChecked: Boolean) {
        // Changing isChecked fires the switch's checked-change listener whenever the value
        // differs, so the presenter also receives onReminderChanged. The radio group avoids this
        // in setUserLanguageLevel by detaching its listener, but this switch does not.
        reminderSwitch.isChecked = isChecked
    }

    override fun setWordsInDayCount(value: Int) {
        selectedWordsInDay.text = getPluralString (R.plurals.label_words_in_day, value, value)
    }

    override fun getHostContext(): Context {
        return hostContext()
    }

    private fun _LinearLayout.addRulesRow() {
        addClickableRow(getString(R.string.preferences_rules)) { presenter.onRulesClick() }
        addDivider()
    }

    private fun _LinearLayout.addContactRow() {
        addClickableRow(getString(R.string.preferences_contact_us)) { presenter.onContactUsClick() }
        addDivider()
    }

    private fun _LinearLayout.addShowWordsRow() {
        addClickableRow(getString(R.string.preferences_show_all_my_words)) { presenter.onShowAllWordsClick() }
        addDivider()
    }

    private fun _LinearLayout.addAboutSubscriptionRow() {
        // The returned row is kept so showFinish and showSkip can toggle its visibility.
        aboutSubscriptionView = addClickableRow(getString(R.string.preferences_about_subscription)) { presenter.onAboutSubscriptionClick() }
        addDivider()
    }

    private fun _LinearLayout.addLevelRow() {
        // The returned description label is filled later by showMessage.
        levelAndThemesLabel = addLabeledRow(getString(R.string.preferences_level_interest)) { presenter.onLevelClick() }
        addDivider()
    }

    private fun _LinearLayout.addWordsInDayRow() {
        // This description label is filled later by setWordsInDayCount.
        selectedWordsInDay = addLabeledRow(getString(R.string.preferences_words_in_day)) { presenter.onWordsInDayClick() }
        addDivider()
    }

    private fun _LinearLayout.addReminderRow() {
        relativeLayout {
            background = selectableBackground.constantState.newDrawable()
            isClickable = true
            topPadding = dip(17)
            bottomPadding = dip(19)
            horizontalPadding = dip(16)
            textView {
                lparams(wrapContent, wrapContent)
                textSize = 16.0f
                textColor = getColor(R.color.gray)
                text = getString(R.string.preferences_reminders)
            }
            // The switch is kept so that setReminderState and the row click can change it.
            reminderSwitch = switch {
                lparams(wrapContent, wrapContent) {
                    alignParentEnd()
                    centerVertically()
                }
                onCheckedChange { compoundButton, b ->
                    presenter.onReminderChanged(b)
                }
            }
        }.onClick {
            // A tap anywhere on the row flips the switch, and the switch's own listener forwards
            // the new state. Row taps and direct switch taps therefore reach the presenter through
            // one path.
            reminderSwitch.isChecked = !reminderSwitch.isChecked
        }
        addDivider()
    }

    private fun _LinearLayout.addSoundRow() {
        relativeLayout {
            background = selectableBackground.constantState.newDrawable()
            isClickable = true
            topPadding = dip(17)
            bottomPadding = dip(19)
            horizontalPadding = dip(16)
            textView {
                lparams(wrapContent, wrapContent)
                textSize = 16.0f
                textColor = getColor(R.color.gray)
                text = getString(R.string.preferences_sound)
            }
            // The button captions double as voice identifiers: they are what setUserLanguageLevel
            // compares against and what onVoiceSelected receives.
            soundRadioGroup = radioGroup {
                orientation = LinearLayout.HORIZONTAL

                voiceSofia = radioButton {
                    text = "Sofia"
                }

                voiceAlex = radioButton {
                    text = "Alex"
                }

                onCheckedChange { radioGroup, i ->
                    val button = soundRadioGroup.findViewById<View>(i) as RadioButton
                    presenter.onVoiceSelected(button.text.toString())
                }
            }.lparams(wrapContent, wrapContent) {
                alignParentEnd()
                centerVertically()
            }
        }

        addDivider()
    }

    private fun _LinearLayout.addHeader() {
        // The frame layout stacks the billing progress view over the vertical header so it can
        // cover it.
        frameLayout {
            verticalLayout {
                gravity = Gravity.CENTER
                topPadding = dip(19)
                backgroundColor = getColor(R.color.whiteBlue)
                subscriptionImage = imageView {
                    lparams(dip(56), dip(56)) {
                        gravity = Gravity.CENTER
                        bottomMargin = dip(12)
                    }
                    // Sets gravity on the enclosing vertical layout, the parent, from inside the
                    // image block.
                    this@verticalLayout.gravity = Gravity.CENTER
                    imageResource = R.drawable.hot8_logo_preferences
                    show()
                }

                subscriptionCounter = textView {
                    gravity = Gravity.CENTER
                    textSize = 14f
                    textColor = getColor(R.color.mediumGray)
                    rightPadding = dip(32)
                    leftPadding = dip(32)
                    bottomPadding = dip(12)
                }

                subscriptionInfo = textView {
                    gravity = Gravity.CENTER
                    textSize = 14f
                    textColor = getColor(R.color.lightBlue)
                    bottomPadding = dip(12)
                    letterSpacing = 0.010f
                    rightPadding = dip(32)
                    leftPadding = dip(32)
                    text = getString(R.string.preferences_about_subscription)
                    show()
                }

                // Text, background and click action are assigned later by showWordsPicker,
                // setReminderMinute or showSummary.
                subscriptionButton = button {
                    lparams(dip(248), wrapContent) {
                        padding = dip(8)
                        bottomMargin = dip(21)
                    }
                    textSize = 16f
                    textColor = getColor(R.color.white)
                    isAllCaps = false
                    show()
                }

                // Acts as a text link; it is not stored, so its visibility never changes after
                // setup.
                textView {
                    topPadding = dip(16)
                    rightPadding = dip(32)
                    leftPadding = dip(32)
                    bottomPadding = dip(21)
                    gravity = Gravity.CENTER
                    textSize = 14f
                    textColor = getColor(R.color.lightBlue)
                    text = getString(R.string.preferences_restore_purchases)
                    onClick {
                        presenter.onRestorePurchasesClick()
                    }
                    show()
                }
            }

            loadingViewBilling = include<View>(R.layout.progress_bar) {
                backgroundColor = getColor(R.color.white)
            }
        }
        addDivider()
    }

    private fun _LinearLayout.addLabeledRow(text: String, onRowClick: () -> Unit): TextView {
        // Delegates.notNull lets the local be assigned inside the lambda and read after it; the
        // relativeLayout block runs immediately, so it is set before the return.
        var descriptionLabel: TextView by Delegates.notNull()
        relativeLayout {
            background = selectableBackground.constantState.newDrawable()
            isClickable = true
            topPadding = dip(16)
            horizontalPadding = dip(16)
            val title = textView(text) {
                lparams(wrapContent, wrapContent) {
                    alignParentStart()
                }
                // Every labeled row gives its title the same id. below(title) is resolved among
                // the children of each RelativeLayout, so the repeated id does not mix rows.
                id = R.id.id_prefs
                textSize = 16.0f
                textColor = getColor(R.color.gray)
            }

            descriptionLabel = textView {
                lparams(wrapContent, wrapContent) {
                    alignParentStart()
                    below(title)
                }
                topPadding = dip(7)
                bottomPadding = dip(13)
                textSize = 14.0f
                textColor = getColor(R.color.lightGray2)
            }

            imageView {
                lparams(wrapContent, wrapContent) {
                    alignParentEnd()
                    centerVertically()
                }
                setImageResource(R.drawable.ic_arrow_right)
            }

            onClick {
                onRowClick()
            }
        }

        return descriptionLabel
    }

    private fun _LinearLayout.addClickableRow(text: String, onRowClick: () -> Unit): View {
        // Returned so callers can keep a handle to the row, as addAboutSubscriptionRow does.
        val row = relativeLayout {
            background = selectableBackground.constantState.newDrawable()
            isClickable = true
            topPadding = dip(17)
            bottomPadding = dip(19)
            horizontalPadding = dip(16)
            textView(text) {
                lparams(wrapContent, wrapContent)
                textSize = 16.0f
                textColor = getColor(R.color.gray)
            }

            imageView {
                lparams(wrapContent, wrapContent) {
                    alignParentEnd()
                    centerVertically()
                }
                setImageResource(R.drawable.ic_arrow_right)
            }

            onClick {
                onRowClick()
            }
        }

        return row
    }

    private fun _LinearLayout.addDivider() {
        frameLayout {
            // A full-width, 1dp-high colored strip placed between rows.
            lparams(matchParent, dip(1))
            backgroundColor = getColor(R.color.dividerLightGray)
        }
    }
}
