/*
 * Realm model for a word topic, with display names, enabled and selected flags, sort order and the
 * list of words it owns.
 */
package com.elmetor.data.db

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey

open class Topic(
    @PrimaryKey var id: Long = 0,
    var originalName: String? = null,
    var translatedName: String? = null,
    @Index var enabled: Boolean = false,
    var order: Long = 0,
    @Index var selected: Boolean = false,
    var words: RealmList<Word> = RealmList()
): RealmObject()
