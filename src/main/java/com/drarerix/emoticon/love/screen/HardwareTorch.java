/*
 * Drives the flashlight through a hidden system hardware service found by reflection, with no
 * camera involved. open resolves ServiceManager and fetches the "hardware" binder. It converts the
 * binder with the IHardwareService stub's asInterface and looks up setFlashlightEnabled(boolean).
 * The service object and method are kept for turnOn and turnOff, and release drops both.
 */
package com.drarerix.emoticon.love.screen;

import android.os.IBinder;
import android.view.SurfaceView;

import java.lang.reflect.Method;

public final class HardwareTorch extends FlashController {
    private Object hardwareService = null;
    private Method setFlashlightMethod = null;

    // Looks up the hidden hardware service flashlight API through reflection.
    @Override
    public final boolean open() {
        try {
            this.state = FlashState.STATE_LOADING;
            // Each early return below leaves state at LOADING; only a full lookup sets READY.
            Class<?> cls = Class.forName("android.os.ServiceManager");
            if (cls == null) {
                return false;
            }
            // getService is static, so invoke gets a null receiver.
            IBinder iBinder = (IBinder) cls.getMethod("getService", new Class[]{String.class}).invoke(null, new Object[]{"hardware"});
            if (iBinder == null) {
                return false;
            }
            Class<?> stubClass = Class.forName("android.os.IHardwareService$Stub");
            if (stubClass == null) {
                return false;
            }
            Method method = stubClass.getMethod("asInterface", new Class[]{IBinder.class});
            if (method == null) {
                return false;
            }
            // asInterface is also static; its result is the object the flashlight method is later
            // invoked on.
            this.hardwareService = method.invoke(null, new Object[]{iBinder});
            if (this.hardwareService == null) {
                return false;
            }
            Class<?> serviceClass = this.hardwareService.getClass();
            if (serviceClass == null) {
                return false;
            }
            // Boolean.TYPE selects the primitive boolean parameter, which matches the boxed true
            // or false passed by turnOn and turnOff.
            this.setFlashlightMethod = serviceClass.getMethod("setFlashlightEnabled", new Class[]{Boolean.TYPE});
            if (this.setFlashlightMethod == null) {
                return false;
            }
        } catch (Exception e) {
            this.state = FlashState.STATE_LOADING;
            return false;
        }
        this.state = FlashState.STATE_READY;
        return true;
    }

    @Override
    public final void release() {
        this.hardwareService = null;
        this.setFlashlightMethod = null;
    }

    @Override
    public final boolean turnOn() {
        boolean success = false;
        if (this.setFlashlightMethod != null) {
            try {
                // A reflective invocation error is caught here and turned into a false result.
                this.setFlashlightMethod.invoke(this.hardwareService, new Object[]{Boolean.valueOf(true)});
            } catch (Exception e) {
                return success;
            }
        }
        return true;
    }

    @Override
    public final boolean turnOff() {
        boolean success = false;
        if (this.setFlashlightMethod != null) {
            try {
                // Mirrors turnOn with false; an invocation error likewise yields false.
                this.setFlashlightMethod.invoke(this.hardwareService, new Object[]{Boolean.valueOf(false)});
            } catch (Exception e) {
                return success;
            }
        }
        return true;
    }

    @Override
    public final void setPreview(SurfaceView surfaceView) {
    }
}
