/*
 * Immutable value for one recorded point: position, timestamp, speed and a PointType tag. Lists of
 * it are passed to setRoadEventPoints and classify and returned by getRoadEventPoints.
 */
package com.elnonex.postprocess.gen;

public final class RoadEventPoint {
    
    final double mLat;
    
    final double mLng;
    
    /**
     * A long timestamp; this class fixes neither its unit nor its epoch.
     */
    final long mTime;
    
    final double mSpeed;
    
    final PointType mMtype;
    
    /**
     * Fields are assigned without checks, so mtype may be null and then prints as null in
     * toString; equality stays by identity.
     */
    public RoadEventPoint(
            double lat,
            double lng,
            long time,
            double speed,
            PointType mtype) {
        this.mLat = lat;
        this.mLng = lng;
        this.mTime = time;
        this.mSpeed = speed;
        this.mMtype = mtype;
    }
    
    /*
     * Latitude
     */
    public double getLat() {
        return mLat;
    }
    
    /*
     * Longitude
     */
    public double getLng() {
        return mLng;
    }
    
    /*
     * Timestamp
     */
    public long getTime() {
        return mTime;
    }
    
    /*
     * Speed
     */
    public double getSpeed() {
        return mSpeed;
    }
    
    /*
     * Point type
     */
    public PointType getMtype() {
        return mMtype;
    }

    @Override
    public String toString() {
        return "RoadEventPoint{" + 
                "mLat=" + mLat + 
                "," + "mLng=" + mLng + 
                "," + "mTime=" + mTime + 
                "," + "mSpeed=" + mSpeed + 
                "," + "mMtype=" + mMtype + 
                "}";
    }

}
