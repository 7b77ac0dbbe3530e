/*
 * Registers the feed step bindings for problem-word training and statistics with the flow's
 * stepper, one call per step. Every factory receives the same flow, so all these steps share its
 * stepper, training cache, data sources and navigator.
 */
package app.training

object StepRegistry {

    fun registerSteps(flow: FeedFlow) {
        val stepper = flow.stepper
        stepper.registerStep(CheckProblemsWordsSteps.createCheckProblemsWordsStep(flow))
        stepper.registerStep(ProblemWordsIntroSteps.createProblemWordsIntroStep(flow))
        stepper.registerStep(FirstProblemWordsTrainingSteps.createStep(flow))
        stepper.registerStep(SecondProblemWordsTrainingSteps.createStep(flow))
        stepper.registerStep(ThirdProblemWordsTrainingSteps.createStep(flow))
        stepper.registerStep(FourthProblemWordsTrainingSteps.createStep(flow))
        stepper.registerStep(FifthProblemWordsTrainingSteps.createStep(flow))
        // This result step comes from a top-level function rather than a step object.
        stepper.registerStep(problemWordsResultStep(flow))
        stepper.registerStep(SixthProblemWordsTrainingSteps.createStep(flow))
        stepper.registerStep(SeventhProblemWordsTrainingSteps.createStep(flow))
        // The statistic steps begin here: init, prepare, the numbered statistic steps, save and
        // finish.
        stepper.registerStep(ProblemWordsStatisticInitSteps.createStatisticInitStep(flow))
        stepper.registerStep(ProblemWordsStatisticPrepareSteps.createStatisticPrepareStep(flow))
        stepper.registerStep(FirstProblemWordsStatisticSteps.createStep(flow))
        stepper.registerStep(SecondProblemWordsStatisticSteps.createStep(flow))
        stepper.registerStep(ProblemWordsStatisticSaveSteps.createStatisticSaveStep(flow))
        stepper.registerStep(ThirdProblemWordsStatisticSteps.createStep(flow))
        stepper.registerStep(ProblemWordsStatisticFinishSteps.createStatisticFinishStep(flow))
        stepper.registerStep(FourthProblemWordsStatisticSteps.createStep(flow))
    }
}
