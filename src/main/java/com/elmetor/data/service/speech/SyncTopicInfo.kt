/*
 * Carries a topic id into the speech download.
 */
package com.elmetor.data.service.speech

class SyncTopicInfo(val idTopic: Long, selected: Boolean)
