// Important points of a route and their refinement from the legs a directions service returns
#include "postprocess.hpp"

#include <algorithm>
#include <cstdio>

namespace postprocess {

namespace {

using Settings = TripDirectionSettings;

LatLng toLatLng(const RoadEventPoint& p) { return {p.lat, p.lng, p.speed}; }

// The path over the k points on each side of p[i] is significantly longer than its chord
bool isCorner(const std::vector<RoadEventPoint>& p, int64_t i) {
    const int64_t k = Settings::corneringPointCount;
    const int64_t a = std::max<int64_t>(0, i - k), b = std::min<int64_t>(p.size() - 1, i + k);
    double path = 0;
    for (int64_t j = a; j < b; ++j) path += dist(p[j], p[j + 1]);
    return b > a && path > Settings::corneringSignificantlyBigCoef * Settings::corneringCoordDistanceCoef * dist(p[a], p[b]);
}

} // namespace

std::shared_ptr<ListImportantPointsInterface> ListImportantPointsInterface::get() {
    static auto instance = std::make_shared<ListImportantPointsInterface>();
    return instance;
}

// Clears the error; with needPoints, fewer than 2 points is an error
bool ListImportantPointsInterface::start(bool needPoints) {
    error.clear();
    if (needPoints && points.size() < 2) error = "fewer than 2 points";
    return error.empty();
}

bool ListImportantPointsInterface::checkCount(const char* name, size_t count, size_t expected) {
    if (count != expected) {
        error = std::string(name) + ": " + std::to_string(count) + " values for " + std::to_string(expected) + " legs";
    }
    return error.empty();
}

// The leg's distance is significantly bigger than the road distance expected between its ends
bool ListImportantPointsInterface::significantlyBig(size_t leg, int64_t distance) const {
    const double expected = Settings::coordDistanceCoef * dist(points[important[leg]], points[important[leg + 1]]);
    return distance > Settings::significantlyBigCoef * expected;
}

std::vector<int64_t> ListImportantPointsInterface::mergeImportant(const std::vector<size_t>& added) {
    important.insert(important.end(), added.begin(), added.end());
    std::sort(important.begin(), important.end());
    important.erase(std::unique(important.begin(), important.end()), important.end());
    return std::vector<int64_t>(important.begin(), important.end());
}

void ListImportantPointsInterface::setRoadEventPoints(std::vector<RoadEventPoint> newPoints) {
    start(false);
    points = std::move(newPoints);
    important.clear();
    suspected.clear();
    const int64_t n = points.size(), edge = Settings::edgePriorityPointsCount;
    for (int64_t i = 0; i < n; ++i) {
        RoadEventPoint& p = points[i];
        if (i > 0 && i < n - 1 && p.speed >= Settings::minSpeed && isCorner(points, i)) p.mtype = PointType::CORNER_POINT;
        if (i == 0 || i == n - 1 || i < edge || i >= n - edge || p.mtype == PointType::START_OR_END_POINT
            || p.mtype == PointType::CORNER_POINT) {
            important.push_back(i);
        }
    }
}

std::vector<RoadEventPoint> ListImportantPointsInterface::getRoadEventPoints() {
    start(false);
    return points;
}

std::vector<int64_t> ListImportantPointsInterface::getImportantPointIndices() {
    if (!start(true)) return {};
    return mergeImportant({});
}

// Consecutive legs in at most MaxRequestCount even packages; neighbours share their boundary point
std::vector<std::vector<LatLng>> ListImportantPointsInterface::getImportantPoints() {
    std::vector<std::vector<LatLng>> packages;
    if (!start(true)) return packages;
    const int64_t legs = important.size() - 1, count = std::min<int64_t>(Settings::maxRequestCount, legs);
    for (int64_t q = 0; q < count; ++q) {
        std::vector<LatLng> package;
        for (int64_t j = q * legs / count; j <= (q + 1) * legs / count; ++j) package.push_back(toLatLng(points[important[j]]));
        packages.push_back(package);
    }
    return packages;
}

// Splits legs whose route is long and turning while the GPS track went straight
std::vector<int64_t> ListImportantPointsInterface::refinePointsWithTurnFilter(const std::vector<int64_t>& legDistances,
                                                                             const std::vector<double>& legTurns) {
    if (!start(true) || !checkCount("legDistances", legDistances.size(), important.size() - 1)
        || !checkCount("legTurns", legTurns.size(), important.size() - 1)) {
        return {};
    }
    std::vector<size_t> added;
    for (size_t j = 0; j + 1 < important.size(); ++j) {
        const size_t a = important[j], b = important[j + 1];
        double turnScore = 0;
        for (size_t i = a + 1; i < b; ++i) turnScore += turn(points, i);
        turnScore *= Settings::slightTurnFactor;
        if (b - a >= 2 && significantlyBig(j, legDistances[j]) && legTurns[j] >= Settings::significantlyBigTurnsScore
            && turnScore <= Settings::straightRoadMaxTurnScore) {
            added.push_back((a + b) / 2);
            if (Settings::debugMode) std::fprintf(stderr, "refinePointsWithTurnFilter: leg %zu (%zu-%zu) split at %zu\n", j, a, b, (a + b) / 2);
        }
    }
    return mergeImportant(added);
}

// One package per significantly big leg: its ends and its moving inner points
std::vector<std::vector<LatLng>> ListImportantPointsInterface::getPointsOfSuspectedDistances(const std::vector<int64_t>& legDistances) {
    suspected.clear();
    std::vector<std::vector<LatLng>> packages;
    if (!start(true) || !checkCount("legDistances", legDistances.size(), important.size() - 1)) return packages;
    for (size_t j = 0; j + 1 < important.size(); ++j) {
        if (!significantlyBig(j, legDistances[j])) continue;
        const size_t a = important[j], b = important[j + 1];
        std::vector<size_t> package{a};
        for (size_t i = a + 1; i < b; ++i) {
            if (points[i].speed >= Settings::minSpeed) package.push_back(i);
        }
        package.push_back(b);
        suspected.push_back(package);
        packages.emplace_back();
        for (size_t i : package) packages.back().push_back(toLatLng(points[i]));
    }
    return packages;
}

// A suspected leg whose new distance fits its package's track makes the package's points important
std::vector<int64_t> ListImportantPointsInterface::refineRoadEventPoints(const std::vector<int64_t>& suspectedLegDistances) {
    if (!start(true) || !checkCount("suspectedLegDistances", suspectedLegDistances.size(), suspected.size())) return {};
    std::vector<size_t> added;
    for (size_t s = 0; s < suspected.size(); ++s) {
        const std::vector<size_t>& package = suspected[s];
        double track = 0;
        for (size_t i = 1; i < package.size(); ++i) track += dist(points[package[i - 1]], points[package[i]]);
        if (suspectedLegDistances[s] <= Settings::significantlyBigCoef * track) {
            added.insert(added.end(), package.begin(), package.end());
            if (Settings::debugMode) std::fprintf(stderr, "refineRoadEventPoints: leg %zu-%zu accepted, %zu points\n", package.front(), package.back(), package.size());
        }
    }
    return mergeImportant(added);
}

bool ListImportantPointsInterface::hasError() const { return !error.empty(); }

std::string ListImportantPointsInterface::getErrorMessage() const { return error; }

} // namespace postprocess
