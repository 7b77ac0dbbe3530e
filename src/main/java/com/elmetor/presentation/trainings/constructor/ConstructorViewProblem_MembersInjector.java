/*
 * Fills the presenter field of a ConstructorViewProblem that was created elsewhere. injectMembers
 * throws on a null view, then assigns whatever the stored provider returns. Each call asks the
 * provider again, so whether views share a presenter depends on that provider.
 */
package com.elmetor.presentation.trainings.constructor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConstructorViewProblem_MembersInjector implements MembersInjector<ConstructorViewProblem> {
    private final Provider<ConstructorPresenterProblem> presenterProvider;

    public ConstructorViewProblem_MembersInjector(Provider<ConstructorPresenterProblem> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ConstructorViewProblem> create(Provider<ConstructorPresenterProblem> presenterProvider) {
        return new ConstructorViewProblem_MembersInjector(presenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ConstructorViewProblem instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }
}
