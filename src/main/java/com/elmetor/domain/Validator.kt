/*
 * Checks user input against a Word's writing or translation, ignoring case, either for the whole
 * text or for a single letter at a position.
 */
package com.elmetor.domain

import com.elmetor.data.db.Word
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Validator @Inject constructor() {

    fun isCorrectTranslation(word: Word, translation: String): Boolean =
            word.translation.toLowerCase() == translation.toLowerCase()

    fun isCorrectWriting(word: Word, writing: String): Boolean =
            word.writing.toLowerCase() == writing.toLowerCase()

    /**
     * position must lie inside word.writing, otherwise indexing throws
     * StringIndexOutOfBoundsException.
     */
    fun isCorrectLetterWriting(word: Word, letter: Char, position: Int): Boolean =
            word.writing[position].toLowerCase() == letter.toLowerCase()

    fun isCorrectLetterTranslation(word: Word, letter: Char, position: Int): Boolean =
            word.translation[position].toLowerCase() == letter.toLowerCase()

    /**
     * True only when the writing is strictly longer, e.g. writing "cat" with length 2 gives true
     * and with 3 gives false.
     */
    fun isLengthCorrect(word: Word, length: Int): Boolean = word.writing.length > length


}
