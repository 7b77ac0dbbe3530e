package com.elmetor.presentation.feed.repetition.overall_results;

import com.elmetor.presentation.feed.repetition.overall_results.Result;

/**
 * Maps {@link Result} constants to the case indices of a switch over EXCELLENT and GOOD.
 */
public final class ExcellentGoodSwitchMap {
    /**
     * One slot per Result ordinal, sized when the class loads. Constants not set below stay 0,
     * which matches no case label.
     */
    public static final int[] $SwitchMap$com$elmetor$presentation$feed$repetition$overall_results$Result = new int[Result.values().length];

    static {
        $SwitchMap$com$elmetor$presentation$feed$repetition$overall_results$Result[Result.EXCELLENT.ordinal()] = 1;
        $SwitchMap$com$elmetor$presentation$feed$repetition$overall_results$Result[Result.GOOD.ordinal()] = 2;
    }
}
