/*
 * Keeps VisitDate entries keyed by day in the default Realm, and lookups match on the date field
 * by equality. Every method except earliestVisit opens its own Realm and closes it before
 * returning.
 */
package app.training

import io.realm.Realm
import io.realm.Sort
import java.util.Date

class VisitRepository {

    fun setTodayVisited(visited: Boolean) {
        val realm = Realm.getDefaultInstance()

        realm.beginTransaction()
        try {
            val date = Date()
            val today = DateUtils.addDays(date, 0)
            // Both this write and hasVisitToday build the key with DateUtils.addDays(..., 0), so
            // they compare the same form of today's date.
            val visit = realm.where(VisitDate::class.java).equalTo("date", today).findFirst()

            if (visit == null) {
                realm.insert(VisitDate(today, date, visited))
            } else
                visit.visited = visited

            realm.commitTransaction()
        } catch (e: Throwable) {
            // On any failure the open write is rolled back before the error is rethrown, so close
            // never sees a pending transaction.
            if (realm.isInTransaction) realm.cancelTransaction()
            throw e
        } finally {
            realm.close()
        }
    }

    fun hasVisitToday(): Boolean {
        val realm = Realm.getDefaultInstance()
        return realm.use { realm.where(VisitDate::class.java).equalTo("date", DateUtils.addDays(Date(), 0)).findFirst() != null }
    }

    fun getVisitCount(): Int {
        val realm = Realm.getDefaultInstance()
        return realm.use { realm.where(VisitDate::class.java).count().toInt() }
    }

    fun hasVisit(date: Date): Boolean {
        val realm = Realm.getDefaultInstance()
        return realm.use { realm.where(VisitDate::class.java).equalTo("date", date).findFirst() != null }
    }

    fun isVisited(date: Date): Boolean {
        val realm = Realm.getDefaultInstance()

        return realm.use {
            val visit = realm.where(VisitDate::class.java).equalTo("date", date).findFirst()
            // A missing entry and a null visited flag both read as false.
            visit?.visited ?: false
        }
    }


    val earliestVisit: VisitDate
        get() {
        val realm = Realm.getDefaultInstance()
        val query: List<VisitDate> = realm.where(VisitDate::class.java).findAllSorted("date", Sort.ASCENDING)
        // This throws NoSuchElementException when no visits are stored.
        return query.first();
    }
}
