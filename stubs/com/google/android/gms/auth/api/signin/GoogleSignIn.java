/*
 * Stand-in for Google Sign-In, which needs Google's service that no machine here has. The
 * sign-in screen (GoogleSignInClient.getSignInIntent) answers with an Intent whose String extra
 * "googleSignInAccount" names the signed-in account; getSignedInAccountFromIntent reads it. A
 * success is remembered for this process, as the phone's Play services would, until
 * GoogleSignInClient.signOut.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("googleSignInAccount");
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        }
        lastSignedInAccount = new GoogleSignInAccount(email);
        return Tasks.forResult(lastSignedInAccount);
    }

    static void signOut() {
        lastSignedInAccount = null;
    }
}
