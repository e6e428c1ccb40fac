package com.themelab.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the customize service, written as aidl would generate it.
 */
public interface ICustomizeService extends IInterface {

    String getCurrentTheme() throws RemoteException;

    String getCurrentPackageName() throws RemoteException;

    void applyTheme(String theme) throws RemoteException;

    void clearWallpaper() throws RemoteException;

    abstract class Stub extends Binder implements ICustomizeService {
        private static final String DESCRIPTOR = "com.themelab.launcher.ICustomizeService";
        static final int TRANSACTION_getCurrentTheme = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getCurrentPackageName = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_applyTheme = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_clearWallpaper = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICustomizeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICustomizeService) {
                return (ICustomizeService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getCurrentTheme:
                    data.enforceInterface(DESCRIPTOR);
                    String theme = getCurrentTheme();
                    reply.writeNoException();
                    reply.writeString(theme);
                    return true;
                case TRANSACTION_getCurrentPackageName:
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = getCurrentPackageName();
                    reply.writeNoException();
                    reply.writeString(packageName);
                    return true;
                case TRANSACTION_applyTheme:
                    data.enforceInterface(DESCRIPTOR);
                    applyTheme(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_clearWallpaper:
                    data.enforceInterface(DESCRIPTOR);
                    clearWallpaper();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICustomizeService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private String callForString(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private void call(int code, String arg, boolean hasArg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (hasArg) {
                        data.writeString(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getCurrentTheme() throws RemoteException {
                return callForString(TRANSACTION_getCurrentTheme);
            }

            @Override
            public String getCurrentPackageName() throws RemoteException {
                return callForString(TRANSACTION_getCurrentPackageName);
            }

            @Override
            public void applyTheme(String theme) throws RemoteException {
                call(TRANSACTION_applyTheme, theme, true);
            }

            @Override
            public void clearWallpaper() throws RemoteException {
                call(TRANSACTION_clearWallpaper, null, false);
            }
        }
    }
}
