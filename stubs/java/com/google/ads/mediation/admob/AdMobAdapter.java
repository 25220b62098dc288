// Stand-in for AdMob's mediation adapter class, which keys a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
