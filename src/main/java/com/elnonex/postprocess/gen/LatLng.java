/*
 * Immutable value holding one point's latitude, longitude and speed, set once in the constructor
 * and read through getters; ListImportantPointsInterface returns lists of these lists as point
 * packages.
 */
package com.elnonex.postprocess.gen;

/*
 * Important point entry: coordinates and speed of the point
 */
public final class LatLng {
    
    final double mLat;
    
    final double mLng;
    
    final double mSpeed;
    
    public LatLng(
            double lat,
            double lng,
            double speed) {
        this.mLat = lat;
        this.mLng = lng;
        this.mSpeed = speed;
    }
    
    public double getLat() {
        return mLat;
    }
    
    public double getLng() {
        return mLng;
    }
    
    public double getSpeed() {
        return mSpeed;
    }

    /**
     * Only toString is overridden, so equals and hashCode compare identity, not coordinates.
     */
    @Override
    public String toString() {
        return "LatLng{" + 
                "mLat=" + mLat + 
                "," + "mLng=" + mLng + 
                "," + "mSpeed=" + mSpeed + 
                "}";
    }

}
