/*
 * Checks that Validator compares answers with the word's writing "Cat" and translation "Кошка"
 * ignoring case only: "cats" and a trailing space fail. The letter checks compare one character at
 * a zero-based index, so 'a' at 2 fails against 't'.
 */
package com.elmetor.domain

import com.elmetor.data.db.Word
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidatorTest {

    private val validator = Validator()
    private val word = Word(id = 1, translation = "Кошка", writing = "Cat")

    @Test
    fun answersAreComparedWithoutRegardToCase() {
        assertTrue(validator.isCorrectWriting(word, "cAT"))
        assertTrue(validator.isCorrectTranslation(word, "КОШКА"))
        assertFalse(validator.isCorrectWriting(word, "cats"))
        assertFalse(validator.isCorrectTranslation(word, "кошка "))

        assertTrue(validator.isCorrectLetterWriting(word, 'c', 0))
        assertTrue(validator.isCorrectLetterTranslation(word, 'Ш', 2))
        assertFalse(validator.isCorrectLetterWriting(word, 'a', 2))
    }
}
