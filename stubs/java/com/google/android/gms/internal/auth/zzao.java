// Stand-in for a Play services auth internal class that AccountTransfer builds and drops.
package com.google.android.gms.internal.auth;

public final class zzao {
}
