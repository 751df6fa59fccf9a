/*
 * Immutable input for TransportationClassifierInterface.classify, pairing an expected GPS point
 * count with a TransportationType.
 */
package com.elnonex.postprocess.gen;

public final class TransportationParams {
    
    final int mExpectedGPSPointCount;
    
    final TransportationType mTransportationType;
    
    /**
     * Neither argument is checked: a negative count or a null type is stored as given and only
     * shows up in toString.
     */
    public TransportationParams(
            int expectedGPSPointCount,
            TransportationType transportationType) {
        this.mExpectedGPSPointCount = expectedGPSPointCount;
        this.mTransportationType = transportationType;
    }
    
    /*
     * Expected GPS point count
     */
    public int getExpectedGPSPointCount() {
        return mExpectedGPSPointCount;
    }
    
    /*
     * Transportation type
     */
    public TransportationType getTransportationType() {
        return mTransportationType;
    }

    @Override
    public String toString() {
        return "TransportationParams{" + 
                "mExpectedGPSPointCount=" + mExpectedGPSPointCount + 
                "," + "mTransportationType=" + mTransportationType + 
                "}";
    }

}
