/*
 * Wraps an IBinder in a minimal IInterface whose asBinder hands back that stored binder.
 */
package net.vallara.trident.util;

import android.os.IBinder;
import android.os.IInterface;

public final class AdvertisingIdClient {

  static final class AdvertisingInterface implements IInterface {
    private IBinder binder;

    @Override
    public final IBinder asBinder() {
      return binder;
    }
  }
}
