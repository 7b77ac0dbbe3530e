/*
 * Receives the presenter's step to the next word or the last word, together with a time.
 */
package app.training

interface TrainingView2 {
    fun showNextWord(time: Long)
    fun showLastWord(time: Long)
}
