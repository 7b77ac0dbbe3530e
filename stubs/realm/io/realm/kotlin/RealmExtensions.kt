// Replacement for Realm's Kotlin extensions (io.realm.kotlin): where<T>() and createObject<T>(key)
// on the in-memory Realm of stubs/realm.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery

inline fun <reified T : RealmObject> Realm.where(): RealmQuery<T> = where(T::class.java)

inline fun <reified T : RealmObject> Realm.createObject(primaryKeyValue: Any?): T = createObject(T::class.java, primaryKeyValue)
