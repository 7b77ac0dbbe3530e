/*
 * Pairs the preferences screen's presenter and view. The view hands lifecycle calls and each click
 * or toggle to the Presenter, and the Presenter sends state back through the View's setters and
 * show or hide calls.
 */
package com.elmetor.presentation.preferences

import android.content.Context

interface PreferencesContract {

    interface Presenter {

        fun attachView(view: PreferencesView)

        fun onStart()

        fun onStop()

        fun onReminderStateChanged(state: Boolean)

        fun onVoiceSelected(voice: String)

        fun onSelectWordsInDayClick()

        fun onShowAllMyWordsClick()

        fun onLevelAndInterestsClick()

        fun onUsageRulesClick()

        fun onContactUsClick()

        fun onRestorePurchaseClick()

    }

    interface View {

        fun selectVoice(selectedVoice: String)

        fun setReminderState(reminderState: Boolean)

        fun setWordsInDayCount(wordsInDayCount: Int)

        fun setLevelAndThemesCount(userLanguageLevel: String, selectedTopicsCount: Int)

        /**
         * Gives the presenter a Context for calls that need one.
         */
        fun ctx(): Context

        fun openChooserMail(email: String)

        fun hideAboutSubscription()

        fun showAboutSubscription()

        /**
         * This overload takes no day count; the next one takes the days left before expiry.
         */
        fun showFullAccess()

        fun showFullAccess(dayToExpire: Int)

        fun showExpiredTrial()

        fun showExpiredTrialWithSevenDays()

        fun showExpiredSubscription()

        fun showExpireTrialDay(trialExpireDay: Int)

        fun showExpireSubscriptionDay(dayToExpire: Int)

        fun showErrorSubscriptionInfo()

        fun showEmptyData()

        fun setupAboutSubscriptionButton()

        fun setupResumeSubscriptionButton()

        /**
         * These two loading calls are separate from the billing loading pair below, so each can be
         * shown or hidden on its own.
         */
        fun showLoading()

        fun hideLoading()

        fun showLoadingBilling()

        fun hideLoadingBilling()
    }
}
