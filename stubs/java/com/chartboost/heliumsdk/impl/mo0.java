// Stand-in for Play services' account-transfer client builder.
package com.chartboost.heliumsdk.impl;

import com.google.android.gms.common.api.Api;

public final class mo0 extends Api.AbstractClientBuilder {
}
