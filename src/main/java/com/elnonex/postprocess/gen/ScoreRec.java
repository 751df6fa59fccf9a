/*
 * Immutable result of a trip score calculation: four int scores, a confirmation timestamp, and
 * start and end times and coordinates. TripScoreInterface.getLatestScoreMsg returns it; the class
 * only stores and prints values and checks none of them.
 */
package com.elnonex.postprocess.gen;

/*
 * Trip score
 */
public final class ScoreRec {
    
    final int mAccelScore;
    
    final int mCorneringScore;
    
    final int mFuelScore;
    
    final int mTotalScore;
    
    /**
     * Kept apart from mEndTime; calcScore likewise takes separate endTime and confirmTripEndedTime
     * arguments.
     */
    final long mConfirmTripEndedTimestamp;
    
    final double mEndLat;
    
    final double mEndLongit;
    
    final long mEndTime;
    
    final long mStartTime;
    
    final double mStartLat;
    
    final double mStartLongit;
    
    /**
     * All arguments are positional: four ints, then a long, two doubles, two longs and two
     * doubles, with end values before start values. Swapping, say, endTime and startTime, or
     * startLat and startLongit, still compiles and silently yields a wrong record.
     */
    public ScoreRec(
            int accelScore,
            int corneringScore,
            int fuelScore,
            int totalScore,
            long confirmTripEndedTimestamp,
            double endLat,
            double endLongit,
            long endTime,
            long startTime,
            double startLat,
            double startLongit) {
        this.mAccelScore = accelScore;
        this.mCorneringScore = corneringScore;
        this.mFuelScore = fuelScore;
        this.mTotalScore = totalScore;
        this.mConfirmTripEndedTimestamp = confirmTripEndedTimestamp;
        this.mEndLat = endLat;
        this.mEndLongit = endLongit;
        this.mEndTime = endTime;
        this.mStartTime = startTime;
        this.mStartLat = startLat;
        this.mStartLongit = startLongit;
    }
    
    public int getAccelScore() {
        return mAccelScore;
    }
    
    public int getCorneringScore() {
        return mCorneringScore;
    }
    
    public int getFuelScore() {
        return mFuelScore;
    }
    
    public int getTotalScore() {
        return mTotalScore;
    }
    
    public long getConfirmTripEndedTimestamp() {
        return mConfirmTripEndedTimestamp;
    }
    
    public double getEndLat() {
        return mEndLat;
    }
    
    public double getEndLongit() {
        return mEndLongit;
    }
    
    public long getEndTime() {
        return mEndTime;
    }
    
    public long getStartTime() {
        return mStartTime;
    }
    
    public double getStartLat() {
        return mStartLat;
    }
    
    public double getStartLongit() {
        return mStartLongit;
    }

    @Override
    public String toString() {
        // Only toString is overridden, so two records with equal values are still unequal under
        // equals.
        return "ScoreRec{" + 
                "mAccelScore=" + mAccelScore + 
                "," + "mCorneringScore=" + mCorneringScore + 
                "," + "mFuelScore=" + mFuelScore + 
                "," + "mTotalScore=" + mTotalScore + 
                "," + "mConfirmTripEndedTimestamp=" + mConfirmTripEndedTimestamp + 
                "," + "mEndLat=" + mEndLat + 
                "," + "mEndLongit=" + mEndLongit + 
                "," + "mEndTime=" + mEndTime + 
                "," + "mStartTime=" + mStartTime + 
                "," + "mStartLat=" + mStartLat + 
                "," + "mStartLongit=" + mStartLongit + 
                "}";
    }

}
