/*
 * Drives a native trip scorer: reset takes a start time and position, calcScore an end time,
 * confirmation time and end position, and getLatestScoreMsg returns a ScoreRec. calcScore returns
 * nothing, so its outcome is reachable only through getLatestScoreMsg. The Java proxy enforces no
 * call order among init, reset and calcScore; each call just forwards its arguments with the
 * native handle.
 */
package com.elnonex.postprocess.gen;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Calculates trip score
 */
public abstract class TripScoreInterface {
    public abstract void reset(long startTime, double lat, double lon);
    
    public abstract void init();
    
    public abstract void calcScore(long endTime, long confirmTripEndedTime, double endLat, double endLongit);
    
    /**
     * Returns whatever record the native side last produced; the Java side keeps no copy, so each
     * call crosses to native code.
     */
    public abstract ScoreRec getLatestScoreMsg();
    
    /**
     * Static native factory and the only exposed way to get an instance, since CppProxy is
     * private.
     */
    public static native TripScoreInterface get();
    
    private static final class CppProxy extends TripScoreInterface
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
            // getAndSet ensures the native scorer is released once, whether destroy or finalize
            // runs first.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }
        
        @Override
        public void reset(long startTime, double lat, double lon)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_reset(this.nativeRef, startTime, lat, lon);
        }
        private native void native_reset(long _nativeRef, long startTime, double lat, double lon);
        
        @Override
        public void init()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_init(this.nativeRef);
        }
        private native void native_init(long _nativeRef);
        
        @Override
        public void calcScore(long endTime, long confirmTripEndedTime, double endLat, double endLongit)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_calcScore(this.nativeRef, endTime, confirmTripEndedTime, endLat, endLongit);
        }
        private native void native_calcScore(long _nativeRef, long endTime, long confirmTripEndedTime, double endLat, double endLongit);
        
        @Override
        public ScoreRec getLatestScoreMsg()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getLatestScoreMsg(this.nativeRef);
        }
        private native ScoreRec native_getLatestScoreMsg(long _nativeRef);
    }
}
