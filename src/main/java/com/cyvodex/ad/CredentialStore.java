/*
 * Looks up and saves stored credentials and tokens per user; lookups may return null.
 */
package com.cyvodex.ad;

public interface CredentialStore {
    @NullableArg
    StoredCredential getCredential(String user);

    @NullableArg
    StoredToken getToken(String user);

    void saveToken(StoredToken tokens);

    void saveCredential(StoredCredential credentials);
}
