/*
 * Binder interface with two callbacks, each delivering a Bundle and able to throw RemoteException.
 */
package com.cyvodex.ad;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback2 extends IInterface {
    void onResult(Bundle bundle) throws RemoteException;

    void onEvent(Bundle bundle) throws RemoteException;
}
