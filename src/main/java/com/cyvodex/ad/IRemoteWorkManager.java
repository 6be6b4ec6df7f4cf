/*
 * Defines a Binder interface for driving a work manager from another process: ten operations, each
 * taking an IRemoteWorkManagerCallback, with requests passed as byte arrays or strings. Proxy runs
 * in the calling process and writes each call into a Parcel sent as a one-way transaction, so no
 * reply comes back and results can reach the caller only through the callback. Stub runs in the
 * serving process, checks the interface token, reads the arguments in the same order and
 * dispatches to the abstract methods by transaction code. asInterface chooses between the local
 * object and a Proxy, and DefaultImpl supplies do-nothing methods.
 */
package com.cyvodex.ad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

@LibraryGroupTag(LibraryGroupTag.Scope.LIBRARY)
public interface IRemoteWorkManager extends IInterface {
    /**
     * Built once at class load by swapping dollar signs for dots; Proxy writes it as the interface
     * token and Stub both registers and enforces it, so both sides must agree on this exact
     * string.
     */
    public static final String DESCRIPTOR = "androidx$work$multiprocess$IWorkManagerImpl".replace('$', '.');

    /**
     * Every method here ignores its arguments and returns without calling the callback, and
     * asBinder returns null, so an instance cannot be passed across processes.
     */
    public static class DefaultImpl implements IRemoteWorkManager {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.cyvodex.ad.IRemoteWorkManager
        public void cancelAllWorkByTag(String tag, IRemoteWorkManagerCallback callback) throws RemoteException {
        }

        @Override // com.cyvodex.ad.IRemoteWorkManager
        public void cancelUniqueWork(String name, IRemoteWorkManagerCallback callback) throws RemoteException {
        }

        @Override // com.cyvodex.ad.IRemoteWorkManager
        public void cancelWorkById(String id, IRemoteWorkManagerCallback callback) throws RemoteException {
        }

        @Override // com.cyvodex.ad.IRemoteWorkManager
        public void enqueue(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
        }

        @Override // com.cyvodex.ad.IRemoteWorkManager
        public void enqueueUnique(String name, byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
        }

        @Override // com.cyvodex.ad.IRemoteWorkManager
        public void getStatus(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
        }

        @Override // com.cyvodex.ad.IRemoteWorkManager
        public void getWorkInfoById(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
        }

        @Override // com.cyvodex.ad.IRemoteWorkManager
        public void getWorkInfos(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
        }

        @Override // com.cyvodex.ad.IRemoteWorkManager
        public void pruneWork(IRemoteWorkManagerCallback callback) throws RemoteException {
        }

        @Override // com.cyvodex.ad.IRemoteWorkManager
        public void setProgress(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
        }
    }

    /**
     * None of these methods returns a value, and through Proxy they are sent one-way, so the
     * callback argument is the only channel back to the caller.
     */
    void cancelAllWorkByTag(String tag, IRemoteWorkManagerCallback callback) throws RemoteException;

    void cancelUniqueWork(String name, IRemoteWorkManagerCallback callback) throws RemoteException;

    void cancelWorkById(String id, IRemoteWorkManagerCallback callback) throws RemoteException;

    /**
     * The request array is carried unchanged by Proxy and Stub; neither side inspects its
     * contents.
     */
    void enqueue(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException;

    void enqueueUnique(String name, byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException;

    void getStatus(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException;

    void getWorkInfoById(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException;

    void getWorkInfos(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException;

    void pruneWork(IRemoteWorkManagerCallback callback) throws RemoteException;

    void setProgress(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteWorkManager {
        /**
         * These codes must match the numbers Proxy passes to transact and the cases in onTransact;
         * renumbering one side alone sends calls to the wrong method, since, for example, code 2
         * always means enqueueUnique.
         */
        public static final int TRANSACTION_cancelAllWorkByTag = 5;
        public static final int TRANSACTION_cancelUniqueWork = 6;
        public static final int TRANSACTION_cancelWorkById = 4;
        public static final int TRANSACTION_enqueue = 1;
        public static final int TRANSACTION_enqueueUnique = 2;
        public static final int TRANSACTION_getStatus = 10;
        public static final int TRANSACTION_getWorkInfoById = 8;
        public static final int TRANSACTION_getWorkInfos = 3;
        public static final int TRANSACTION_pruneWork = 7;
        public static final int TRANSACTION_setProgress = 9;

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * attachInterface records this object under DESCRIPTOR, so queryLocalInterface on it
         * returns the object itself within the same process.
         */
        public Stub() {
            attachInterface(this, IRemoteWorkManager.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process
         * and implements the interface, and otherwise a new Proxy that forwards every call over
         * Binder.
         */
        public static IRemoteWorkManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(IRemoteWorkManager.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IRemoteWorkManager)) {
                return new Proxy(binder);
            }
            return (IRemoteWorkManager) localInterface;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes 1 through 16777215 are the user call range, so each must start with the
            // matching interface token or enforceInterface throws; codes outside that range skip
            // the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }
            // interface transaction: answer with the descriptor
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            }
            // Each case reads arguments in the order Proxy wrote them; case 2, for example, reads
            // the name, then the request bytes, then the callback binder. No reply is written,
            // matching the one-way calls.
            switch (code) {
                case 1:
                    // Stub.asInterface turns the received binder back into a callback object, or
                    // null if the sender wrote a null binder.
                    enqueue(data.createByteArray(), IRemoteWorkManagerCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 2:
                    enqueueUnique(data.readString(), data.createByteArray(), IRemoteWorkManagerCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 3:
                    getWorkInfos(data.createByteArray(), IRemoteWorkManagerCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 4:
                    cancelWorkById(data.readString(), IRemoteWorkManagerCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 5:
                    cancelAllWorkByTag(data.readString(), IRemoteWorkManagerCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 6:
                    cancelUniqueWork(data.readString(), IRemoteWorkManagerCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 7:
                    pruneWork(IRemoteWorkManagerCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 8:
                    getWorkInfoById(data.createByteArray(), IRemoteWorkManagerCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 9:
                    setProgress(data.createByteArray(), IRemoteWorkManagerCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 10:
                    getStatus(data.createByteArray(), IRemoteWorkManagerCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                // Codes not handled here go to Binder's own onTransact, which returns false for
                // codes it does not recognise.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        /**
         * Client-side implementation that holds the remote binder and turns each method into a
         * single Parcel write plus one transact call.
         */
        public static class Proxy implements IRemoteWorkManager {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Returns the same token that every proxy method writes first.
             */
            public String getDescriptor() {
                return IRemoteWorkManager.DESCRIPTOR;
            }

            @Override // com.cyvodex.ad.IRemoteWorkManager
            public void enqueue(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
                // The Parcel is taken from the pool and handed back in finally, so it is recycled
                // even when transact throws a RemoteException.
                Parcel data = Parcel.obtain();
                try {
                    // The token must be written first because Stub calls enforceInterface on it
                    // before reading any argument.
                    data.writeInterfaceToken(IRemoteWorkManager.DESCRIPTOR);
                    data.writeByteArray(request);
                    // Writes the callback's binder, or a null binder when callback is null, so the
                    // server can call back into this process.
                    data.writeStrongInterface(callback);
                    // Flag 1 makes the call one-way: transact returns without waiting for the
                    // server and the reply Parcel is null, so nothing can be read back.
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.cyvodex.ad.IRemoteWorkManager
            public void enqueueUnique(String name, byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteWorkManager.DESCRIPTOR);
                    // The name goes before the request bytes, the order in which case 2 of
                    // onTransact reads them.
                    data.writeString(name);
                    data.writeByteArray(request);
                    data.writeStrongInterface(callback);
                    this.remote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.cyvodex.ad.IRemoteWorkManager
            public void getWorkInfos(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteWorkManager.DESCRIPTOR);
                    data.writeByteArray(request);
                    data.writeStrongInterface(callback);
                    // Code 3 routes to getWorkInfos on the server and is one-way like every call
                    // here.
                    this.remote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.cyvodex.ad.IRemoteWorkManager
            public void cancelWorkById(String id, IRemoteWorkManagerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteWorkManager.DESCRIPTOR);
                    // The id is sent as a plain string and read back with readString in case 4.
                    data.writeString(id);
                    data.writeStrongInterface(callback);
                    this.remote.transact(4, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.cyvodex.ad.IRemoteWorkManager
            public void cancelAllWorkByTag(String tag, IRemoteWorkManagerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteWorkManager.DESCRIPTOR);
                    data.writeString(tag);
                    data.writeStrongInterface(callback);
                    // Code 5 must stay paired with cancelAllWorkByTag in the server switch.
                    this.remote.transact(5, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.cyvodex.ad.IRemoteWorkManager
            public void cancelUniqueWork(String name, IRemoteWorkManagerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteWorkManager.DESCRIPTOR);
                    data.writeString(name);
                    data.writeStrongInterface(callback);
                    // Code 6 reaches cancelUniqueWork; the name string is its only argument
                    // besides the callback.
                    this.remote.transact(6, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.cyvodex.ad.IRemoteWorkManager
            public void pruneWork(IRemoteWorkManagerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // pruneWork carries no request data, only the token and the callback.
                    data.writeInterfaceToken(IRemoteWorkManager.DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    this.remote.transact(7, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.cyvodex.ad.IRemoteWorkManager
            public void getWorkInfoById(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteWorkManager.DESCRIPTOR);
                    data.writeByteArray(request);
                    data.writeStrongInterface(callback);
                    // Code 8 reaches getWorkInfoById, which takes a byte array here rather than an
                    // id string.
                    this.remote.transact(8, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.cyvodex.ad.IRemoteWorkManager
            public void setProgress(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteWorkManager.DESCRIPTOR);
                    data.writeByteArray(request);
                    data.writeStrongInterface(callback);
                    // Code 9 sends the progress request bytes to setProgress on the server.
                    this.remote.transact(9, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.cyvodex.ad.IRemoteWorkManager
            public void getStatus(byte[] request, IRemoteWorkManagerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteWorkManager.DESCRIPTOR);
                    data.writeByteArray(request);
                    data.writeStrongInterface(callback);
                    // Code 10 is the highest transaction number and maps to getStatus.
                    this.remote.transact(10, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
