/*
 * Realm model of one visit, with a raw date and a daily-task completion flag.
 */
package com.elmetor.data.db

import io.realm.RealmObject
import io.realm.annotations.Index
import java.util.Date

open class VisitDate(
    @Index var date: Date? = null,
    var rawDate: Date? = null,
    @Index var areDailyTasksFinished: Boolean? = null
): RealmObject()
