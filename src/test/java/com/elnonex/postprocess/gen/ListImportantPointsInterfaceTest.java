/*
 * Tests the route jobs on one shared ListImportantPointsInterface instance. setRoadEventPoints
 * stores a trip, and each later query builds on the state left by the calls before it: important
 * indices, LatLng packages, the turn filter, suspected legs, and finally refinement with new
 * distances. The first test follows that order and changes the global TripDirectionSettings on the
 * way. The second test checks that bad input sets an error flag and message, and that the next
 * successful call clears them.
 */
package com.elnonex.postprocess.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ListImportantPointsInterfaceTest {
    static {
        // Loaded in a static block so the library is in place before any test method runs.
        System.loadLibrary("postprocess");
    }

    // An L-shaped route of 111 m steps: east from 0 to 5, north from 5 to 10; point 7 stands still
    private static ArrayList<RoadEventPoint> lShape() {
        ArrayList<RoadEventPoint> points = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            // For i up to 5 the latitude stays 0 while the longitude grows by 0.001 a step. After
            // that the longitude holds at 0.005 and the latitude grows, so point 7 lies at (0.002,
            // 0.005).
            double lat = i <= 5 ? 0 : 0.001 * (i - 5);
            double lng = 0.001 * Math.min(i, 5);
            points.add(new RoadEventPoint(lat, lng, i * 10000L, i == 7 ? 0.5 : 10, PointType.TRIP_POINT));
        }
        return points;
    }

    /**
     * Builds a List<Long> so that assertEquals matches the Long lists the interface returns. A
     * list of Integer values would never be equal to them.
     */
    private static List<Long> longs(long... values) {
        List<Long> list = new ArrayList<>();
        for (long v : values) list.add(v);
        return list;
    }

    @Test
    public void findsAndRefinesTheImportantPointsOfARoute() {
        ListImportantPointsInterface route = ListImportantPointsInterface.get();
        route.setRoadEventPoints(lShape());
        // ends, two edge priority points on each side and the corner
        assertEquals(longs(0, 1, 5, 9, 10), route.getImportantPointIndices());
        assertEquals(PointType.CORNER_POINT, route.getRoadEventPoints().get(5).getMtype());
        assertEquals(PointType.TRIP_POINT, route.getRoadEventPoints().get(4).getMtype());

        // The request count is a global setting, so the finally block restores it even if an
        // assertion fails. That keeps a failed test from leaving it changed for later tests.
        TripDirectionSettings.setMaxRequestCount(3);
        try {
            ArrayList<ArrayList<LatLng>> packages = route.getImportantPoints();
            assertEquals(Arrays.asList(2, 2, 3), Arrays.asList(packages.get(0).size(), packages.get(1).size(), packages.get(2).size()));
            // Package 0's last point and package 1's first point share a longitude, so consecutive
            // packages meet at a shared boundary point.
            assertEquals(packages.get(0).get(1).getLng(), packages.get(1).get(0).getLng(), 0);
        } finally {
            TripDirectionSettings.setMaxRequestCount(10);
        }

        // leg 1-5 is straight on the GPS, its route long and turning: split at 3; leg 9-10 has no inner point
        assertEquals(longs(0, 1, 3, 5, 9, 10), route.refinePointsWithTurnFilter(
            new ArrayList<>(longs(111, 2000, 445, 2000)), new ArrayList<>(Arrays.asList(0.0, 120.0, 0.0, 120.0))));

        // legs 0-1 and 5-9 are suspected; the standing point 7 is left out of 5-9's package
        ArrayList<ArrayList<LatLng>> suspected = route.getPointsOfSuspectedDistances(new ArrayList<>(longs(2000, 223, 223, 2000, 111)));
        // Package 0 holds the two ends of leg 0-1. Package 1 holds four of leg 5-9's five points,
        // because point 7 is dropped.
        assertEquals(2, suspected.size());
        assertEquals(2, suspected.get(0).size());
        assertEquals(4, suspected.get(1).size());
        // only 5-9's new distance fits its package's 445 m track
        assertEquals(longs(0, 1, 3, 5, 6, 8, 9, 10), route.refineRoadEventPoints(new ArrayList<>(longs(2000, 600))));
        assertFalse(route.hasError());
    }

    @Test
    public void wrongInputSetsTheErrorUntilTheNextCall() {
        ListImportantPointsInterface route = ListImportantPointsInterface.get();
        route.setRoadEventPoints(lShape());
        // One distance for four legs is wrong input. The call returns an empty list and sets the
        // error.
        assertTrue(route.refinePointsWithTurnFilter(new ArrayList<>(longs(1)), new ArrayList<>(Arrays.asList(0.0))).isEmpty());
        assertTrue(route.hasError());
        assertFalse(route.getErrorMessage().isEmpty());
        // A valid call still returns the five indices and resets the message to an empty string.
        assertEquals(5, route.getImportantPointIndices().size());
        assertEquals("", route.getErrorMessage());

        // A trip of a single point gives no packages and sets the error.
        route.setRoadEventPoints(new ArrayList<>(lShape().subList(0, 1)));
        assertTrue(route.getImportantPoints().isEmpty());
        assertTrue(route.hasError());
    }
}
