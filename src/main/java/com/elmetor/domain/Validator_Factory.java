/*
 * Stateless enum singleton; each get() returns a new Validator made with its no-argument
 * constructor.
 */
package com.elmetor.domain;

import dagger.internal.Factory;

public enum Validator_Factory implements Factory<Validator> {
    INSTANCE;

    @Override // javax.inject.Provider
    public Validator get() {
        return new Validator();
    }

    public static Factory<Validator> create() {
        return INSTANCE;
    }
}
