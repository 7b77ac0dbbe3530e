package com.elmetor.data.db

import io.realm.Realm
import io.realm.RealmConfiguration

fun <T> executeInTransaction(config: RealmConfiguration? = null, action: Realm.() -> T): T {
    val result: T
    if (config != null) {
        val realm = Realm.getInstance(config)
        realm.beginTransaction()
        result = realm.action()
        realm.commitTransaction()
    } else {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        result = realm.action()
        realm.commitTransaction()
    }
    return result
}

fun <T> executeTransaction(config: RealmConfiguration? = null, action: Realm.() -> T) {
    if (config != null) {
        val realm = Realm.getInstance(config)
        realm.executeTransaction {
            realm.action()
        }
    } else {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            realm.action()
        }
    }
}

fun <T> withRealm(config: RealmConfiguration? = null, action: Realm.() -> T): T {
    val result: T

    if (config != null) {
        val realm = Realm.getInstance(config)
        result = action(realm)
    } else {
        val realm = Realm.getDefaultInstance()
        result = action(realm)
    }
    return result
}
