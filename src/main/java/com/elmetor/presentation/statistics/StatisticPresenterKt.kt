/*
 * Defers an observable so each subscription runs on the io scheduler and observes on the main
 * thread.
 */
@file:JvmName("StatisticPresenterKt")

package com.elmetor.presentation.statistics

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T : Any> doInBackground(func: Observable<T>): Observable<T> {
    return Observable.defer<T> { func.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) };
}

/**
 * Renamed for the JVM, where it would otherwise clash with the top-level function.
 */
@JvmName("doInBackgroundOf")
fun <T : Any> Observable<T>.doInBackground(): Observable<T> = doInBackground(this)
