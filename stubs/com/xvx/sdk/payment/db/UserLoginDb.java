// Stand-in for the payment SDK's sign-in store (not available here): there is no sign-in.
package com.xvx.sdk.payment.db;

public class UserLoginDb {
    /** Nobody is signed in. */
    public static String getUserName() {
        return null;
    }
}
