// Stand-in for Play Billing's internal immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public final class zzu<E> extends AbstractList<E> {
    private final Object[] elements;

    private zzu(Object[] elements) {
        this.elements = elements;
    }

    public static <E> zzu<E> zzj(Collection<? extends E> collection) {
        return new zzu<>(collection.toArray());
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
