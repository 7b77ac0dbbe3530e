package com.elmetor.presentation.feed.repetition.overall_results;

import com.elmetor.presentation.feed.repetition.overall_results.Result;

/**
 * Maps {@link Result} constants to the case indices of a switch over BAD.
 */
public final class BadSwitchMap {
    /**
     * Only BAD gets case 1. Every other Result ordinal keeps 0 and matches no case.
     */
    public static final int[] $SwitchMap$com$elmetor$presentation$feed$repetition$overall_results$Result = new int[Result.values().length];

    static {
        $SwitchMap$com$elmetor$presentation$feed$repetition$overall_results$Result[Result.BAD.ordinal()] = 1;
    }
}
