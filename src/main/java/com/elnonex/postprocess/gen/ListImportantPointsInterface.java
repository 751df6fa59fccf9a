/*
 * Bridges Java callers to a native route-analysis object. The static native get() hands back an
 * instance, and the private CppProxy forwards each abstract method, with its native handle, to a
 * matching private native method. State such as the points given to setRoadEventPoints is held on
 * the native side, since the proxy has no Java field for it. Errors come back through hasError and
 * getErrorMessage rather than any declared exception. The handle is released once, by destroy or
 * when the garbage collector finalizes the proxy.
 */
package com.elnonex.postprocess.gen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native interface for finding important points of a route
 */
public abstract class ListImportantPointsInterface {
    /*
     * Set RoadEventPoints list
     */
    public abstract void setRoadEventPoints(ArrayList<RoadEventPoint> points);
    
    /*
     * Get RoadEventPoints list
     */
    public abstract ArrayList<RoadEventPoint> getRoadEventPoints();
    
    /*
     * Get important point packages
     */
    public abstract ArrayList<ArrayList<LatLng>> getImportantPoints();
    
    /*
     * Refine important points with turn filter
     */
    public abstract ArrayList<Long> refinePointsWithTurnFilter(ArrayList<Long> legDistances, ArrayList<Double> legTurns);
    
    /*
     * Get point packages for the given leg distances
     */
    public abstract ArrayList<ArrayList<LatLng>> getPointsOfSuspectedDistances(ArrayList<Long> legDistances);
    
    /*
     * Refine important points with RoadEventPoints for the given suspected leg distances
     */
    public abstract ArrayList<Long> refineRoadEventPoints(ArrayList<Long> suspectedLegDistances);
    
    /*
     * Indices of important points
     */
    public abstract ArrayList<Long> getImportantPointIndices();
    
    /*
     * Error state reported by the native layer
     */
    public abstract boolean hasError();
    
    /**
     * Companion to hasError; the proxy returns the native string as is, and this class does not
     * define its value when no error is set.
     */
    public abstract String getErrorMessage();
    
    /**
     * Static native factory and the only exposed way to get an instance, since CppProxy is
     * private.
     */
    public static native ListImportantPointsInterface get();
    
    /**
     * Private proxy that owns a native handle and maps each interface method one-to-one onto a
     * native method taking that handle as its first argument.
     */
    private static final class CppProxy extends ListImportantPointsInterface
    {
        /**
         * Opaque native handle, fixed at construction and never zero.
         */
        private final long nativeRef;
        /**
         * Set once the handle is released; read by destroy, finalize and the assertion in each
         * forwarding method.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at once, so no forwarding call can pass it to native code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        
        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet returns the previous value, so only the first of any number of destroy or
            // finalize calls, even concurrent ones, reaches nativeDestroy; later ones see true and
            // do nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Frees the native object when the garbage collector finalizes the proxy, if destroy was
         * not called first.
         */
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }
        
        @Override
        public void setRoadEventPoints(ArrayList<RoadEventPoint> points)
        {
            // This guard runs only when Java assertions are enabled; with them off, the call goes
            // straight to native code whatever the flag holds.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setRoadEventPoints(this.nativeRef, points);
        }
        private native void native_setRoadEventPoints(long _nativeRef, ArrayList<RoadEventPoint> points);
        
        @Override
        public ArrayList<RoadEventPoint> getRoadEventPoints()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getRoadEventPoints(this.nativeRef);
        }
        private native ArrayList<RoadEventPoint> native_getRoadEventPoints(long _nativeRef);
        
        @Override
        public ArrayList<ArrayList<LatLng>> getImportantPoints()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getImportantPoints(this.nativeRef);
        }
        private native ArrayList<ArrayList<LatLng>> native_getImportantPoints(long _nativeRef);
        
        /**
         * Both lists go to native code as given; the Java side neither compares their sizes nor
         * tests for null.
         */
        @Override
        public ArrayList<Long> refinePointsWithTurnFilter(ArrayList<Long> legDistances, ArrayList<Double> legTurns)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_refinePointsWithTurnFilter(this.nativeRef, legDistances, legTurns);
        }
        private native ArrayList<Long> native_refinePointsWithTurnFilter(long _nativeRef, ArrayList<Long> legDistances, ArrayList<Double> legTurns);
        
        /**
         * Leg distances are passed as Long values unchanged, and the result is a list of LatLng
         * lists built natively.
         */
        @Override
        public ArrayList<ArrayList<LatLng>> getPointsOfSuspectedDistances(ArrayList<Long> legDistances)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getPointsOfSuspectedDistances(this.nativeRef, legDistances);
        }
        private native ArrayList<ArrayList<LatLng>> native_getPointsOfSuspectedDistances(long _nativeRef, ArrayList<Long> legDistances);
        
        @Override
        public ArrayList<Long> refineRoadEventPoints(ArrayList<Long> suspectedLegDistances)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_refineRoadEventPoints(this.nativeRef, suspectedLegDistances);
        }
        private native ArrayList<Long> native_refineRoadEventPoints(long _nativeRef, ArrayList<Long> suspectedLegDistances);
        
        /**
         * Indices come back as Long boxes, so callers indexing a Java list must narrow them to
         * int.
         */
        @Override
        public ArrayList<Long> getImportantPointIndices()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getImportantPointIndices(this.nativeRef);
        }
        private native ArrayList<Long> native_getImportantPointIndices(long _nativeRef);
        
        @Override
        public boolean hasError()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_hasError(this.nativeRef);
        }
        private native boolean native_hasError(long _nativeRef);
        
        @Override
        public String getErrorMessage()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getErrorMessage(this.nativeRef);
        }
        private native String native_getErrorMessage(long _nativeRef);
    }
}
