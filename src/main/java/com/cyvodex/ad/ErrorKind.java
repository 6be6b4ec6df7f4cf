/*
 * Three failure categories: network, server and client errors.
 */
package com.cyvodex.ad;

public enum ErrorKind {
    NETWORK_ERROR, SERVER_ERROR, CLIENT_ERROR
}
