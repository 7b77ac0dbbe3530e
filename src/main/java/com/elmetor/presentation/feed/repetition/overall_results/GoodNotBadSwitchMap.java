package com.elmetor.presentation.feed.repetition.overall_results;

import com.elmetor.presentation.feed.repetition.overall_results.Result;

/**
 * Maps {@link Result} constants to the case indices of a switch over GOOD and NOT_BAD.
 */
public final class GoodNotBadSwitchMap {
    /**
     * GOOD gets case 1 and NOT_BAD gets case 2. All other ordinals keep 0, and ordinals are read
     * when the class loads.
     */
    public static final int[] $SwitchMap$com$elmetor$presentation$feed$repetition$overall_results$Result = new int[Result.values().length];

    static {
        $SwitchMap$com$elmetor$presentation$feed$repetition$overall_results$Result[Result.GOOD.ordinal()] = 1;
        $SwitchMap$com$elmetor$presentation$feed$repetition$overall_results$Result[Result.NOT_BAD.ordinal()] = 2;
    }
}
