/*
 * Sets the presenter field of an existing ConstructorView. A null view is rejected with a
 * NullPointerException before anything is assigned. The presenter comes from a fresh call to the
 * stored provider each time, so sharing depends on that provider.
 */
package com.elmetor.presentation.trainings.constructor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConstructorView_MembersInjector implements MembersInjector<ConstructorView> {
    private final Provider<ConstructorPresenter> presenterProvider;

    public ConstructorView_MembersInjector(Provider<ConstructorPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ConstructorView> create(Provider<ConstructorPresenter> presenterProvider) {
        return new ConstructorView_MembersInjector(presenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ConstructorView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }
}
