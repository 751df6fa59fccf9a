/*
 * Exposes smart locate tuning values as static native getter and setter pairs. The class keeps no
 * Java fields, so every read and write goes to native code and no instance is needed to use them.
 * The private CppProxy adds no settings of its own; it only holds a native handle and frees it
 * once.
 */
package com.elnonex.postprocess.gen;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Smart Locate settings
 */
public abstract class LocateSmartSettings {
    /*
     * The percentage of GPS points
     */
    public static native int getPartialGPSPointsPercentage();
    /**
     * No range check happens in Java; the int goes to native code as given.
     */
    public static native void setPartialGPSPointsPercentage(int value);

    
    /*
     * The interval for GPS fixes
     */
    public static native int getGPSFixInterval();
    public static native void setGPSFixInterval(int value);
    
    /*
     * Distance threshold for subway detection
     */
    public static native long getSubwayDistanceThreshold();
    public static native void setSubwayDistanceThreshold(long value);
    
    /*
     * Speed threshold for plane detection
     */
    public static native long getPlaneSpeedThreshold();
    public static native void setPlaneSpeedThreshold(long value);
    
    /*
     * Count of high speed points for plane detection
     */
    public static native long getPlaneHighSpeedPointsCount();
    public static native void setPlaneHighSpeedPointsCount(long value);
    
    /*
     * TransportationType for leg
     */
    public static native TransportationType getMotionActivity();
    /**
     * Java does not test the enum for null before the native call.
     */
    public static native void setMotionActivity(TransportationType value);
    
    /*
     * Minimal confidence value to accept transportation type
     */
    public static native void setMinConfidenceThreshold(double value);
    /**
     * Declared after its setter, unlike the other pairs; the order has no effect on behaviour.
     */
    public static native double getMinConfidenceThreshold();
    
    /**
     * Holds a native handle only; it is freed through destroy or finalize and exposes no setting
     * methods.
     */
    private static final class CppProxy extends LocateSmartSettings
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        
        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet makes nativeDestroy run at most once across destroy and finalize, even if
            // both race.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }
    }
}
