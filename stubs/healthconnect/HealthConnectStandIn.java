// Stand-in for Health Connect, the phone's health-data host program, which Robolectric does not have
// (on the phone the client library reaches it as the "healthconnect" system service). It holds the
// records other apps wrote, read from a file when the start is given one (install), and answers the
// members of HealthConnectClient the app calls over them: readRecords, readRecord and aggregate (the
// exercise duration, average heart rate and total energy of a time range), and the permission
// controller's granted permissions (the health permissions of the app's manifest the user allowed).
// A read of a type whose read permission is not granted is refused, as Health Connect refuses it.
// Every other member throws "not supported here". The start host's shadow of HealthConnectClient's
// getSdkStatus/getOrCreate hands this client out while it is installed.
//
// The file (plain JSON): {"app": "<package of the app that wrote the records>",
//   "exercise": [{"type": <ExerciseSessionRecord type>, "start": T, "end": T, "title": "...",
//                 "calories": kcal, "heartRate": [bpm, ...]}],
//   "sleep": [{"start": T, "end": T}], "weight": [{"time": T, "kg": 70.5}]}
// where T is an ISO instant or an ISO duration from the start ("-PT40M": forty minutes before it).
// An exercise's calories and heart rate are kept as the writing app keeps them beside its session:
// a total-calories record over the session and a heart-rate series spread over it.
package healthconnect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.PermissionController;
import androidx.health.connect.client.aggregate.AggregateMetric;
import androidx.health.connect.client.aggregate.AggregationResult;
import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration;
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod;
import androidx.health.connect.client.permission.HealthPermission;
import androidx.health.connect.client.records.ExerciseSessionRecord;
import androidx.health.connect.client.records.HeartRateRecord;
import androidx.health.connect.client.records.InstantaneousRecord;
import androidx.health.connect.client.records.IntervalRecord;
import androidx.health.connect.client.records.Record;
import androidx.health.connect.client.records.SleepSessionRecord;
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord;
import androidx.health.connect.client.records.WeightRecord;
import androidx.health.connect.client.records.metadata.DataOrigin;
import androidx.health.connect.client.records.metadata.Metadata;
import androidx.health.connect.client.request.AggregateGroupByDurationRequest;
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest;
import androidx.health.connect.client.request.AggregateRequest;
import androidx.health.connect.client.request.ChangesTokenRequest;
import androidx.health.connect.client.request.ReadRecordsRequest;
import androidx.health.connect.client.response.ChangesResponse;
import androidx.health.connect.client.response.InsertRecordsResponse;
import androidx.health.connect.client.response.ReadRecordResponse;
import androidx.health.connect.client.response.ReadRecordsResponse;
import androidx.health.connect.client.time.TimeRangeFilter;
import androidx.health.connect.client.units.Energy;
import androidx.health.connect.client.units.Mass;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class HealthConnectStandIn implements HealthConnectClient {
    /** The records Health Connect holds, or null when the phone has no Health Connect. */
    private static volatile List<Record> held;

    /** The phone's Health Connect holding the records of [file]; none when [file] is null. */
    public static void install(File file) throws IOException {
        held = file == null ? null : Collections.synchronizedList(read(file, Instant.now()));
    }

    public static boolean installed() {
        return held != null;
    }

    /** A client of the installed Health Connect for [context]'s app, or null when there is none. */
    public static HealthConnectClient client(Context context) {
        return installed() ? new HealthConnectStandIn(context.getApplicationContext()) : null;
    }

    private final Context context;

    private HealthConnectStandIn(Context context) {
        this.context = context;
    }

    private final PermissionController permissions = new PermissionController() {
        @Override
        public Object getGrantedPermissions(Continuation<? super Set<String>> c) {
            Set<String> granted = new LinkedHashSet<>();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (info.requestedPermissions != null) {
                    for (String p : info.requestedPermissions) {
                        if (p.startsWith("android.permission.health.") && context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return granted;
        }

        @Override
        public Object revokeAllPermissions(Continuation<? super Unit> c) {
            throw unsupported("revokeAllPermissions");
        }
    };

    @Override
    public PermissionController getPermissionController() {
        return permissions;
    }

    @Override
    public <T extends Record> Object readRecords(ReadRecordsRequest<T> request, Continuation<? super ReadRecordsResponse<T>> c) {
        List<T> found = matching(request.getRecordType(), request.getTimeRangeFilter(), request.getDataOriginFilter());
        Comparator<T> byTime = Comparator.comparing(HealthConnectStandIn::startOf);
        found.sort(request.getAscendingOrder() ? byTime : byTime.reversed());
        int from = request.getPageToken() == null ? 0 : Integer.parseInt(request.getPageToken());
        int to = Math.min(found.size(), from + request.getPageSize());
        return new ReadRecordsResponse<>(new ArrayList<>(found.subList(from, to)), to < found.size() ? String.valueOf(to) : null);
    }

    @Override
    public <T extends Record> Object readRecord(KClass<T> recordType, String recordId, Continuation<? super ReadRecordResponse<T>> c) {
        for (T r : matching(recordType, new TimeRangeFilter(), Collections.emptySet())) {
            if (r.getMetadata().getId().equals(recordId)) return new ReadRecordResponse<>(r);
        }
        throw new IllegalArgumentException("No record with id " + recordId);
    }

    @Override
    public Object aggregate(AggregateRequest request, Continuation<? super AggregationResult> c) {
        TimeRangeFilter range = request.getTimeRangeFilter$connect_client_release();
        Set<DataOrigin> origins = request.getDataOriginFilter$connect_client_release();
        Map<String, Long> longs = new HashMap<>();
        Map<String, Double> doubles = new HashMap<>();
        Set<DataOrigin> from = new LinkedHashSet<>();
        for (AggregateMetric<?> metric : request.getMetrics$connect_client_release()) {
            if (metric == ExerciseSessionRecord.EXERCISE_DURATION_TOTAL) {
                List<ExerciseSessionRecord> sessions = matching(kotlin(ExerciseSessionRecord.class), range, origins);
                long ms = 0;
                for (ExerciseSessionRecord s : sessions) ms += overlap(s, range).toMillis();
                if (!sessions.isEmpty()) longs.put(metric.getMetricKey(), ms);
                sessions.forEach(s -> from.add(s.getMetadata().getDataOrigin()));
            } else if (metric == HeartRateRecord.BPM_AVG) {
                long sum = 0, count = 0;
                for (HeartRateRecord r : matching(kotlin(HeartRateRecord.class), range, origins)) {
                    for (HeartRateRecord.Sample s : r.getSamples()) {
                        if (within(s.getTime(), range)) {
                            sum += s.getBeatsPerMinute();
                            count++;
                            from.add(r.getMetadata().getDataOrigin());
                        }
                    }
                }
                if (count > 0) longs.put(metric.getMetricKey(), Math.round((double) sum / count));
            } else if (metric == TotalCaloriesBurnedRecord.ENERGY_TOTAL) {
                List<TotalCaloriesBurnedRecord> burned = matching(kotlin(TotalCaloriesBurnedRecord.class), range, origins);
                double kcal = 0;
                for (TotalCaloriesBurnedRecord r : burned) {
                    // the part of the record inside the range, in proportion to its time
                    long whole = Duration.between(r.getStartTime(), r.getEndTime()).toMillis();
                    kcal += whole == 0 ? r.getEnergy().getKilocalories() : r.getEnergy().getKilocalories() * overlap(r, range).toMillis() / whole;
                    from.add(r.getMetadata().getDataOrigin());
                }
                if (!burned.isEmpty()) doubles.put(metric.getMetricKey(), kcal);
            } else {
                throw unsupported("aggregate of " + metric.getMetricKey());
            }
        }
        return new AggregationResult(longs, doubles, from);
    }

    /** The held records of [type] in [range] from [origins] (any origin when empty); the app must hold its read permission. */
    private <T extends Record> List<T> matching(KClass<T> type, TimeRangeFilter range, Set<DataOrigin> origins) {
        String permission = HealthPermission.getReadPermission(type);
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Caller doesn't have " + permission);
        }
        Class<T> cls = JvmClassMappingKt.getJavaClass(type);
        List<T> found = new ArrayList<>();
        synchronized (held) {
            for (Record r : held) {
                if (!cls.isInstance(r) || (!origins.isEmpty() && !origins.contains(r.getMetadata().getDataOrigin()))) continue;
                boolean in = r instanceof IntervalRecord i ? !overlap(i, range).isZero() || within(i.getStartTime(), range) : within(startOf(r), range);
                if (in) found.add(cls.cast(r));
            }
        }
        return found;
    }

    private static Instant startOf(Record r) {
        return r instanceof IntervalRecord i ? i.getStartTime() : ((InstantaneousRecord) r).getTime();
    }

    private static Instant start(TimeRangeFilter range) {
        if (range.getStartTime() != null) return range.getStartTime();
        return range.getLocalStartTime() == null ? Instant.MIN : range.getLocalStartTime().atZone(ZoneId.systemDefault()).toInstant();
    }

    private static Instant end(TimeRangeFilter range) {
        if (range.getEndTime() != null) return range.getEndTime();
        return range.getLocalEndTime() == null ? Instant.MAX : range.getLocalEndTime().atZone(ZoneId.systemDefault()).toInstant();
    }

    private static boolean within(Instant t, TimeRangeFilter range) {
        return !t.isBefore(start(range)) && t.isBefore(end(range));
    }

    private static Duration overlap(IntervalRecord r, TimeRangeFilter range) {
        Instant from = r.getStartTime().isAfter(start(range)) ? r.getStartTime() : start(range);
        Instant to = r.getEndTime().isBefore(end(range)) ? r.getEndTime() : end(range);
        return to.isAfter(from) ? Duration.between(from, to) : Duration.ZERO;
    }

    private static <T> KClass<T> kotlin(Class<T> cls) {
        return JvmClassMappingKt.getKotlinClass(cls);
    }

    private static UnsupportedOperationException unsupported(String member) {
        return new UnsupportedOperationException(member + " is not supported here");
    }

    /** The records of [file] as Health Connect holds them: each with its own id and the writing app as its origin. */
    private static List<Record> read(File file, Instant now) throws IOException {
        JsonObject json = JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        DataOrigin app = new DataOrigin(json.get("app").getAsString());
        List<Record> records = new ArrayList<>();
        for (JsonElement e : list(json, "exercise")) {
            JsonObject x = e.getAsJsonObject();
            Instant start = time(x.get("start"), now), end = time(x.get("end"), now);
            records.add(new ExerciseSessionRecord(start, offset(start), end, offset(end), metadata(app, now), x.get("type").getAsInt(),
                    x.has("title") ? x.get("title").getAsString() : null, x.has("notes") ? x.get("notes").getAsString() : null));
            if (x.has("calories")) {
                records.add(new TotalCaloriesBurnedRecord(start, offset(start), end, offset(end), Energy.kilocalories(x.get("calories").getAsDouble()), metadata(app, now)));
            }
            if (x.has("heartRate")) {
                JsonArray bpm = x.getAsJsonArray("heartRate");
                List<HeartRateRecord.Sample> samples = new ArrayList<>();
                Duration step = Duration.between(start, end).dividedBy(bpm.size());
                for (int i = 0; i < bpm.size(); i++) samples.add(new HeartRateRecord.Sample(start.plus(step.multipliedBy(i)), bpm.get(i).getAsLong()));
                records.add(new HeartRateRecord(start, offset(start), end, offset(end), samples, metadata(app, now)));
            }
        }
        for (JsonElement e : list(json, "sleep")) {
            Instant start = time(e.getAsJsonObject().get("start"), now), end = time(e.getAsJsonObject().get("end"), now);
            records.add(new SleepSessionRecord(start, offset(start), end, offset(end), metadata(app, now), null, null, List.of()));
        }
        for (JsonElement e : list(json, "weight")) {
            Instant at = time(e.getAsJsonObject().get("time"), now);
            records.add(new WeightRecord(at, offset(at), Mass.kilograms(e.getAsJsonObject().get("kg").getAsDouble()), metadata(app, now)));
        }
        return records;
    }

    private static JsonArray list(JsonObject json, String name) {
        return json.has(name) ? json.getAsJsonArray(name) : new JsonArray();
    }

    private static Instant time(JsonElement value, Instant now) {
        String s = value.getAsString();
        return s.startsWith("-P") || s.startsWith("P") ? now.plus(Duration.parse(s)) : Instant.parse(s);
    }

    private static ZoneOffset offset(Instant t) {
        return ZoneId.systemDefault().getRules().getOffset(t);
    }

    private static Metadata metadata(DataOrigin app, Instant now) {
        return new Metadata(Metadata.RECORDING_METHOD_UNKNOWN, UUID.randomUUID().toString(), app, now, null, 0, null);
    }

    @Override
    public Object insertRecords(List<? extends Record> records, Continuation<? super InsertRecordsResponse> c) {
        throw unsupported("insertRecords");
    }

    @Override
    public Object updateRecords(List<? extends Record> records, Continuation<? super Unit> c) {
        throw unsupported("updateRecords");
    }

    @Override
    public Object deleteRecords(KClass<? extends Record> recordType, List<String> ids, List<String> clientIds, Continuation<? super Unit> c) {
        throw unsupported("deleteRecords");
    }

    @Override
    public Object deleteRecords(KClass<? extends Record> recordType, TimeRangeFilter range, Continuation<? super Unit> c) {
        throw unsupported("deleteRecords");
    }

    @Override
    public Object aggregateGroupByDuration(AggregateGroupByDurationRequest request, Continuation<? super List<AggregationResultGroupedByDuration>> c) {
        throw unsupported("aggregateGroupByDuration");
    }

    @Override
    public Object aggregateGroupByPeriod(AggregateGroupByPeriodRequest request, Continuation<? super List<AggregationResultGroupedByPeriod>> c) {
        throw unsupported("aggregateGroupByPeriod");
    }

    @Override
    public Object getChangesToken(ChangesTokenRequest request, Continuation<? super String> c) {
        throw unsupported("getChangesToken");
    }

    @Override
    public Object getChanges(String token, Continuation<? super ChangesResponse> c) {
        throw unsupported("getChanges");
    }
}
