/*
 * Presenter for the settings screen: on start it pushes stored preferences and billing state to
 * the view, and it passes user actions on to the settings use case, navigator, billing, analytics
 * and audio player. attachView must run before onStart or any click handler, because nearly every
 * method reads the lateinit view. Subscription info is loaded on start and again on each value
 * from Billing.observerPurchased, and onLoadInfo turns the result into one of the trial, expired,
 * full-access or days-left displays. Purchase clicks load the plans, take the first offer of
 * screen 2 and start either a one-off purchase or a subscription for it.
 */
package com.elmetor.presentation.preferences

import android.content.Intent
import android.net.Uri
import android.support.v4.content.LocalBroadcastManager
import com.anjlab.android.iab.v3.SkuDetails
import com.elmetor.R
import com.elmetor.data.server.SubscriptionsResponse
import com.elmetor.data.server.getScreen
import com.elmetor.data.service.speech.SpeechSyncAdapter
import com.elmetor.domain.Billing
import com.elmetor.domain.SettingsUseCase
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.domain.model.SubscriptionItem
import com.elmetor.presentation.base.Navigator
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.statistics.doInBackground
import com.elmetor.util.HotAudioPlayer
import com.elmetor.util.log
import com.elmetor.util.string
import javax.inject.Inject

class PreferencesPresenter @Inject constructor(private val interactor: SettingsUseCase,
                                               private val billing: Billing,
                                               private val navigator: Navigator,
                                               private val analytics: HotAnalytics,
                                               private val audioPlayer: HotAudioPlayer) : PreferencesContract.Presenter {


    companion object {
        /**
         * Visits up to this count still show trial days: visits 1, 2 and 3 show 3, 2 and 1 days
         * left.
         */
        private const val TRIAL_VISIT_COUNT = 3
    }

    /**
     * Set only by attachView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var view: PreferencesContract.View

    override fun attachView(view: PreferencesView) {
        this.view = view
    }

    override fun onStart() {
        analytics.eventScreenSettings()
        updateSubscriptionInfo()

        // Refreshes the subscription display after each purchase; errors are only logged.
        Billing.observerPurchased.subscribe(
                {
                    updateSubscriptionInfo()
                },
                {
                    showError(it)
                })
        // Loading is shown on subscribe and hidden on both success and failure, so the spinner
        // never stays up.
        interactor.loadPreferences()
                .doOnSubscribe { view.showLoading() }
                .subscribe(
                        {
                            view.hideLoading()
                            view.selectVoice(it.selectedVoice)
                            view.setLevelAndThemesCount(it.userLanguageLevel, it.selectedTopicsCount)
                            view.setWordsInDayCount(it.wordsInDayCount)
                            view.setReminderState(it.reminderState)
                        }, {
                    view.hideLoading()
                    it.printStackTrace()
                }
                )
    }

    private fun updateSubscriptionInfo() {
        // The billing spinner started here is hidden by whichever of onLoadInfo or
        // onErrorInfoSubscription runs.
        doInBackground(billing.getInfo())
                .doOnSubscribe { view.showLoadingBilling() }
                .subscribe(

                        {
                            onLoadInfo(it)

                        },
                        {
                            onErrorInfoSubscription()
                        })
    }

    private fun onErrorInfoSubscription() {
        view.hideLoadingBilling()
        view.showErrorSubscriptionInfo()
    }


    /**
     * An empty item means no subscription, so only the trial or expired-trial state is shown;
     * otherwise full access wins, then an expired or non-renewing item, then a running one.
     */
    private fun onLoadInfo(subscriptionItem: SubscriptionItem) {
        view.hideLoadingBilling()
        if (subscriptionItem.isEmpty()) {
            if (interactor.getVisitsCount() <= TRIAL_VISIT_COUNT) {
                // Remaining days are 3 minus visits plus 1, so visit 2 gives 2.
                view.showExpireTrialDay(TRIAL_VISIT_COUNT - interactor.getVisitsCount() + 1)

            } else {
                view.showExpiredTrialWithSevenDays()
            }

            view.hideAboutSubscription()


        } else {

            if (subscriptionItem.fullAccess) {
                view.showFullAccess()
                view.hideAboutSubscription()
            } else
                // Only a running, auto-renewing subscription shows its remaining days
                if (subscriptionItem.isExpired() || subscriptionItem.transaction?.purchaseInfo?.purchaseData?.autoRenewing != true) {
                    // The trial check comes first, so an early visitor with an expired or
                    // non-renewing item still sees trial days instead of an expired message.
                    if (interactor.getVisitsCount() <= TRIAL_VISIT_COUNT) {
                        view.showExpireTrialDay(TRIAL_VISIT_COUNT - interactor.getVisitsCount() + 1)

                    } else if (subscriptionItem.isNotFirstSubs()) {
                        view.showExpiredSubscription()
                    } else {
                        view.showExpiredTrialWithSevenDays()
                    }

                    view.hideAboutSubscription()
                } else {
                    // 8 days left shows full access with the count; 7 or fewer, for example 7,
                    // shows the expiry warning instead.
                    if (subscriptionItem.dayToExpire > 7) {
                        view.showFullAccess(subscriptionItem.dayToExpire)
                    } else {
                        view.showExpireSubscriptionDay(subscriptionItem.dayToExpire)
                    }

                    view.showAboutSubscription()
                }

        }
    }


    /**
     * Only logs each plan title; an empty list logs nothing.
     */
    private fun onLoadSubscription(list: List<SkuDetails>) {
        list.forEach {
            log(this, "subscription = " + it.title)
        }
    }

    override fun onStop() {

    }

    override fun onRestorePurchaseClick() {
        analytics.eventScreenPurchaseRestore()
    }

    override fun onSelectWordsInDayClick() {
        navigator.goWordsCountSelection(view.ctx())
    }

    override fun onLevelAndInterestsClick() {
        navigator.goLevelsAndThemes(view.ctx())
    }

    override fun onVoiceSelected(voice: String) {
        // The sample word is spoken only when the use case reports true.
        interactor.selectVoice(voice).subscribe({
            if (it) {
                audioPlayer.speakWord("Hello")
            }
        }, {
            it.printStackTrace()
        })

        // The sync broadcast is sent whatever selectVoice reports.
        LocalBroadcastManager.getInstance(view.ctx())
                .sendBroadcast(Intent(SpeechSyncAdapter.ACTION_GO_SYNC))

    }

    override fun onShowAllMyWordsClick() {
        navigator.goAllMyWords(view.ctx())
    }

    override fun onContactUsClick() {
        view.openChooserMail(view.ctx().getString(R.string.email_support))
    }

    override fun onReminderStateChanged(state: Boolean) {
        interactor.changeReminderState(state)
    }

    override fun onUsageRulesClick() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example/terms.html"))
        // startActivity would throw ActivityNotFoundException if no app could open the link, so it
        // is called only when one exists.
        val activities = view.ctx().packageManager.queryIntentActivities(intent, 0)
        if (activities.size > 0) {
            view.ctx().startActivity(intent)
        }
    }


    fun onClickPurchase() {

        // Loads the plans off the main thread; a failure is only logged, so the click does nothing
        // visible.
        doInBackground(billing.loadSubscription())
                .subscribe({
                    onLoadedPlans(it)
                }, {
                    showError(it)
                })
    }




    fun onClickExtend() {
        analytics.eventScreenSubscriptionExtend()
        // Records the extend event, then runs the same purchase flow.
        onClickPurchase()
    }

    private fun showError(it: Throwable) {
        // A null message is logged as "null".
        log(this, it.message.toString())
    }

    private fun onLoadedPlans(it: SubscriptionsResponse?) {
        // A null response, a missing screen 2, no offers or an offer without a product id each end
        // the flow silently.
        if (it == null) return
        val def = it.getScreen(2) ?: return
        if (def.offers.isEmpty()) return
        val offer = def.offers.first()
        val productId = offer.productId ?: return
        // first throws NoSuchElementException if no product has the offer's id.
        val res = it.products.first { product -> product.productId == productId }
        // Types 0 and 1 go through purchase and any other type through subscribe; both require the
        // view's context to be a MainActivity, or the cast throws.
        if (res.type == 1 || res.type == 0) {
            billing.purchase(view.ctx() as MainActivity, productId, 2)
        } else {
            billing.subscribe(view.ctx() as MainActivity, productId, 2)
        }
    }

    fun onClickSubscriptionInfo() {
        val ctx = view.ctx()
        // Without a context no intent is built; the same handler check as in onUsageRulesClick
        // guards the launch.
        if (ctx != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ctx.string(R.string.url_subscribtionInfo)))
            val activities = view.ctx().packageManager.queryIntentActivities(intent, 0)
            if (activities.size > 0) {
                ctx.startActivity(intent)
            }
        }
    }



}
