/*
 * Reads and writes UserSettings in the default Realm: getOrCreateUser returns the first stored
 * record or creates one, and setDayOffset writes dayOffset on that record inside a transaction.
 */
package app.training

import io.realm.Realm
import java.util.Date

class UserRepository {

    fun loadUser(name: String = "username"): UserSettings {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()

        // The second argument is the primary key value, which defaults to "username".
        val user = realm.createObject(UserSettings::class.java, name)
        user.startDate = DateUtils.addDays(Date(), 0)

        realm.commitTransaction()
        return user
    }

    fun getOrCreateUser(): UserSettings {
        val realm = Realm.getDefaultInstance()
        return realm.where(UserSettings::class.java).findFirst() ?: loadUser()
    }

    fun setDayOffset(day: Int) {
        val realm = Realm.getDefaultInstance()
        try {
            // Creating a missing user opens its own transaction, so it has to happen first
            val user = getOrCreateUser()

            realm.executeTransaction { user.dayOffset = day }
        } finally {
            realm.close()
        }
    }
}
