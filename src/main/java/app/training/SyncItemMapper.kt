/*
 * Turns a loaded list into an Observable that emits each item in list order.
 */
package app.training

import io.reactivex.Observable
import io.reactivex.functions.Function

object SyncItemMapper : Function<List<SyncItem>, Observable<SyncItem>> {

    override fun apply(items: List<SyncItem>): Observable<SyncItem> {
        return Observable.fromIterable(items);
    }

}
