/*
 * Retrofit endpoints for the topics list and the offers configuration, each an Observable.
 */
package com.elmetor.data.server

import io.reactivex.Observable
import retrofit2.http.GET

interface Api {
    @GET("topics")
    fun getTopics(): Observable<TopicsResponse>

    @GET("configuration")
    fun getConfiguration(): Observable<SubscriptionsResponse>
}
