/*
 * Keeps RxJava subscriptions in a single top-level list; the private extension appends a
 * disposable to it.
 */
package com.elmetor.presentation.paywall

import io.reactivex.disposables.Disposable

import java.util.ArrayList

val disposables: ArrayList<Disposable> = arrayListOf()

inline private fun Disposable.addToDisposable() {
    disposables.add(this)
}
