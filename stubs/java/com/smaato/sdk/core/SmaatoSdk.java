// Stand-in for Smaato's SDK entry point; the host's SDK init (not in these files) sets the publisher.
package com.smaato.sdk.core;

public final class SmaatoSdk {
    private static String publisherId;

    public static String getPublisherId() {
        return publisherId;
    }
}
