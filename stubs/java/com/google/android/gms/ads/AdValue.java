// Stand-in for AdMob's AdValue: what an impression paid.
package com.google.android.gms.ads;

public final class AdValue {
    /**
     * Unlike AdMob's AdValue, no unknown, publisher-provided or precise constants exist here.
     */
    public static final int PRECISION_TYPE_ESTIMATED = 1;

    private final long valueMicros;
    private final String currencyCode;
    private final int precisionType;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
