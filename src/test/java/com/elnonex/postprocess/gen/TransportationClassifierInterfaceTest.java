package com.elnonex.postprocess.gen;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class TransportationClassifierInterfaceTest {
    static {
        System.loadLibrary("postprocess");
    }

    // count points eastwards, a second and stepMetres apart, with a gap of gapSeconds and gapMetres after the first half
    private static ArrayList<RoadEventPoint> trip(int count, double speed, double stepMetres, long gapSeconds, double gapMetres) {
        ArrayList<RoadEventPoint> points = new ArrayList<>();
        double metres = 0;
        long time = 0;
        for (int i = 0; i < count; i++) {
            points.add(new RoadEventPoint(0, metres / 111195, time, speed, PointType.TRIP_POINT));
            boolean gap = i == count / 2 - 1;
            metres += gap ? gapMetres : stepMetres;
            time += gap ? gapSeconds * 1000 : 1000;
        }
        return points;
    }

    // the results as "TYPE confidence", highest first
    private static List<String> classify(ArrayList<RoadEventPoint> points, int expected, TransportationType type) {
        List<String> results = new ArrayList<>();
        for (TransportationResult r : TransportationClassifierInterface.get().classify(points, new TransportationParams(expected, type))) {
            results.add(String.format("%s %.2f", r.getType(), r.getConfidence()));
        }
        return results;
    }

    @Test
    public void classifiesCarFlightAndSubway() {
        assertEquals(Arrays.asList("CAR 1.00"), classify(trip(10, 15, 15, 1, 15), 10, TransportationType.CAR));
        assertEquals(Arrays.asList("PLANE 1.00"), classify(trip(5, 200, 200, 1, 200), 5, TransportationType.NONE));

        LocateSmartSettings.setMotionActivity(TransportationType.BUS);
        try {
            // 20 of 100 expected points with a 3 km gap; BUS at 0.2 is under the threshold
            assertEquals(Arrays.asList("SUBWAY 0.80"), classify(trip(20, 10, 10, 120, 3000), 100, TransportationType.NONE));
            // a short gap is no subway gap: MotionActivity stands for params' NONE
            assertEquals(Arrays.asList("BUS 1.00"), classify(trip(20, 10, 10, 120, 300), 100, TransportationType.NONE));

            LocateSmartSettings.setMinConfidenceThreshold(0.1);
            assertEquals(Arrays.asList("SUBWAY 0.80", "BUS 0.20"), classify(trip(20, 10, 10, 120, 3000), 100, TransportationType.NONE));
        } finally {
            LocateSmartSettings.setMotionActivity(TransportationType.NONE);
            LocateSmartSettings.setMinConfidenceThreshold(0.5);
        }
    }
}
