// Stand-in for Play services' Api: a named API with its client builder and key.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    /**
     * Only the name is kept; the builder and key are dropped.
     */
    public <C> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
    }

    public static final class ClientKey<C> {
    }

    public abstract static class AbstractClientBuilder<T, O> {
    }
}
