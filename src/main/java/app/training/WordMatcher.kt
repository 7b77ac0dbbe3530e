/*
 * Compares a word's translation or writing with input, ignoring case, and checks the length of its
 * writing.
 */
package app.training

class WordMatcher {

    fun matchTranslation(word : Word, translation : String) : Boolean {
        return word.translation.toLowerCase() == translation.toLowerCase()
    }

    fun matchWriting(word : Word, writing : String) : Boolean {
        return word.writing.toLowerCase() == writing.toLowerCase()
    }

    fun matchCharAt(word: Word, char : Char, position : Int) : Boolean {
        // position must lie within writing, or the indexing throws.
        return word.writing[position].toLowerCase() == char.toLowerCase()
    }

    fun hasLengthAbove(word: Word, length : Int) : Boolean {
        return word.writing.length > length
    }
}
