/*
 * Records and queries app visits stored as VisitDate rows in the default Realm, matched by their
 * date field. trackVisit writes at most one row per day key inside a write transaction, either
 * creating it or updating its daily-task flag. The query methods read the same rows to tell
 * whether a day was visited, whether its tasks were finished, how many visits exist and which is
 * earliest.
 */
package com.elmetor.data.db

import com.elmetor.util.workingDayWithDayOffset

import io.realm.Realm
import io.realm.Sort

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VisitsDataSource @Inject constructor() {

    /**
     * A second call on the same day overwrites the flag instead of adding a row, so calling it
     * with the default false after true clears the flag.
     */
    fun trackVisit(areDailyTaskFinished: Boolean = false) {

        val realm = Realm.getDefaultInstance()
        val date = Date()
        val today = workingDayWithDayOffset(date, 0)

        realm.beginTransaction()
        // The lookup runs inside the write transaction, so the existence check and the insert or
        // update form one unit.
        var dateObject = realm.where(VisitDate::class.java)
            .equalTo("date", today).findFirst()

        if (dateObject == null) {
            realm.copyToRealm(VisitDate(today, date, areDailyTaskFinished))
        } else {
            dateObject.areDailyTasksFinished = areDailyTaskFinished
        }
        realm.commitTransaction()
        realm.close()
    }

    fun isCurrentDay(): Boolean {
        val realm = Realm.getDefaultInstance()
        val date = Date()
        val today = workingDayWithDayOffset(date, 0)

        return realm.where(VisitDate::class.java)
            .equalTo("date", today).findFirst() != null
    }

    val visitsCount: Int
        get() {
            val realm = Realm.getDefaultInstance()
            return realm.where(VisitDate::class.java).count().toInt()
        }

    /**
     * This matches the stored key exactly, so the caller must pass a date in the same form that
     * trackVisit stores, not an arbitrary timestamp.
     */
    fun isVisit(date: Date): Boolean {
        val realm = Realm.getDefaultInstance()
        return realm.where(VisitDate::class.java).equalTo("date", date)
            .findFirst() != null
    }

    fun isDailyFinished(date: Date): Boolean {
        val realm = Realm.getDefaultInstance()
        return realm.where(VisitDate::class.java).equalTo("date", date)
            .findFirst()?.areDailyTasksFinished ?: false
    }

    fun getFirstVisitDate(): VisitDate? {
        val realm = Realm.getDefaultInstance()
        return realm.where(VisitDate::class.java)
            .findAllSorted("date", Sort.ASCENDING).firstOrNull()
    }
}
