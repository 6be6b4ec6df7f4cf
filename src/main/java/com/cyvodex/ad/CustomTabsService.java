/*
 * Defines a Binder IPC contract and both of its ends. Stub.asInterface gives callers a
 * CustomTabsService: the local Stub object when it lives in the same process, or a Proxy around a
 * remote IBinder otherwise. Each Proxy method writes the interface token and its arguments into a
 * Parcel, calls transact with a fixed code and decodes the reply. Stub.onTransact reads the same
 * fields in the same order, calls the method a subclass implements and writes the reply back.
 * ParcelUtils holds the null-marker layout both ends share, and DefaultImpl answers every call
 * with false, null or 0.
 */
package com.cyvodex.ad;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method except warmUp and extraCommand takes a callback as its first argument. Each boolean
 * result crosses Binder as an int, where any nonzero value means true.
 */
@ja3(ja3.a.LIBRARY)
public interface CustomTabsService extends IInterface {
    /**
     * The '$' characters become '.' when the interface is initialized. The Proxy writes this
     * token, the Stub checks it in enforceInterface and registers under it in attachInterface, so
     * all three must use this one string.
     */
    public static final String SERVICE_DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

    /**
     * Shared by Proxy and Stub so that writer and reader agree on one layout: an int marker before
     * each nullable Parcelable, and a count before each list.
     */
    public static class ParcelUtils {
        /**
         * Untyped form of readTypedValue. Because the Creator is raw, callers must cast the
         * result, as the Proxy and Stub do for Uri and Bundle.
         */
        public static Object readParcelableValue(Parcel in, Parcelable.Creator creator) {
            return readTypedValue(in, creator);
        }

        /**
         * Passes parcelableFlags through unchanged: 0 for every argument, and 1 for the Stub's
         * extraCommand reply.
         */
        public static void writeParcelableValue(Parcel out, Parcelable value, int parcelableFlags) {
            writeTypedValue(out, value, parcelableFlags);
        }

        /**
         * The Stub reads this with Parcel.createTypedArrayList, which expects this same layout: a
         * count, then each element with its own marker.
         */
        public static void writeParcelableList(Parcel out, List value, int parcelableFlags) {
            writeTypedList(out, value, parcelableFlags);
        }

        /**
         * Reads the marker first. Zero yields null without touching the creator; any other value
         * makes the creator read the object that follows.
         */
        public static <T> T readTypedValue(Parcel in, Parcelable.Creator<T> c) {
            if (in.readInt() != 0) {
                return c.createFromParcel(in);
            }
            return null;
        }

        /**
         * A null list is written as -1 so the reader can tell it from an empty list, which is
         * written as 0 with no elements. Example: [b1, null] writes 2, then 1 and b1's fields,
         * then 0.
         */
        public static <T extends Parcelable> void writeTypedList(Parcel dest, List<T> val, int parcelableFlags) {
            if (val == null) {
                dest.writeInt(-1);
                return;
            }
            int N = val.size();
            dest.writeInt(N);
            int i = 0;
            while (i < N) {
                writeTypedValue(dest, val.get(i), parcelableFlags);
                i++;
            }
        }

        /**
         * Writes 1 then the object's fields, or only 0 for null. readTypedValue relies on this
         * marker to know whether object bytes follow.
         */
        public static <T extends Parcelable> void writeTypedValue(Parcel out, T value, int parcelableFlags) {
            if (value != null) {
                out.writeInt(1);
                value.writeToParcel(out, parcelableFlags);
                return;
            }
            out.writeInt(0);
        }
    }

    boolean checkUriAccess(ot1 callback, Uri uri) throws RemoteException;

    /**
     * The result may be null; the reply carries a marker before the Bundle.
     */
    Bundle extraCommand(String str, Bundle bundle) throws RemoteException;

    /**
     * The extra IBinder is sent raw with writeStrongBinder, with no null marker of its own.
     */
    boolean linkSessionBinder(ot1 callback, IBinder iBinder, Bundle bundle) throws RemoteException;

    /**
     * The list may be null: it is sent as -1 and reaches the Stub as a null list.
     */
    boolean mayLaunchUrl(ot1 callback, Uri uri, Bundle bundle, List<Bundle> list) throws RemoteException;

    boolean newSession(ot1 callback) throws RemoteException;

    boolean notifyRelationshipCode(ot1 callback, int i, Uri uri, Bundle bundle) throws RemoteException;

    boolean prefetchUrl(ot1 callback, Uri uri, Bundle bundle) throws RemoteException;

    boolean requestSessionMode(ot1 callback, Uri uri, int i, Bundle bundle) throws RemoteException;

    /**
     * Returns an int, which both ends pass through unchanged instead of reducing it to a boolean.
     */
    int sendPostMessage(ot1 callback, String str, Bundle bundle) throws RemoteException;

    boolean setPrefetchOptions(ot1 callback, Bundle bundle) throws RemoteException;

    boolean updateSessionVisuals(ot1 callback, Bundle bundle) throws RemoteException;

    boolean validateRelation(ot1 callback, Bundle bundle) throws RemoteException;

    /**
     * Takes no callback; the long is sent as is with writeLong.
     */
    boolean warmUp(long j) throws RemoteException;

    /**
     * Server end: a subclass implements the interface methods, and Binder delivers incoming calls
     * to onTransact, which decodes them and calls those methods.
     */
    public static abstract class Stub extends Binder implements CustomTabsService {
        /**
         * Each code must match both the literal the Proxy passes to transact and the case in
         * onTransact. No method uses code 1; warmUp starts at 2.
         */
        public static final int TRANSACTION_checkUriAccess = 7;
        public static final int TRANSACTION_extraCommand = 5;
        public static final int TRANSACTION_linkSessionBinder = 14;
        public static final int TRANSACTION_mayLaunchUrl = 4;
        public static final int TRANSACTION_newSession = 3;
        public static final int TRANSACTION_notifyRelationshipCode = 9;
        public static final int TRANSACTION_prefetchUrl = 11;
        public static final int TRANSACTION_requestSessionMode = 12;
        public static final int TRANSACTION_sendPostMessage = 8;
        public static final int TRANSACTION_setPrefetchOptions = 6;
        public static final int TRANSACTION_updateSessionVisuals = 13;
        public static final int TRANSACTION_validateRelation = 10;
        public static final int TRANSACTION_warmUp = 2;

        /**
         * Client end for a remote binder. Each call passes flags 0 to transact, so it blocks until
         * the Stub replies, and readException rethrows any exception the remote method threw.
         */
        public static class Proxy implements CustomTabsService {
            /**
             * Every call transacts on this binder, and asBinder returns it, so passing the Proxy
             * on hands over the same remote binder.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.SERVICE_DESCRIPTOR;
            }

            /**
             * Every Proxy call follows this pattern: obtain two parcels, write the token and the
             * arguments, transact, check for an exception, then read the result. The finally block
             * recycles both parcels even when transact or readException throws.
             */
            @Override
            public boolean warmUp(long flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Starts false, so only a nonzero reply int such as 1 makes it true.
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeLong(flags);
                    this.mRemote.transact(2, _data, _reply, 0);
                    // Must come before the result is read, because the Stub writes the exception
                    // header first; this throws if the remote method failed.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The callback crosses as a binder through writeStrongInterface, and the Stub reads it
             * back with readStrongBinder before converting it.
             */
            @Override
            public boolean newSession(ot1 callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Fields go in this order: callback, marked Uri, marked Bundle, then the list. Case 4
             * reads them in exactly this order, so reordering either end corrupts the call.
             */
            @Override
            public boolean mayLaunchUrl(ot1 callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    ParcelUtils.writeParcelableValue(_data, url, 0);
                    ParcelUtils.writeParcelableValue(_data, extras, 0);
                    ParcelUtils.writeParcelableList(_data, otherLikelyBundles, 0);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Alongside warmUp, the only call without a callback. The command name is sent as a
             * plain string, and the reply Bundle is read through its marker, so a null result from
             * the service arrives as null.
             */
            @Override
            public Bundle extraCommand(String commandName, Bundle args) throws RemoteException {
                Bundle _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeString(commandName);
                    ParcelUtils.writeParcelableValue(_data, args, 0);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    _result = (Bundle) ParcelUtils.readParcelableValue(_reply, Bundle.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the callback and then a marked Bundle under code 6.
             */
            @Override
            public boolean setPrefetchOptions(ot1 callback, Bundle args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    ParcelUtils.writeParcelableValue(_data, args, 0);
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A null uri is sent as a 0 marker and reaches the service as null.
             */
            @Override
            public boolean checkUriAccess(ot1 callback, Uri uri) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    ParcelUtils.writeParcelableValue(_data, uri, 0);
                    this.mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the reply int as is instead of testing it for nonzero, matching case 8,
             * which writes the int result directly.
             */
            @Override
            public int sendPostMessage(ot1 callback, String message, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    _data.writeString(message);
                    ParcelUtils.writeParcelableValue(_data, extras, 0);
                    this.mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The int goes before the Uri here, while requestSessionMode writes the Uri first.
             * Each method must mirror its own Stub case.
             */
            @Override
            public boolean notifyRelationshipCode(ot1 callback, int relationship, Uri originAsUri, Bundle extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    _data.writeInt(relationship);
                    ParcelUtils.writeParcelableValue(_data, originAsUri, 0);
                    ParcelUtils.writeParcelableValue(_data, extra, 0);
                    this.mRemote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The Uri is written before the mode int, mirroring case 12, which reads the Uri
             * first.
             */
            @Override
            public boolean requestSessionMode(ot1 callback, Uri sessionId, int mode, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    ParcelUtils.writeParcelableValue(_data, sessionId, 0);
                    _data.writeInt(mode);
                    ParcelUtils.writeParcelableValue(_data, extras, 0);
                    this.mRemote.transact(12, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 13: the callback, then one marked Bundle.
             */
            @Override
            public boolean updateSessionVisuals(ot1 callback, Bundle visuals) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    ParcelUtils.writeParcelableValue(_data, visuals, 0);
                    this.mRemote.transact(13, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Uses code 10 although it is declared after methods with codes 12 and 13. Codes
             * follow the TRANSACTION_ constants, not declaration order.
             */
            @Override
            public boolean validateRelation(ot1 callback, Bundle args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    ParcelUtils.writeParcelableValue(_data, args, 0);
                    this.mRemote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 11: the callback, a marked Uri, then a marked Bundle.
             */
            @Override
            public boolean prefetchUrl(ot1 callback, Uri url, Bundle args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    ParcelUtils.writeParcelableValue(_data, url, 0);
                    ParcelUtils.writeParcelableValue(_data, args, 0);
                    this.mRemote.transact(11, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The session binder is written raw right after the callback, so case 14 reads two
             * strong binders in a row before the marked Bundle.
             */
            @Override
            public boolean linkSessionBinder(ot1 callback, IBinder sessionBinder, Bundle args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.SERVICE_DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    _data.writeStrongBinder(sessionBinder);
                    ParcelUtils.writeParcelableValue(_data, args, 0);
                    this.mRemote.transact(14, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Registering this object under the descriptor makes queryLocalInterface return the object
         * itself. That lets asInterface skip the Proxy within one process.
         */
        public Stub() {
            attachInterface(this, SERVICE_DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If queryLocalInterface yields a CustomTabsService, calls
         * go straight to that object with no marshalling. Otherwise the binder is wrapped in a new
         * Proxy, one per call.
         */
        public static CustomTabsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(SERVICE_DESCRIPTOR);
            if (iin == null || !(iin instanceof CustomTabsService)) {
                return new Proxy(obj);
            }
            return (CustomTabsService) iin;
        }

        /**
         * The Stub is itself the binder, so callers get this object back.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads arguments in the order the matching Proxy method wrote them, calls the
         * implementation, writes the no-exception header, then writes the result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 must start with the descriptor token. enforceInterface
            // consumes the token, so the argument reads that follow start at the right place, and
            // it throws on a mismatch.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(SERVICE_DESCRIPTOR);
            }
            // This code is above 16777215, so no token is checked for it; it is answered with the
            // descriptor alone and never reaches the switch.
            if (code == 1598968902) {
                reply.writeString(SERVICE_DESCRIPTOR);
                return true;
            }
            boolean _result;
            switch (code) {
                case 2:
                    // A boolean result is written as 1 or 0 for the Proxy's nonzero test.
                    _result = warmUp(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 3:
                    _result = newSession(ot1.b.g0(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 4:
                    // createTypedArrayList reads the layout writeParcelableList produces,
                    // including -1 for a null list.
                    _result = mayLaunchUrl(ot1.b.g0(data.readStrongBinder()), (Uri) ParcelUtils.readParcelableValue(data, Uri.CREATOR), (Bundle) ParcelUtils.readParcelableValue(data, Bundle.CREATOR), data.createTypedArrayList(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 5:
                    Bundle _result2 = extraCommand(data.readString(), (Bundle) ParcelUtils.readParcelableValue(data, Bundle.CREATOR));
                    reply.writeNoException();
                    // The reply object is written with flag 1, where the Proxy writes its
                    // arguments with 0; a null result is written as a 0 marker.
                    ParcelUtils.writeParcelableValue(reply, _result2, 1);
                    return true;
                case 6:
                    _result = setPrefetchOptions(ot1.b.g0(data.readStrongBinder()), (Bundle) ParcelUtils.readParcelableValue(data, Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 7:
                    _result = checkUriAccess(ot1.b.g0(data.readStrongBinder()), (Uri) ParcelUtils.readParcelableValue(data, Uri.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 8:
                    int _result3 = sendPostMessage(ot1.b.g0(data.readStrongBinder()), data.readString(), (Bundle) ParcelUtils.readParcelableValue(data, Bundle.CREATOR));
                    reply.writeNoException();
                    // The int result is written as is, with no boolean conversion.
                    reply.writeInt(_result3);
                    return true;
                case 9:
                    _result = notifyRelationshipCode(ot1.b.g0(data.readStrongBinder()), data.readInt(), (Uri) ParcelUtils.readParcelableValue(data, Uri.CREATOR), (Bundle) ParcelUtils.readParcelableValue(data, Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 10:
                    _result = validateRelation(ot1.b.g0(data.readStrongBinder()), (Bundle) ParcelUtils.readParcelableValue(data, Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 11:
                    _result = prefetchUrl(ot1.b.g0(data.readStrongBinder()), (Uri) ParcelUtils.readParcelableValue(data, Uri.CREATOR), (Bundle) ParcelUtils.readParcelableValue(data, Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 12:
                    _result = requestSessionMode(ot1.b.g0(data.readStrongBinder()), (Uri) ParcelUtils.readParcelableValue(data, Uri.CREATOR), data.readInt(), (Bundle) ParcelUtils.readParcelableValue(data, Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 13:
                    _result = updateSessionVisuals(ot1.b.g0(data.readStrongBinder()), (Bundle) ParcelUtils.readParcelableValue(data, Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 14:
                    // The first strong binder becomes the callback, and the second is passed on
                    // untouched as the session binder.
                    _result = linkSessionBinder(ot1.b.g0(data.readStrongBinder()), data.readStrongBinder(), (Bundle) ParcelUtils.readParcelableValue(data, Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                default:
                    // Codes with no case here, code 1 among them, go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * No-op implementation: every boolean method returns false, extraCommand returns null,
     * sendPostMessage returns 0, and asBinder returns null, so no binder stands behind it.
     */
    public static class DefaultImpl implements CustomTabsService {
        @Override
        public boolean warmUp(long flags) throws RemoteException {
            return false;
        }

        @Override
        public boolean newSession(ot1 callback) throws RemoteException {
            return false;
        }

        @Override
        public boolean mayLaunchUrl(ot1 callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
            return false;
        }

        @Override
        public Bundle extraCommand(String commandName, Bundle args) throws RemoteException {
            return null;
        }

        @Override
        public boolean updateSessionVisuals(ot1 callback, Bundle bundle) throws RemoteException {
            return false;
        }

        @Override
        public boolean requestSessionMode(ot1 callback, Uri sessionId, int mode, Bundle args) throws RemoteException {
            return false;
        }

        @Override
        public boolean setPrefetchOptions(ot1 callback, Bundle args) throws RemoteException {
            return false;
        }

        @Override
        public int sendPostMessage(ot1 callback, String message, Bundle extras) throws RemoteException {
            return 0;
        }

        @Override
        public boolean checkUriAccess(ot1 callback, Uri uri) throws RemoteException {
            return false;
        }

        @Override
        public boolean validateRelation(ot1 callback, Bundle args) throws RemoteException {
            return false;
        }

        @Override
        public boolean notifyRelationshipCode(ot1 callback, int httpStatusCode, Uri originAsUri, Bundle extras) throws RemoteException {
            return false;
        }

        @Override
        public boolean prefetchUrl(ot1 callback, Uri url, Bundle extras) throws RemoteException {
            return false;
        }

        @Override
        public boolean linkSessionBinder(ot1 customTabsCallback, IBinder iBinder, Bundle bundle) throws RemoteException {
            return false;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
