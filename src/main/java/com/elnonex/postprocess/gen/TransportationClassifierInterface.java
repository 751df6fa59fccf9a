/*
 * Wraps a native classifier: classify sends a list of RoadEventPoint and a TransportationParams to
 * native code and returns a list of TransportationResult, each a type with a confidence. Instances
 * come from the static native get(), and the private CppProxy holds the native handle, releasing
 * it once through destroy or finalize.
 */
package com.elnonex.postprocess.gen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Transportation classifier
 */
public abstract class TransportationClassifierInterface {
    /*
     * Return ArrayList<TransportationResult> for input params.
     */
    public abstract ArrayList<TransportationResult> classify(ArrayList<RoadEventPoint> points, TransportationParams params);
    
    public static native TransportationClassifierInterface get();
    
    private static final class CppProxy extends TransportationClassifierInterface
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        private CppProxy(long nativeRef)
        {
            // A zero handle is refused here, so classify never forwards one.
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
        
        @Override
        public ArrayList<TransportationResult> classify(ArrayList<RoadEventPoint> points, TransportationParams params)
        {
            // Runs only with assertions enabled; the inputs are passed unchecked, so a null list
            // or params reaches native code as is.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_classify(this.nativeRef, points, params);
        }
        private native ArrayList<TransportationResult> native_classify(long _nativeRef, ArrayList<RoadEventPoint> points, TransportationParams params);
    }
}
