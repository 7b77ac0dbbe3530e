/*
 * Callbacks fired by TrainingBlockView's training button and problem-words label.
 */
package app.training

interface TrainingBlockListener {
    fun onTrainingClick()
    fun onProblemWordsClick()
}
