/*
 * Injects a StatisticView's presenter field with the provider's current value, and repeated calls
 * replace it.
 */
package com.elmetor.presentation.statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticView_MembersInjector implements MembersInjector<StatisticView> {
    private final Provider<StatisticPresenter> presenterProvider;

    /**
     * Stores the provider only; it is not queried until injectMembers.
     */
    public StatisticView_MembersInjector(Provider<StatisticPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<StatisticView> create(Provider<StatisticPresenter> presenterProvider) {
        return new StatisticView_MembersInjector(presenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(StatisticView instance) {
        // A null view throws with an explicit message before the provider runs, so no presenter is
        // requested for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }
}
