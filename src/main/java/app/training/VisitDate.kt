/*
 * Realm record of a day's visit: date, visit time, visited flag.
 */
package app.training

import io.realm.RealmObject
import java.util.Date

open class VisitDate(var date: Date? = null,
                var visitTime: Date? = null,
                var visited: Boolean? = null) : RealmObject()
