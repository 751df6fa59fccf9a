// Native side of the generated Java in com.elnonex.postprocess.gen: records, settings and the
// three interfaces. Units: degrees, ms, m/s, metres.
#pragma once

#include <cstdint>
#include <memory>
#include <string>
#include <vector>

namespace postprocess {

// Enums keep the Java order: ordinals cross JNI
enum class PointType { START_OR_END_POINT, CORNER_POINT, TRIP_POINT, UNKNOWN };

enum class TransportationType { NONE, CAR, PASSENGER, SUBWAY, RAILWAY, BUS, BIKING, PLANE };

struct LatLng {
    double lat;
    double lng;
    double speed;
};

struct RoadEventPoint {
    double lat;
    double lng;
    int64_t time;
    double speed;
    PointType mtype;
};

struct TransportationParams {
    int32_t expectedGPSPointCount;
    TransportationType transportationType;
};

struct TransportationResult {
    TransportationType type;
    double confidence;
};

struct ScoreRec {
    int32_t accelScore;
    int32_t corneringScore;
    int32_t fuelScore;
    int32_t totalScore;
    int64_t confirmTripEndedTimestamp;
    double endLat;
    double endLongit;
    int64_t endTime;
    int64_t startTime;
    double startLat;
    double startLongit;
};

/*
 * Trip direction settings
 */
struct TripDirectionSettings {
    static inline double coordDistanceCoef = 1.3;
    static inline double significantlyBigCoef = 1.5;
    static inline double minSpeed = 1.0;
    static inline double corneringCoordDistanceCoef = 1.0;
    static inline double corneringSignificantlyBigCoef = 1.2;
    static inline int32_t edgePriorityPointsCount = 2;
    static inline int32_t maxRequestCount = 10;
    static inline double straightRoadMaxTurnScore = 30;
    static inline double significantlyBigTurnsScore = 90;
    static inline double slightTurnFactor = 1.0;
    static inline int32_t corneringPointCount = 1;
    static inline bool debugMode = false;
};

/*
 * Smart Locate settings
 */
struct LocateSmartSettings {
    static inline int32_t partialGPSPointsPercentage = 50;
    static inline int32_t gpsFixInterval = 5000;
    static inline int64_t subwayDistanceThreshold = 1000;
    static inline int64_t planeSpeedThreshold = 70;
    static inline int64_t planeHighSpeedPointsCount = 3;
    static inline TransportationType motionActivity = TransportationType::NONE;
    static inline double minConfidenceThreshold = 0.5;
};

// Great-circle (haversine) distance in metres
double dist(const RoadEventPoint& a, const RoadEventPoint& b);

// Absolute change of bearing at p[i], from p[i-1] -> p[i] to p[i] -> p[i+1], in 0..180 degrees
double turn(const std::vector<RoadEventPoint>& p, size_t i);

/*
 * Finds the important points of a route; leg j runs between important points j and j+1
 */
class ListImportantPointsInterface {
public:
    static std::shared_ptr<ListImportantPointsInterface> get();

    void setRoadEventPoints(std::vector<RoadEventPoint> newPoints);
    std::vector<RoadEventPoint> getRoadEventPoints();
    std::vector<std::vector<LatLng>> getImportantPoints();
    std::vector<int64_t> refinePointsWithTurnFilter(const std::vector<int64_t>& legDistances,
                                                    const std::vector<double>& legTurns);
    std::vector<std::vector<LatLng>> getPointsOfSuspectedDistances(const std::vector<int64_t>& legDistances);
    std::vector<int64_t> refineRoadEventPoints(const std::vector<int64_t>& suspectedLegDistances);
    std::vector<int64_t> getImportantPointIndices();
    bool hasError() const;
    std::string getErrorMessage() const;

    // The stored points, read without touching the error state
    const std::vector<RoadEventPoint>& roadEventPoints() const { return points; }

private:
    bool start(bool needPoints);
    bool checkCount(const char* name, size_t count, size_t expected);
    bool significantlyBig(size_t leg, int64_t distance) const;
    std::vector<int64_t> mergeImportant(const std::vector<size_t>& added);

    std::vector<RoadEventPoint> points;
    std::vector<size_t> important;
    // point indices of each suspected leg's package
    std::vector<std::vector<size_t>> suspected;
    std::string error;
};

/*
 * Transportation classifier
 */
class TransportationClassifierInterface {
public:
    static std::shared_ptr<TransportationClassifierInterface> get();

    std::vector<TransportationResult> classify(const std::vector<RoadEventPoint>& points,
                                               const TransportationParams& params);
};

/*
 * Calculates trip score from the shared ListImportantPointsInterface's points
 */
class TripScoreInterface {
public:
    static std::shared_ptr<TripScoreInterface> get();

    void reset(int64_t startTime, double lat, double lon);
    void init();
    void calcScore(int64_t endTime, int64_t confirmTripEndedTime, double endLat, double endLongit);
    ScoreRec getLatestScoreMsg() const;

private:
    // also holds the start values
    ScoreRec latest{};
};

} // namespace postprocess
