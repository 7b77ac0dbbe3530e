/*
 * Creates, loads and updates the user record, and the first read creates one when none exists.
 */
package com.elmetor.data.db

import com.elmetor.util.workingDayWithDayOffset
import io.realm.Realm
import io.realm.kotlin.createObject
import io.realm.kotlin.where
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserDataSource @Inject constructor() {

    fun createUser(name: String = "username"): User {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()

        // The name becomes the primary key, so creating a second user with the same name throws.
        val user =  realm.createObject<User>(name)
        user.creationDate = workingDayWithDayOffset(Date(), 0)

        realm.commitTransaction()
        return user
    }

    fun getUser(): User {
        val realm = Realm.getDefaultInstance()
        return realm.where<User>().findFirst() ?: createUser()
    }

    fun setUserLanguageLevel(level: Int) {
        val realm = Realm.getDefaultInstance()
        // The user is loaded before beginTransaction because getUser may call createUser, which
        // opens its own transaction.
        val user = getUser()
        realm.beginTransaction()
        user.languageLevel = level
        realm.commitTransaction()
        realm.close()
    }
}
