/*
 * Server access over Api: loadTopics passes the call through, while loadSubscription also stores
 * each configuration it receives, written to JSON by mapper, in the configurationResponse
 * preference, so a call that emits nothing leaves the stored value as it was.
 */
package com.elmetor.data.server

import com.fasterxml.jackson.databind.ObjectMapper
import com.elmetor.data.AppPreferences
import io.reactivex.Observable
import javax.inject.Inject

class RemoteDataSource @Inject constructor(
        private val mapper: ObjectMapper,
        preferences: AppPreferences,
        private val api: Api
) {
    /**
     * The last configuration the server gave; Billing.loadLocalInfo falls back on it.
     */
    private var configurationResponse: String by preferences.configurationResponse()

    fun loadTopics(): Observable<TopicsResponse> = api.getTopics()

    fun loadSubscription(): Observable<SubscriptionsResponse> =
            api.getConfiguration().doOnNext { configurationResponse = mapper.writeValueAsString(it) }
}
