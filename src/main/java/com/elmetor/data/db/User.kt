/*
 * Realm model for the user, keyed by a required string, with a creation date, visit history and an
 * optional language level.
 */
package com.elmetor.data.db

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Date

open class User(
    @PrimaryKey @Required var key: String = "",
    var creationDate: Date? = null,
    var visits: RealmList<VisitDate> = RealmList(),
    var languageLevel: Int? = null
): RealmObject()
