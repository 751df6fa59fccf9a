// Scores a trip's driving from the shared ListImportantPointsInterface's points
#include "postprocess.hpp"

#include <cmath>

namespace postprocess {

namespace {

// m/s2; a harsh acceleration, braking or cornering is above it
const double kHarshAcceleration = 3.0;

} // namespace

std::shared_ptr<TripScoreInterface> TripScoreInterface::get() {
    static auto instance = std::make_shared<TripScoreInterface>();
    return instance;
}

void TripScoreInterface::init() { latest = ScoreRec{}; }

void TripScoreInterface::reset(int64_t startTime, double lat, double lon) {
    latest = ScoreRec{};
    latest.startTime = startTime;
    latest.startLat = lat;
    latest.startLongit = lon;
}

void TripScoreInterface::calcScore(int64_t endTime, int64_t confirmTripEndedTime, double endLat, double endLongit) {
    std::vector<RoadEventPoint> trip;
    for (const RoadEventPoint& p : ListImportantPointsInterface::get()->roadEventPoints()) {
        if (p.time >= latest.startTime && p.time <= endTime) trip.push_back(p);
    }
    const double minSpeed = TripDirectionSettings::minSpeed;
    double accel = 0, cornering = 0, fuel = 0;
    if (trip.size() >= 2) {
        int pairs = 0, harshPairs = 0, corners = 0, harshCorners = 0;
        double tripTime = 0, idleTime = 0;
        for (size_t i = 1; i < trip.size(); ++i) {
            const double dt = (trip[i].time - trip[i - 1].time) / 1000.0;
            if (dt <= 0) continue;
            ++pairs;
            tripTime += dt;
            if (std::fabs(trip[i].speed - trip[i - 1].speed) / dt > kHarshAcceleration) ++harshPairs;
            if (trip[i].speed < minSpeed && trip[i - 1].speed < minSpeed) idleTime += dt;
        }
        for (size_t i = 1; i + 1 < trip.size(); ++i) {
            if (trip[i].mtype != PointType::CORNER_POINT) continue;
            ++corners;
            const double lateral = trip[i].speed * turn(trip, i) * M_PI / 180.0 / ((trip[i + 1].time - trip[i - 1].time) / 1000.0);
            if (lateral > kHarshAcceleration) ++harshCorners;
        }
        accel = pairs > 0 ? 100.0 * (1 - double(harshPairs) / pairs) : 100;
        cornering = corners > 0 ? 100.0 * (1 - double(harshCorners) / corners) : 100;
        fuel = tripTime > 0 ? 100.0 * (1 - idleTime / tripTime) : 100;
    }
    latest.accelScore = std::lround(accel);
    latest.corneringScore = std::lround(cornering);
    latest.fuelScore = std::lround(fuel);
    latest.totalScore = std::lround((accel + cornering + fuel) / 3);
    latest.confirmTripEndedTimestamp = confirmTripEndedTime;
    latest.endLat = endLat;
    latest.endLongit = endLongit;
    latest.endTime = endTime;
}

ScoreRec TripScoreInterface::getLatestScoreMsg() const { return latest; }

} // namespace postprocess
