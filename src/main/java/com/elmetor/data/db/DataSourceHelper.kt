/*
 * Helpers that open a Realm from the given configuration, or the default one when config is null,
 * run a Realm-receiver lambda and close the instance afterwards. executeInTransaction returns the
 * lambda's result from a committed write. executeTransaction runs the write through Realm's own
 * executeTransaction and returns nothing. withRealm runs the lambda without a transaction.
 */
package com.elmetor.data.db

import io.realm.Realm
import io.realm.RealmConfiguration

fun <T> executeInTransaction(config: RealmConfiguration? = null, action: Realm.() -> T): T {
    val result: T
    if (config != null) {
        val realm = Realm.getInstance(config)
        result = realm.inTransaction(action)
    } else {
        val realm = Realm.getDefaultInstance()
        result = realm.inTransaction(action)
    }
    return result
}

/**
 * Runs the action in a write transaction, cancelled if the action throws, and closes the instance.
 */
private fun <T> Realm.inTransaction(action: Realm.() -> T): T {
    try {
        beginTransaction()
        val result = action()
        commitTransaction()
        return result
    } catch (e: Throwable) {
        if (isInTransaction) cancelTransaction()
        throw e
    } finally {
        close()
    }
}

/**
 * The action's result is discarded; T only types the lambda.
 */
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

/**
 * The Realm is closed before returning, so managed objects in the result cannot be used
 * afterwards. Return unmanaged copies or plain values such as counts.
 */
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
