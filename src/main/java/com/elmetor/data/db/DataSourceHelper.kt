package com.elmetor.data.db

import io.realm.Realm
import io.realm.RealmConfiguration

fun <T> executeInTransaction(config: RealmConfiguration? = null, action: Realm.() -> T): T {
    val result: T
    if (config != null) {
        val realm = Realm.getInstance(config)
        try {
            realm.beginTransaction()
            result = realm.action()
            realm.commitTransaction()
        } catch (e: Throwable) {
            if (realm.isInTransaction) realm.cancelTransaction()
            throw e
        } finally {
            realm.close()
        }
    } else {
        val realm = Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            result = realm.action()
            realm.commitTransaction()
        } catch (e: Throwable) {
            if (realm.isInTransaction) realm.cancelTransaction()
            throw e
        } finally {
            realm.close()
        }
    }
    return result
}

fun <T> executeTransaction(config: RealmConfiguration? = null, action: Realm.() -> T) {
    if (config != null) {
        val realm = Realm.getInstance(config)
        try {
            realm.executeTransaction {
                realm.action()
            }
        } finally {
            realm.close()
        }
    } else {
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction {
                realm.action()
            }
        } finally {
            realm.close()
        }
    }
}

fun <T> withRealm(config: RealmConfiguration? = null, action: Realm.() -> T): T {
    val result: T

    if (config != null) {
        val realm = Realm.getInstance(config)
        try {
            result = action(realm)
        } finally {
            realm.close()
        }
    } else {
        val realm = Realm.getDefaultInstance()
        try {
            result = action(realm)
        } finally {
            realm.close()
        }
    }
    return result
}
