package com.elnonex.postprocess.gen;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Trip direction settings
 */
public abstract class TripDirectionSettings {
    /*
     * Coefficient for distance between points
     */
    public static native double getCoordDistanceCoef();
    /**
     * Every setter here is static and native and takes any value. Java does no range or sign
     * check, and no instance holds the setting.
     */
    public static native void setCoordDistanceCoef(double value);
    
    /*
     * Multiplier for points distance
     */
    public static native double getSignificantlyBigCoef();
    public static native void setSignificantlyBigCoef(double value);
    
    /*
     * Minimal speed
     */
    public static native double getMinSpeed();
    public static native void setMinSpeed(double value);
    
    /*
     * Coefficient for distance between points when determining corner points
     */
    public static native double getCorneringCoordDistanceCoef();
    public static native void setCorneringCoordDistanceCoef(double value);
    
    /*
     * Multiplier for points distance when determining corner points
     */
    public static native double getCorneringSignificantlyBigCoef();
    public static native void setCorneringSignificantlyBigCoef(double value);
    
    /*
     * Count of edge priority points
     */
    public static native int getEdgePriorityPointsCount();
    /**
     * The int settings accept zero and negative values. Nothing on this side rejects them.
     */
    public static native void setEdgePriorityPointsCount(int value);
    
    /*
     * Maximum request count
     */
    public static native int getMaxRequestCount();
    public static native void setMaxRequestCount(int value);
    
    /*
     * Maximum turn score of a straight road
     */
    public static native double getStraightRoadMaxTurnScore();
    public static native void setStraightRoadMaxTurnScore(double value);
    
    /*
     * Score of significantly big turns
     */
    public static native double getSignificantlyBigTurnsScore();
    public static native void setSignificantlyBigTurnsScore(double value);
    
    /*
     * Factor for slight turns
     */
    public static native double getSlightTurnFactor();
    public static native void setSlightTurnFactor(double value);
    
    /*
     * Count of cornering points
     */
    public static native int getCorneringPointCount();
    public static native void setCorneringPointCount(int value);
    
    /*
     * Debug mode
     */
    public static native boolean isDebugMode();
    /**
     * Separate from BuildConfig.DEBUG. This flag is read and written only through native code.
     */
    public static native void setDebugMode(boolean value);
    
    /**
     * The proxy has no settings of its own. All access goes through the static methods, and the
     * proxy only owns and frees a non-zero native handle.
     */
    private static final class CppProxy extends TripDirectionSettings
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
