// Runs each job of the library on a small made-up trip and prints the results.
// After the build: javac -cp target/classes -d target/examples examples/Example.java
//     && java -cp target/classes:target/examples -Djava.library.path=target Example
import com.elnonex.postprocess.gen.*;
import java.util.ArrayList;
import java.util.Arrays;

public class Example {
    public static void main(String[] args) {
        System.loadLibrary("postprocess");
        TripDirectionSettings.setMaxRequestCount(2);

        // east for 5 steps of 111 m, then north for 5; 10 s and 10 m/s a step
        ArrayList<RoadEventPoint> trip = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            trip.add(new RoadEventPoint(i <= 5 ? 0 : 0.001 * (i - 5), 0.001 * Math.min(i, 5), i * 10000L, 10, PointType.TRIP_POINT));
        }
        ListImportantPointsInterface route = ListImportantPointsInterface.get();
        route.setRoadEventPoints(trip);
        System.out.println("important points: " + route.getImportantPointIndices());
        System.out.println("packages: " + route.getImportantPoints());
        // legs 0-1, 1-5, 5-9, 9-10: the route of leg 1-5 is long and turning
        System.out.println("turn filter: " + route.refinePointsWithTurnFilter(
            new ArrayList<>(Arrays.asList(111L, 2000L, 445L, 111L)), new ArrayList<>(Arrays.asList(0.0, 120.0, 0.0, 0.0))));
        // legs 0-1, 1-3, 3-5, 5-9, 9-10: the route of leg 5-9 is suspect
        System.out.println("suspected: " + route.getPointsOfSuspectedDistances(new ArrayList<>(Arrays.asList(111L, 223L, 223L, 2000L, 111L))));
        System.out.println("refined: " + route.refineRoadEventPoints(new ArrayList<>(Arrays.asList(600L))));

        TransportationParams params = new TransportationParams(trip.size(), TransportationType.CAR);
        System.out.println("classified: " + TransportationClassifierInterface.get().classify(trip, params));

        TripScoreInterface score = TripScoreInterface.get();
        score.reset(0, 0, 0);
        score.calcScore(100000, 100000, 0.005, 0.005);
        System.out.println("score: " + score.getLatestScoreMsg());
    }
}
