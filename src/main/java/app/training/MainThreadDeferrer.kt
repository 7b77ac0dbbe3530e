package app.training

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Subscribes on the IO scheduler and delivers results on the main thread.
fun <T> deferOnMainThread(func: Observable<T>): Observable<T> {
    // defer applies both schedulers per subscriber, when it subscribes, not when this function is
    // called.
    return Observable.defer { func.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
}
