// Classifies how a trip was travelled
#include "postprocess.hpp"

#include <algorithm>

namespace postprocess {

using Settings = LocateSmartSettings;

std::shared_ptr<TransportationClassifierInterface> TransportationClassifierInterface::get() {
    static auto instance = std::make_shared<TransportationClassifierInterface>();
    return instance;
}

// PLANE from high-speed points, SUBWAY from partial GPS with a long gap, else the motion activity
std::vector<TransportationResult> TransportationClassifierInterface::classify(const std::vector<RoadEventPoint>& points,
                                                                              const TransportationParams& params) {
    std::vector<TransportationResult> results;
    const size_t n = points.size();
    if (n == 0) return results;
    const double share = params.expectedGPSPointCount > 0 ? std::min(1.0, double(n) / params.expectedGPSPointCount) : 1.0;
    int64_t highSpeedPoints = 0;
    bool subwayGap = false;
    for (size_t i = 0; i < n; ++i) {
        if (points[i].speed >= Settings::planeSpeedThreshold) ++highSpeedPoints;
        if (i > 0 && points[i].time - points[i - 1].time > Settings::gpsFixInterval
            && dist(points[i - 1], points[i]) >= Settings::subwayDistanceThreshold) {
            subwayGap = true;
        }
    }
    if (highSpeedPoints >= Settings::planeHighSpeedPointsCount) {
        results.push_back({TransportationType::PLANE, double(highSpeedPoints) / n});
    }
    if (share * 100 < Settings::partialGPSPointsPercentage && subwayGap) {
        results.push_back({TransportationType::SUBWAY, 1 - share});
    }
    double highest = 0;
    for (const TransportationResult& r : results) highest = std::max(highest, r.confidence);
    const TransportationType activity = params.transportationType != TransportationType::NONE
        ? params.transportationType : Settings::motionActivity;
    results.push_back({activity, 1 - highest});

    results.erase(std::remove_if(results.begin(), results.end(), [](const TransportationResult& r) {
        return r.confidence < Settings::minConfidenceThreshold;
    }), results.end());
    std::stable_sort(results.begin(), results.end(), [](const TransportationResult& a, const TransportationResult& b) {
        return a.confidence > b.confidence;
    });
    return results;
}

} // namespace postprocess
