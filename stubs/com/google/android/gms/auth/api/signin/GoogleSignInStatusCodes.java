/*
 * Stand-in for Google Sign-In: its status codes beside the common ones of play-services-basement.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class GoogleSignInStatusCodes extends CommonStatusCodes {

    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        return statusCode == SIGN_IN_CANCELLED ? "Sign in action cancelled"
                : CommonStatusCodes.getStatusCodeString(statusCode);
    }
}
