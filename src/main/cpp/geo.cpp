// Distances and turns on the earth's surface
#include "postprocess.hpp"

#include <algorithm>
#include <cmath>

namespace postprocess {

namespace {

const double kEarthRadius = 6371000.0;

double rad(double degrees) { return degrees * M_PI / 180.0; }

// Initial bearing from a to b, in -180..180 degrees
double bearing(const RoadEventPoint& a, const RoadEventPoint& b) {
    const double lat1 = rad(a.lat), lat2 = rad(b.lat), dLng = rad(b.lng - a.lng);
    const double y = std::sin(dLng) * std::cos(lat2);
    const double x = std::cos(lat1) * std::sin(lat2) - std::sin(lat1) * std::cos(lat2) * std::cos(dLng);
    return std::atan2(y, x) * 180.0 / M_PI;
}

} // namespace

double dist(const RoadEventPoint& a, const RoadEventPoint& b) {
    const double sinLat = std::sin(rad(b.lat - a.lat) / 2), sinLng = std::sin(rad(b.lng - a.lng) / 2);
    const double h = sinLat * sinLat + std::cos(rad(a.lat)) * std::cos(rad(b.lat)) * sinLng * sinLng;
    return 2 * kEarthRadius * std::asin(std::min(1.0, std::sqrt(h)));
}

double turn(const std::vector<RoadEventPoint>& p, size_t i) {
    const double change = std::fabs(bearing(p[i], p[i + 1]) - bearing(p[i - 1], p[i]));
    return change > 180 ? 360 - change : change;
}

} // namespace postprocess
