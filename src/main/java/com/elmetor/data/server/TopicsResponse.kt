package com.elmetor.data.server

/**
 * The server's topics (also the shape of the dictionary seed). Read by Jackson through the
 * no-argument constructor that the default values give, so the JSON keys are the property names.
 */
data class TopicsResponse(
        val version: Int = 0,
        val topics: List<TopicsItem> = emptyList()
)

data class TopicsItem(
        val id: Long = 0,
        val original: String? = null,
        val translated: String? = null,
        val enabled: Boolean = false,
        val order: Long = 0,
        val words: List<WordsItem> = emptyList()
)

data class WordsItem(
        val id: Long = 0,
        val translation: String? = null,
        val transcription: String? = null,
        val writing: String? = null,
        val enabled: Boolean = false,
        val level: Int = 0
)
