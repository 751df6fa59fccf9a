// JNI side of the generated Java classes in com.elnonex.postprocess.gen
#include <jni.h>

#include "postprocess.hpp"

using namespace postprocess;

namespace {

const std::string kPackage = "com/elnonex/postprocess/gen/";

std::string signature(const char* name) { return "L" + kPackage + name + ";"; }

jclass findClass(JNIEnv* env, const std::string& name) { return env->FindClass((kPackage + name).c_str()); }

// enum <-> ordinal; a null enum is read as ifNull
template <class E>
E toEnum(JNIEnv* env, jobject value, E ifNull) {
    if (value == nullptr) return ifNull;
    // java.lang.Enum is never unloaded, so its method ID stays valid
    static const jmethodID ordinal = env->GetMethodID(env->FindClass("java/lang/Enum"), "ordinal", "()I");
    return static_cast<E>(env->CallIntMethod(value, ordinal));
}

// The enum's values(), indexed by ordinal
jobjectArray enumValues(JNIEnv* env, const char* name) {
    jclass cls = findClass(env, name);
    const std::string values = "()[" + signature(name);
    auto all = static_cast<jobjectArray>(env->CallStaticObjectMethod(cls, env->GetStaticMethodID(cls, "values", values.c_str())));
    env->DeleteLocalRef(cls);
    return all;
}

// java.util.List <-> std::vector, one element at a time through convert
template <class T, class F>
std::vector<T> fromList(JNIEnv* env, jobject list, F convert) {
    jclass cls = env->FindClass("java/util/List");
    const jmethodID size = env->GetMethodID(cls, "size", "()I"), get = env->GetMethodID(cls, "get", "(I)Ljava/lang/Object;");
    std::vector<T> items;
    for (jint i = 0, n = env->CallIntMethod(list, size); i < n; ++i) {
        jobject item = env->CallObjectMethod(list, get, i);
        items.push_back(convert(item));
        env->DeleteLocalRef(item);
    }
    env->DeleteLocalRef(cls);
    return items;
}

template <class T, class F>
jobject toList(JNIEnv* env, const std::vector<T>& items, F convert) {
    jclass cls = env->FindClass("java/util/ArrayList");
    jobject list = env->NewObject(cls, env->GetMethodID(cls, "<init>", "(I)V"), static_cast<jint>(items.size()));
    const jmethodID add = env->GetMethodID(cls, "add", "(Ljava/lang/Object;)Z");
    for (const T& item : items) {
        jobject value = convert(item);
        env->CallBooleanMethod(list, add, value);
        env->DeleteLocalRef(value);
    }
    env->DeleteLocalRef(cls);
    return list;
}

std::vector<int64_t> toLongs(JNIEnv* env, jobject list) {
    jclass cls = env->FindClass("java/lang/Number");
    const jmethodID value = env->GetMethodID(cls, "longValue", "()J");
    env->DeleteLocalRef(cls);
    return fromList<int64_t>(env, list, [&](jobject item) { return static_cast<int64_t>(env->CallLongMethod(item, value)); });
}

std::vector<double> toDoubles(JNIEnv* env, jobject list) {
    jclass cls = env->FindClass("java/lang/Number");
    const jmethodID value = env->GetMethodID(cls, "doubleValue", "()D");
    env->DeleteLocalRef(cls);
    return fromList<double>(env, list, [&](jobject item) { return env->CallDoubleMethod(item, value); });
}

jobject fromLongs(JNIEnv* env, const std::vector<int64_t>& values) {
    jclass cls = env->FindClass("java/lang/Long");
    const jmethodID valueOf = env->GetStaticMethodID(cls, "valueOf", "(J)Ljava/lang/Long;");
    jobject list = toList(env, values, [&](int64_t v) { return env->CallStaticObjectMethod(cls, valueOf, static_cast<jlong>(v)); });
    env->DeleteLocalRef(cls);
    return list;
}

std::vector<RoadEventPoint> toPoints(JNIEnv* env, jobject list) {
    jclass cls = findClass(env, "RoadEventPoint");
    const jfieldID lat = env->GetFieldID(cls, "mLat", "D"), lng = env->GetFieldID(cls, "mLng", "D"),
        time = env->GetFieldID(cls, "mTime", "J"), speed = env->GetFieldID(cls, "mSpeed", "D"),
        mtype = env->GetFieldID(cls, "mMtype", signature("PointType").c_str());
    env->DeleteLocalRef(cls);
    return fromList<RoadEventPoint>(env, list, [&](jobject item) {
        jobject type = env->GetObjectField(item, mtype);
        RoadEventPoint p{env->GetDoubleField(item, lat), env->GetDoubleField(item, lng), env->GetLongField(item, time),
                         env->GetDoubleField(item, speed), toEnum(env, type, PointType::UNKNOWN)};
        env->DeleteLocalRef(type);
        return p;
    });
}

jobject fromPoints(JNIEnv* env, const std::vector<RoadEventPoint>& points) {
    jclass cls = findClass(env, "RoadEventPoint");
    const jmethodID init = env->GetMethodID(cls, "<init>", ("(DDJD" + signature("PointType") + ")V").c_str());
    jobjectArray types = enumValues(env, "PointType");
    jobject list = toList(env, points, [&](const RoadEventPoint& p) {
        jobject type = env->GetObjectArrayElement(types, static_cast<int>(p.mtype));
        jobject point = env->NewObject(cls, init, p.lat, p.lng, static_cast<jlong>(p.time), p.speed, type);
        env->DeleteLocalRef(type);
        return point;
    });
    env->DeleteLocalRef(types);
    env->DeleteLocalRef(cls);
    return list;
}

jobject fromPackages(JNIEnv* env, const std::vector<std::vector<LatLng>>& packages) {
    jclass cls = findClass(env, "LatLng");
    const jmethodID init = env->GetMethodID(cls, "<init>", "(DDD)V");
    jobject list = toList(env, packages, [&](const std::vector<LatLng>& package) {
        return toList(env, package, [&](const LatLng& p) { return env->NewObject(cls, init, p.lat, p.lng, p.speed); });
    });
    env->DeleteLocalRef(cls);
    return list;
}

// The CppProxy holds a new shared_ptr to the one shared instance; nativeDestroy deletes that holder
template <class T>
jobject newProxy(JNIEnv* env, const char* name) {
    jclass cls = findClass(env, std::string(name) + "$CppProxy");
    jobject proxy = env->NewObject(cls, env->GetMethodID(cls, "<init>", "(J)V"),
                                   reinterpret_cast<jlong>(new std::shared_ptr<T>(T::get())));
    env->DeleteLocalRef(cls);
    return proxy;
}

template <class T>
T& self(jlong ref) { return **reinterpret_cast<std::shared_ptr<T>*>(ref); }

template <class T>
void destroy(jlong ref) { delete reinterpret_cast<std::shared_ptr<T>*>(ref); }

} // namespace

#define JNI_NAME(cls, method) Java_com_elnonex_postprocess_gen_##cls##_##method
#define PROXY(cls, method) Java_com_elnonex_postprocess_gen_##cls##_00024CppProxy_##method

// A settings getter/setter pair over a plain static of the same name
#define SETTING(cls, get, name, type, field) \
    JNIEXPORT type JNICALL JNI_NAME(cls, get##name)(JNIEnv*, jclass) { return cls::field; } \
    JNIEXPORT void JNICALL JNI_NAME(cls, set##name)(JNIEnv*, jclass, type value) { cls::field = value; }

extern "C" {

SETTING(TripDirectionSettings, get, CoordDistanceCoef, jdouble, coordDistanceCoef)
SETTING(TripDirectionSettings, get, SignificantlyBigCoef, jdouble, significantlyBigCoef)
SETTING(TripDirectionSettings, get, MinSpeed, jdouble, minSpeed)
SETTING(TripDirectionSettings, get, CorneringCoordDistanceCoef, jdouble, corneringCoordDistanceCoef)
SETTING(TripDirectionSettings, get, CorneringSignificantlyBigCoef, jdouble, corneringSignificantlyBigCoef)
SETTING(TripDirectionSettings, get, EdgePriorityPointsCount, jint, edgePriorityPointsCount)
SETTING(TripDirectionSettings, get, MaxRequestCount, jint, maxRequestCount)
SETTING(TripDirectionSettings, get, StraightRoadMaxTurnScore, jdouble, straightRoadMaxTurnScore)
SETTING(TripDirectionSettings, get, SignificantlyBigTurnsScore, jdouble, significantlyBigTurnsScore)
SETTING(TripDirectionSettings, get, SlightTurnFactor, jdouble, slightTurnFactor)
SETTING(TripDirectionSettings, get, CorneringPointCount, jint, corneringPointCount)
SETTING(TripDirectionSettings, is, DebugMode, jboolean, debugMode)

SETTING(LocateSmartSettings, get, PartialGPSPointsPercentage, jint, partialGPSPointsPercentage)
SETTING(LocateSmartSettings, get, GPSFixInterval, jint, gpsFixInterval)
SETTING(LocateSmartSettings, get, SubwayDistanceThreshold, jlong, subwayDistanceThreshold)
SETTING(LocateSmartSettings, get, PlaneSpeedThreshold, jlong, planeSpeedThreshold)
SETTING(LocateSmartSettings, get, PlaneHighSpeedPointsCount, jlong, planeHighSpeedPointsCount)
SETTING(LocateSmartSettings, get, MinConfidenceThreshold, jdouble, minConfidenceThreshold)

JNIEXPORT jobject JNICALL JNI_NAME(LocateSmartSettings, getMotionActivity)(JNIEnv* env, jclass) {
    return env->GetObjectArrayElement(enumValues(env, "TransportationType"), static_cast<int>(LocateSmartSettings::motionActivity));
}

JNIEXPORT void JNICALL JNI_NAME(LocateSmartSettings, setMotionActivity)(JNIEnv* env, jclass, jobject value) {
    LocateSmartSettings::motionActivity = toEnum(env, value, TransportationType::NONE);
}

/*
 * ListImportantPointsInterface
 */
JNIEXPORT jobject JNICALL JNI_NAME(ListImportantPointsInterface, get)(JNIEnv* env, jclass) {
    return newProxy<ListImportantPointsInterface>(env, "ListImportantPointsInterface");
}

JNIEXPORT void JNICALL PROXY(ListImportantPointsInterface, nativeDestroy)(JNIEnv*, jobject, jlong ref) {
    destroy<ListImportantPointsInterface>(ref);
}

JNIEXPORT void JNICALL PROXY(ListImportantPointsInterface, native_1setRoadEventPoints)(JNIEnv* env, jobject, jlong ref, jobject points) {
    self<ListImportantPointsInterface>(ref).setRoadEventPoints(toPoints(env, points));
}

JNIEXPORT jobject JNICALL PROXY(ListImportantPointsInterface, native_1getRoadEventPoints)(JNIEnv* env, jobject, jlong ref) {
    return fromPoints(env, self<ListImportantPointsInterface>(ref).getRoadEventPoints());
}

JNIEXPORT jobject JNICALL PROXY(ListImportantPointsInterface, native_1getImportantPoints)(JNIEnv* env, jobject, jlong ref) {
    return fromPackages(env, self<ListImportantPointsInterface>(ref).getImportantPoints());
}

JNIEXPORT jobject JNICALL PROXY(ListImportantPointsInterface, native_1refinePointsWithTurnFilter)(
        JNIEnv* env, jobject, jlong ref, jobject legDistances, jobject legTurns) {
    return fromLongs(env, self<ListImportantPointsInterface>(ref).refinePointsWithTurnFilter(
        toLongs(env, legDistances), toDoubles(env, legTurns)));
}

JNIEXPORT jobject JNICALL PROXY(ListImportantPointsInterface, native_1getPointsOfSuspectedDistances)(
        JNIEnv* env, jobject, jlong ref, jobject legDistances) {
    return fromPackages(env, self<ListImportantPointsInterface>(ref).getPointsOfSuspectedDistances(toLongs(env, legDistances)));
}

JNIEXPORT jobject JNICALL PROXY(ListImportantPointsInterface, native_1refineRoadEventPoints)(
        JNIEnv* env, jobject, jlong ref, jobject suspectedLegDistances) {
    return fromLongs(env, self<ListImportantPointsInterface>(ref).refineRoadEventPoints(toLongs(env, suspectedLegDistances)));
}

JNIEXPORT jobject JNICALL PROXY(ListImportantPointsInterface, native_1getImportantPointIndices)(JNIEnv* env, jobject, jlong ref) {
    return fromLongs(env, self<ListImportantPointsInterface>(ref).getImportantPointIndices());
}

JNIEXPORT jboolean JNICALL PROXY(ListImportantPointsInterface, native_1hasError)(JNIEnv*, jobject, jlong ref) {
    return self<ListImportantPointsInterface>(ref).hasError();
}

JNIEXPORT jstring JNICALL PROXY(ListImportantPointsInterface, native_1getErrorMessage)(JNIEnv* env, jobject, jlong ref) {
    return env->NewStringUTF(self<ListImportantPointsInterface>(ref).getErrorMessage().c_str());
}

/*
 * TransportationClassifierInterface
 */
JNIEXPORT jobject JNICALL JNI_NAME(TransportationClassifierInterface, get)(JNIEnv* env, jclass) {
    return newProxy<TransportationClassifierInterface>(env, "TransportationClassifierInterface");
}

JNIEXPORT void JNICALL PROXY(TransportationClassifierInterface, nativeDestroy)(JNIEnv*, jobject, jlong ref) {
    destroy<TransportationClassifierInterface>(ref);
}

JNIEXPORT jobject JNICALL PROXY(TransportationClassifierInterface, native_1classify)(
        JNIEnv* env, jobject, jlong ref, jobject points, jobject params) {
    jclass paramsClass = env->GetObjectClass(params);
    jobject type = env->GetObjectField(params, env->GetFieldID(paramsClass, "mTransportationType", signature("TransportationType").c_str()));
    const TransportationParams nativeParams{env->GetIntField(params, env->GetFieldID(paramsClass, "mExpectedGPSPointCount", "I")),
                                            toEnum(env, type, TransportationType::NONE)};
    env->DeleteLocalRef(type);
    env->DeleteLocalRef(paramsClass);
    const auto results = self<TransportationClassifierInterface>(ref).classify(toPoints(env, points), nativeParams);

    jclass cls = findClass(env, "TransportationResult");
    const jmethodID init = env->GetMethodID(cls, "<init>", ("(" + signature("TransportationType") + "D)V").c_str());
    jobjectArray types = enumValues(env, "TransportationType");
    jobject list = toList(env, results, [&](const TransportationResult& r) {
        jobject resultType = env->GetObjectArrayElement(types, static_cast<int>(r.type));
        jobject result = env->NewObject(cls, init, resultType, r.confidence);
        env->DeleteLocalRef(resultType);
        return result;
    });
    env->DeleteLocalRef(types);
    env->DeleteLocalRef(cls);
    return list;
}

/*
 * TripScoreInterface
 */
JNIEXPORT jobject JNICALL JNI_NAME(TripScoreInterface, get)(JNIEnv* env, jclass) {
    return newProxy<TripScoreInterface>(env, "TripScoreInterface");
}

JNIEXPORT void JNICALL PROXY(TripScoreInterface, nativeDestroy)(JNIEnv*, jobject, jlong ref) {
    destroy<TripScoreInterface>(ref);
}

JNIEXPORT void JNICALL PROXY(TripScoreInterface, native_1reset)(JNIEnv*, jobject, jlong ref, jlong startTime, jdouble lat, jdouble lon) {
    self<TripScoreInterface>(ref).reset(startTime, lat, lon);
}

JNIEXPORT void JNICALL PROXY(TripScoreInterface, native_1init)(JNIEnv*, jobject, jlong ref) {
    self<TripScoreInterface>(ref).init();
}

JNIEXPORT void JNICALL PROXY(TripScoreInterface, native_1calcScore)(
        JNIEnv*, jobject, jlong ref, jlong endTime, jlong confirmTripEndedTime, jdouble endLat, jdouble endLongit) {
    self<TripScoreInterface>(ref).calcScore(endTime, confirmTripEndedTime, endLat, endLongit);
}

JNIEXPORT jobject JNICALL PROXY(TripScoreInterface, native_1getLatestScoreMsg)(JNIEnv* env, jobject, jlong ref) {
    const ScoreRec s = self<TripScoreInterface>(ref).getLatestScoreMsg();
    jclass cls = findClass(env, "ScoreRec");
    // ScoreRec(accel, cornering, fuel, total, confirmTripEndedTimestamp, endLat, endLongit, endTime, startTime, startLat, startLongit)
    jobject rec = env->NewObject(cls, env->GetMethodID(cls, "<init>", "(IIIIJDDJJDD)V"),
                                 s.accelScore, s.corneringScore, s.fuelScore, s.totalScore,
                                 static_cast<jlong>(s.confirmTripEndedTimestamp), s.endLat, s.endLongit,
                                 static_cast<jlong>(s.endTime), static_cast<jlong>(s.startTime), s.startLat, s.startLongit);
    env->DeleteLocalRef(cls);
    return rec;
}

} // extern "C"
