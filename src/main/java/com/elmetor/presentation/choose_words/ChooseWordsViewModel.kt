/*
 * Plain holder for the word-choosing screen's data; only selectedWordCount is mutable, and it
 * defaults to zero.
 */
package com.elmetor.presentation.choose_words

import com.elmetor.data.db.Word

class ChooseWordsViewModel(val userLanguageLevel: String,
                           val selectedTopicsCount: Int,
                           val maxWordsForSelecting: Int,
                           val wordsForSelecting: List<Word>,
                           var selectedWordCount: Int = 0)
