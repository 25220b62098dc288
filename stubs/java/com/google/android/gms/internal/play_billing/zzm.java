// Stand-in for Play Billing's internal precondition checks.
package com.google.android.gms.internal.play_billing;

public final class zzm {
    public static <T> T zzc(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
