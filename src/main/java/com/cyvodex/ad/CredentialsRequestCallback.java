/*
 * Receives a credentials request's outcome: account name and password, or failure message.
 */
package com.cyvodex.ad;

public interface CredentialsRequestCallback {
    void onCredentialsRequestSuccess(String accountName, String password);

    void onCredentialsRequestFailed(String msg);
}
