/*
 * Tests trip scoring on points stored in the shared ListImportantPointsInterface. The required
 * order is: store the points, start a trip with reset or init, call calcScore with an end time and
 * position, then read the ScoreRec from getLatestScoreMsg. calcScore can run again on the same
 * start, and each run replaces the latest record. The tests compare four sub-scores and check that
 * the start and end values pass through to the record.
 */
package com.elnonex.postprocess.gen;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class TripScoreInterfaceTest {
    static {
        System.loadLibrary("postprocess");
    }

    private static RoadEventPoint point(double lat, double lng, long seconds, double speed) {
        return new RoadEventPoint(lat, lng, seconds * 1000, speed, PointType.TRIP_POINT);
    }

    /**
     * The order is acceleration, cornering, fuel, total, matching the expected lists in the
     * asserts.
     */
    private static List<Integer> scores(ScoreRec s) {
        return Arrays.asList(s.getAccelScore(), s.getCorneringScore(), s.getFuelScore(), s.getTotalScore());
    }

    @Test
    public void smoothAndHarshTripsScoreDifferentlyWithEveryFieldInPlace() {
        // 10 m/s from 1 s to 11 s, then a stop within a second
        ArrayList<RoadEventPoint> points = new ArrayList<>();
        // The points run at 10 m/s from 1 s to 11 s, 0.0001 degrees of longitude apart. The point
        // at 12 s has speed 0.
        for (int i = 1; i <= 11; i++) points.add(point(0, 0.0001 * i, i, 10));
        points.add(point(0, 0.0012, 12, 0));
        ListImportantPointsInterface.get().setRoadEventPoints(points);
        TripScoreInterface score = TripScoreInterface.get();

        score.reset(1000, 1.25, 2.5);
        // An end of 11000 ms leaves out the 12 s stop, so every score is 100.
        score.calcScore(11000, 11500, 3.75, 4.5);
        ScoreRec smooth = score.getLatestScoreMsg();
        assertEquals(Arrays.asList(100, 100, 100, 100), scores(smooth));
        // Each time and coordinate given to reset and calcScore is checked for reappearing
        // unchanged in the record.
        assertEquals(11500, smooth.getConfirmTripEndedTimestamp());
        assertEquals(3.75, smooth.getEndLat(), 0);
        assertEquals(4.5, smooth.getEndLongit(), 0);
        assertEquals(11000, smooth.getEndTime());
        assertEquals(1000, smooth.getStartTime());
        assertEquals(1.25, smooth.getStartLat(), 0);
        assertEquals(2.5, smooth.getStartLongit(), 0);

        // one harsh braking pair of 11
        score.calcScore(12000, 12500, 3.75, 4.5);
        // Moving the end to 12000 ms on the same start takes in the stop point, which lowers
        // acceleration and total.
        assertEquals(Arrays.asList(91, 100, 100, 97), scores(score.getLatestScoreMsg()));

        // no points after the trip's end
        score.reset(13000, 1.25, 2.5);
        // The new start of 13000 ms comes after the last point at 12 s, so no points fall in the
        // trip and every score is 0.
        score.calcScore(20000, 20500, 3.75, 4.5);
        assertEquals(Arrays.asList(0, 0, 0, 0), scores(score.getLatestScoreMsg()));
    }

    @Test
    public void corneringAndIdlingLowerTheirScores() {
        // 10 s standing, then east and a 90 degree turn north at 4 m/s within 2 s
        ListImportantPointsInterface.get().setRoadEventPoints(new ArrayList<>(Arrays.asList(
            point(0, 0, 0, 0), point(0, 0.001, 10, 0), point(0, 0.002, 11, 2),
            point(0, 0.003, 12, 4), point(0.001, 0.003, 13, 4), point(0.002, 0.003, 14, 4))));
        TripScoreInterface score = TripScoreInterface.get();
        // init starts the trip without the explicit start values that reset takes.
        score.init();
        score.calcScore(14000, 14000, 0.002, 0.003);
        // The turn lowers cornering to 0 and the standing start lowers fuel, while acceleration
        // stays at 100.
        assertEquals(Arrays.asList(100, 0, 29, 43), scores(score.getLatestScoreMsg()));
    }
}
