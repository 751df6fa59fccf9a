/*
 * Immutable output of classify: one TransportationType and its confidence.
 */
package com.elnonex.postprocess.gen;

public final class TransportationResult {
    
    final TransportationType mType;
    
    /**
     * No range is enforced here; LocateSmartSettings holds a minimum confidence threshold, but
     * this class never compares against it.
     */
    final double mConfidence;
    
    public TransportationResult(
            TransportationType type,
            double confidence) {
        this.mType = type;
        this.mConfidence = confidence;
    }
    
    /*
     * Transportation type
     */
    public TransportationType getType() {
        return mType;
    }
    
    /*
     * Transportation confidence
     */
    public double getConfidence() {
        return mConfidence;
    }

    @Override
    public String toString() {
        return "TransportationResult{" + 
                "mType=" + mType + 
                "," + "mConfidence=" + mConfidence + 
                "}";
    }

}
