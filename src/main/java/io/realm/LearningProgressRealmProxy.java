/*
 * Maps LearningProgress objects onto rows of a Realm table. Each getter and setter reads or writes
 * one column of the row held in the proxy state, using column indexes that are looked up by
 * property name in the schema. Static helpers do the following: build the expected schema, create
 * or update rows from JSON objects and JSON streams, copy unmanaged objects into a Realm, write
 * rows directly through native table calls, and produce detached unmanaged copies. The word link
 * is handed to WordRealmProxy in every one of these paths. A proxy gets its realm, row, column
 * info and default-value policy from the shared object context, so callers set that context right
 * before constructing a proxy and clear it afterwards. While an object is under construction,
 * setter calls count as default values, which can be refused outright or excluded for a single
 * field.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.elmetor.data.db.LearningProgress;
import com.elmetor.data.db.Word;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so that code holding a LearningProgress reads and writes database columns
 * instead of plain fields. All per-instance state lives in columnInfo and proxyState, and
 * realm$injectObjectContext fills both.
 */
public class LearningProgressRealmProxy extends LearningProgress
    implements RealmObjectProxy, LearningProgressRealmProxyInterface {

    /**
     * Holds one column index per persisted property, twelve in all. Accessors can then address
     * columns by number instead of by name on every call.
     */
    static final class LearningProgressColumnInfo extends ColumnInfo {
        long idIndex;
        long wordIndex;
        long creationDateIndex;
        long trainingProgressIndex;
        long trainingErrorIndex;
        long repetitionStepIndex;
        long repetitionDateIndex;
        long learnedDateIndex;
        long learningTimeIndex;
        long onFastBrainIndex;
        long repetitionFastBrainStepIndex;
        long repetitionFastBrainDateIndex;

        LearningProgressColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity 12 matches the twelve columns registered below and the twelve
            // properties declared in createExpectedObjectSchemaInfo. Adding a field means updating
            // this count, the registrations, the copy override and FIELD_NAMES together.
            super(12);
            // Each column index is resolved by property name in this object schema, so the values
            // follow the column order of the opened file rather than the order in which the
            // properties are listed here.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LearningProgress");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.wordIndex = addColumnDetails("word", objectSchemaInfo);
            this.creationDateIndex = addColumnDetails("creationDate", objectSchemaInfo);
            this.trainingProgressIndex = addColumnDetails("trainingProgress", objectSchemaInfo);
            this.trainingErrorIndex = addColumnDetails("trainingError", objectSchemaInfo);
            this.repetitionStepIndex = addColumnDetails("repetitionStep", objectSchemaInfo);
            this.repetitionDateIndex = addColumnDetails("repetitionDate", objectSchemaInfo);
            this.learnedDateIndex = addColumnDetails("learnedDate", objectSchemaInfo);
            this.learningTimeIndex = addColumnDetails("learningTime", objectSchemaInfo);
            this.onFastBrainIndex = addColumnDetails("onFastBrain", objectSchemaInfo);
            this.repetitionFastBrainStepIndex = addColumnDetails("repetitionFastBrainStep", objectSchemaInfo);
            this.repetitionFastBrainDateIndex = addColumnDetails("repetitionFastBrainDate", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The superclass records whether the copy is
         * mutable, and the copy override then transfers the twelve index fields.
         */
        LearningProgressColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance that carries the same indexes, with the requested mutability.
            return new LearningProgressColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LearningProgressColumnInfo src = (LearningProgressColumnInfo) rawSrc;
            final LearningProgressColumnInfo dst = (LearningProgressColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.wordIndex = src.wordIndex;
            dst.creationDateIndex = src.creationDateIndex;
            dst.trainingProgressIndex = src.trainingProgressIndex;
            dst.trainingErrorIndex = src.trainingErrorIndex;
            dst.repetitionStepIndex = src.repetitionStepIndex;
            dst.repetitionDateIndex = src.repetitionDateIndex;
            dst.learnedDateIndex = src.learnedDateIndex;
            dst.learningTimeIndex = src.learningTimeIndex;
            dst.onFastBrainIndex = src.onFastBrainIndex;
            dst.repetitionFastBrainStepIndex = src.repetitionFastBrainStepIndex;
            dst.repetitionFastBrainDateIndex = src.repetitionFastBrainDateIndex;
        }
    }

    /**
     * Built once when the class loads and shared by all callers. getExpectedObjectSchemaInfo
     * returns this same instance every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Property names in declaration order, wrapped in an unmodifiable view so that callers of
     * getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> tmpFieldNames = new ArrayList<>();
        tmpFieldNames.add("id");
        tmpFieldNames.add("word");
        tmpFieldNames.add("creationDate");
        tmpFieldNames.add("trainingProgress");
        tmpFieldNames.add("trainingError");
        tmpFieldNames.add("repetitionStep");
        tmpFieldNames.add("repetitionDate");
        tmpFieldNames.add("learnedDate");
        tmpFieldNames.add("learningTime");
        tmpFieldNames.add("onFastBrain");
        tmpFieldNames.add("repetitionFastBrainStep");
        tmpFieldNames.add("repetitionFastBrainDate");
        FIELD_NAMES = Collections.unmodifiableList(tmpFieldNames);
    }

    /**
     * Column indexes and row state used by every accessor. Both are null until
     * realm$injectObjectContext runs.
     */
    private LearningProgressColumnInfo columnInfo;
    private ProxyState<LearningProgress> proxyState;

    /**
     * Marks construction as finished. From then on, setters stop treating writes as default
     * values; they validate the realm and write straight to the row.
     */
    LearningProgressRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LearningProgressColumnInfo) context.getColumnInfo();

        proxyState = new ProxyState<LearningProgress>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * While the object is under construction, the write is dropped because the row was already
     * created with its key. After that, every call throws RealmException once the realm passes its
     * validity check, even when the value equals the current one.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key field (@PrimaryKey)
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A null link yields null. Otherwise it returns a Word obtained from the realm for the linked
     * row index, fetched with default values disabled and no excluded fields.
     */
    public Word realmGet$word() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.wordIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Word.class, proxyState.getRow$realm().getLink(columnInfo.wordIndex), false, Collections.<String>emptyList());
    }

    /**
     * Takes one of two paths. During construction the write counts as a default value: it is
     * skipped when defaults are refused or when "word" is in the excluded fields. Once
     * construction has finished, it is an ordinary write that follows the realm check.
     */
    public void realmSet$word(Word value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
               return;
            }
            if (proxyState.getExcludeFields$realm().contains("word")) {
               return;
            }
            // A link can only point at a stored row. An unmanaged Word is therefore copied into
            // this Realm first, and the managed copy that comes back is linked instead.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.wordIndex);
            } else {
                // checkValidObject runs before the Word's row index is read, so an object it
                // rejects is never linked.
                proxyState.checkValidObject(value);
                // The trailing true marks this as a construction-time default-value write, which
                // matches the other setters on this path.
                row.getTable().setLink(columnInfo.wordIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null only clears the link; the Word row it pointed to stays in its table.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.wordIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.wordIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$creationDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.creationDateIndex);
    }

    /**
     * Null is rejected with IllegalArgumentException on both paths because the column is required.
     * A refused default returns before that check, so passing null at that point raises nothing.
     */
    public void realmSet$creationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
               return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'creationDate' to null.");
            }
            row.getTable().setDate(columnInfo.creationDateIndex, row.getIndex(), value, true);
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'creationDate' to null.");
        }
        proxyState.getRow$realm().setDate(columnInfo.creationDateIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$trainingProgress() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.trainingProgressIndex);
    }

    /**
     * Follows the pattern shared by all scalar setters: a construction-time write is dropped when
     * defaults are refused and is otherwise flagged as a default, while later writes check the
     * realm first. A primitive long has no null case, and no range check is applied.
     */
    public void realmSet$trainingProgress(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
               return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.trainingProgressIndex, row.getIndex(), value, true);
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.trainingProgressIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$trainingError() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.trainingErrorIndex);
    }

    /**
     * Stores the value unchanged. Any bound on error counts has to be enforced by callers, because
     * neither path checks it.
     */
    public void realmSet$trainingError(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
               return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.trainingErrorIndex, row.getIndex(), value, true);
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.trainingErrorIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$repetitionStep() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.repetitionStepIndex);
    }

    /**
     * Construction-time writes go through the table with the default flag, and later writes go
     * through the row, just like the other integer setters.
     */
    public void realmSet$repetitionStep(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
               return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.repetitionStepIndex, row.getIndex(), value, true);
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.repetitionStepIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$repetitionDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.repetitionDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.repetitionDateIndex);
    }

    /**
     * Unlike creationDate, null here writes a database null instead of throwing. The return after
     * setNull keeps the date write from running as well.
     */
    public void realmSet$repetitionDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
               return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.repetitionDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.repetitionDateIndex, row.getIndex(), value, true);
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.repetitionDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.repetitionDateIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$learnedDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.learnedDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.learnedDateIndex);
    }

    /**
     * Null clears learnedDate on both paths; a non-null Date is stored through setDate.
     */
    public void realmSet$learnedDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
               return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.learnedDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.learnedDateIndex, row.getIndex(), value, true);
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.learnedDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.learnedDateIndex, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$learningTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.learningTimeIndex);
    }

    /**
     * Writes the double unchanged. NaN or negative values pass through because no check is made
     * here.
     */
    public void realmSet$learningTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
               return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.learningTimeIndex, row.getIndex(), value, true);
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.learningTimeIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$onFastBrain() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.onFastBrainIndex);
    }

    /**
     * Construction-time writes carry the default flag and later writes are checked against the
     * realm, as in the other primitive setters.
     */
    public void realmSet$onFastBrain(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
               return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.onFastBrainIndex, row.getIndex(), value, true);
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.onFastBrainIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$repetitionFastBrainStep() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.repetitionFastBrainStepIndex);
    }

    /**
     * Same two-path write as repetitionStep, but targeting the separate fast-brain step column.
     */
    public void realmSet$repetitionFastBrainStep(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
               return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.repetitionFastBrainStepIndex, row.getIndex(), value, true);
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.repetitionFastBrainStepIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$repetitionFastBrainDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.repetitionFastBrainDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.repetitionFastBrainDateIndex);
    }

    /**
     * Null writes a database null and returns; otherwise the Date is stored. The same logic
     * repeats on the construction path through the table.
     */
    public void realmSet$repetitionFastBrainDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
               return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.repetitionFastBrainDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.repetitionFastBrainDateIndex, row.getIndex(), value, true);
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.repetitionFastBrainDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.repetitionFastBrainDateIndex, value);
    }

    /**
     * Declares the schema the file has to match. For each addPersistedProperty call, the three
     * flags are primary key, indexed and required. So id is a required, indexed primary key;
     * creationDate and learningTime are required but not indexed; the integer and boolean fields
     * are required and indexed; and the three remaining dates are indexed and nullable. The 12 and
     * 0 are the counts of persisted and computed properties.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LearningProgress", 12, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // word is a link to the Word class, and the link is nullable.
        builder.addPersistedLinkProperty("word", RealmFieldType.OBJECT, "Word");
        builder.addPersistedProperty("creationDate", RealmFieldType.DATE, false, false, true);
        builder.addPersistedProperty("trainingProgress", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("trainingError", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("repetitionStep", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("repetitionDate", RealmFieldType.DATE, false, true, false);
        builder.addPersistedProperty("learnedDate", RealmFieldType.DATE, false, true, false);
        builder.addPersistedProperty("learningTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("onFastBrain", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("repetitionFastBrainStep", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("repetitionFastBrainDate", RealmFieldType.DATE, false, true, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load rather than creating a new one on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indexes against a concrete schema through the LearningProgressColumnInfo
     * constructor.
     */
    public static LearningProgressColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LearningProgressColumnInfo(schemaInfo);
    }

    /**
     * Returns the class name used as the schema key in createExpectedObjectSchemaInfo and in the
     * column lookup.
     */
    public static String getSimpleClassName() {
        return "LearningProgress";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static LearningProgress createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        LearningProgress obj = null;
        if (update) {
            Table table = realm.getTable(LearningProgress.class);
            LearningProgressColumnInfo columnInfo = (LearningProgressColumnInfo) realm.getSchema().getColumnInfo(LearningProgress.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // json.isNull is true for both a JSON null and a missing key. In either case the
            // lookup is skipped, rowIndex stays NO_MATCH, and control falls through to creation.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set before the constructor so that realm$injectObjectContext can
                // read it. It is cleared in finally so that a failed construction leaves no stale
                // state for the next proxy.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(LearningProgress.class), false, Collections.<String> emptyList());
                    obj = new io.realm.LearningProgressRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // word is excluded from default values at creation because it is written from the JSON
            // right after, further down.
            if (json.has("word")) {
                excludeFields.add("word");
            }
            if (json.has("id")) {
                // A JSON null id is passed on to createObjectInternal as a null primary key.
                if (json.isNull("id")) {
                    obj = (io.realm.LearningProgressRealmProxy) realm.createObjectInternal(LearningProgress.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.LearningProgressRealmProxy) realm.createObjectInternal(LearningProgress.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // Reached when the id key is absent, including the case where update was set and
                // the lookup was skipped for that reason.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final LearningProgressRealmProxyInterface objProxy = (LearningProgressRealmProxyInterface) obj;
        if (json.has("word")) {
            if (json.isNull("word")) {
                objProxy.realmSet$word(null);
            } else {
                // The nested object is handled by WordRealmProxy with the same update flag, and
                // the managed Word it returns is then linked.
                Word wordObj = WordRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("word"), update);
                objProxy.realmSet$word(wordObj);
            }
        }
        if (json.has("creationDate")) {
            if (json.isNull("creationDate")) {
                // creationDate is required, so a JSON null here reaches the
                // IllegalArgumentException thrown by the setter.
                objProxy.realmSet$creationDate(null);
            } else {
                // Dates accept either a string, parsed by JsonUtils.stringToDate, or a number
                // taken as milliseconds since the epoch. For example, 86400000 becomes exactly one
                // day after the epoch.
                Object timestamp = json.get("creationDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$creationDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$creationDate(new Date(json.getLong("creationDate")));
                }
            }
        }
        if (json.has("trainingProgress")) {
            if (json.isNull("trainingProgress")) {
                // Primitive fields have no null form, so an explicit JSON null is rejected rather
                // than skipped. The same rule applies to trainingError, repetitionStep,
                // learningTime, onFastBrain and repetitionFastBrainStep.
                throw new IllegalArgumentException("Trying to set non-nullable field 'trainingProgress' to null.");
            } else {
                objProxy.realmSet$trainingProgress((long) json.getLong("trainingProgress"));
            }
        }
        if (json.has("trainingError")) {
            if (json.isNull("trainingError")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trainingError' to null.");
            } else {
                objProxy.realmSet$trainingError((long) json.getLong("trainingError"));
            }
        }
        if (json.has("repetitionStep")) {
            if (json.isNull("repetitionStep")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'repetitionStep' to null.");
            } else {
                objProxy.realmSet$repetitionStep((long) json.getLong("repetitionStep"));
            }
        }
        if (json.has("repetitionDate")) {
            if (json.isNull("repetitionDate")) {
                objProxy.realmSet$repetitionDate(null);
            } else {
                // Same string-or-number date handling as creationDate, but JSON null is accepted
                // here because the column is nullable.
                Object timestamp = json.get("repetitionDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$repetitionDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$repetitionDate(new Date(json.getLong("repetitionDate")));
                }
            }
        }
        if (json.has("learnedDate")) {
            if (json.isNull("learnedDate")) {
                objProxy.realmSet$learnedDate(null);
            } else {
                Object timestamp = json.get("learnedDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$learnedDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$learnedDate(new Date(json.getLong("learnedDate")));
                }
            }
        }
        if (json.has("learningTime")) {
            if (json.isNull("learningTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'learningTime' to null.");
            } else {
                // getDouble accepts any numeric JSON value and converts it, so integral input such
                // as 30 is stored as 30.0.
                objProxy.realmSet$learningTime((double) json.getDouble("learningTime"));
            }
        }
        if (json.has("onFastBrain")) {
            if (json.isNull("onFastBrain")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'onFastBrain' to null.");
            } else {
                objProxy.realmSet$onFastBrain((boolean) json.getBoolean("onFastBrain"));
            }
        }
        if (json.has("repetitionFastBrainStep")) {
            if (json.isNull("repetitionFastBrainStep")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'repetitionFastBrainStep' to null.");
            } else {
                objProxy.realmSet$repetitionFastBrainStep((long) json.getLong("repetitionFastBrainStep"));
            }
        }
        if (json.has("repetitionFastBrainDate")) {
            if (json.isNull("repetitionFastBrainDate")) {
                objProxy.realmSet$repetitionFastBrainDate(null);
            } else {
                Object timestamp = json.get("repetitionFastBrainDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$repetitionFastBrainDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$repetitionFastBrainDate(new Date(json.getLong("repetitionFastBrainDate")));
                }
            }
        }
        // The returned object is the managed proxy bound to the created or matched row.
        return obj;
    }

    @TargetApi(11)
    @SuppressWarnings("cast")
    public static LearningProgress createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        LearningProgress obj = new LearningProgress();
        final LearningProgressRealmProxyInterface objProxy = (LearningProgressRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before throwing, so the reader has already moved past
                // the value when the exception leaves.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                // Set only after a non-null id has been read. The check after endObject turns a
                // missing key into an error.
                jsonHasPrimaryKey = true;
            } else if (name.equals("word")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$word(null);
                } else {
                    // The nested Word is read by WordRealmProxy from the same reader and then
                    // linked to this object.
                    Word wordObj = WordRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$word(wordObj);
                }
            } else if (name.equals("creationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$creationDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numeric timestamps below zero are dropped: -1 or -5 leave creationDate
                    // unset, while 0 is stored as the epoch itself.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$creationDate(new Date(timestamp));
                    }
                } else {
                    // Any token other than NULL or NUMBER is read as a string and parsed by
                    // JsonUtils.stringToDate.
                    objProxy.realmSet$creationDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("trainingProgress")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'trainingProgress' to null.");
                } else {
                    objProxy.realmSet$trainingProgress((long) reader.nextLong());
                }
            } else if (name.equals("trainingError")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'trainingError' to null.");
                } else {
                    objProxy.realmSet$trainingError((long) reader.nextLong());
                }
            } else if (name.equals("repetitionStep")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'repetitionStep' to null.");
                } else {
                    objProxy.realmSet$repetitionStep((long) reader.nextLong());
                }
            } else if (name.equals("repetitionDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$repetitionDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same rule as creationDate: only timestamps of zero or more are stored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$repetitionDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$repetitionDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("learnedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$learnedDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Negative numbers leave learnedDate untouched on the unmanaged object.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$learnedDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$learnedDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("learningTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'learningTime' to null.");
                } else {
                    objProxy.realmSet$learningTime((double) reader.nextDouble());
                }
            } else if (name.equals("onFastBrain")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'onFastBrain' to null.");
                } else {
                    objProxy.realmSet$onFastBrain((boolean) reader.nextBoolean());
                }
            } else if (name.equals("repetitionFastBrainStep")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'repetitionFastBrainStep' to null.");
                } else {
                    objProxy.realmSet$repetitionFastBrainStep((long) reader.nextLong());
                }
            } else if (name.equals("repetitionFastBrainDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$repetitionFastBrainDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same rule again: timestamps of zero or more are stored, and anything below
                    // zero is skipped.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$repetitionFastBrainDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$repetitionFastBrainDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown names are skipped together with their values, nested ones included, so
                // extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm writes the assembled object, and the managed instance it returns is what
        // callers receive.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object unchanged when it is already managed by a realm with the same path, and
     * refuses one that is managed on another thread. Otherwise it copies the object, or, when
     * update is true and a row with the same id exists, overwrites that row. The cache maps source
     * objects to their managed results, so an object reached twice through links is processed only
     * once.
     */
    public static LearningProgress copyOrUpdate(Realm realm, LearningProgress object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so even a same-path object managed by
            // another thread's instance is rejected.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this operation returns its earlier managed result, which
        // stops cycles through links.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LearningProgress) cachedRealmObject;
        } else {
            LearningProgress realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(LearningProgress.class);
                LearningProgressColumnInfo columnInfo = (LearningProgressColumnInfo) realm.getSchema().getColumnInfo(LearningProgress.class);
                long pkColumnIndex = columnInfo.idIndex;
                // The lookup uses the source's id. When no row matches, canUpdate becomes false
                // and the object is copied as a new row.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((LearningProgressRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(LearningProgress.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.LearningProgressRealmProxy();
                        // The new proxy is cached before update runs, so references back to this
                        // source reuse it.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row keyed by the source's id, then copies every other field through the proxy
     * setters, so the required-field checks apply.
     */
    public static LearningProgress copy(Realm realm, LearningProgress newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LearningProgress) cachedRealmObject;
        } else {
            // default values are rejected while creating the copy
            LearningProgress realmObject = realm.createObjectInternal(LearningProgress.class, ((LearningProgressRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Registered before the word link is copied, so a cycle that leads back to newObject
            // finds this managed copy instead of creating a second row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            LearningProgressRealmProxyInterface realmObjectSource = (LearningProgressRealmProxyInterface) newObject;
            LearningProgressRealmProxyInterface realmObjectCopy = (LearningProgressRealmProxyInterface) realmObject;

            Word wordObj = realmObjectSource.realmGet$word();
            if (wordObj == null) {
                realmObjectCopy.realmSet$word(null);
            } else {
                // A Word already handled in this operation is reused from the cache. Otherwise
                // WordRealmProxy copies or updates it according to the same update flag.
                Word cacheword = (Word) cache.get(wordObj);
                if (cacheword != null) {
                    realmObjectCopy.realmSet$word(cacheword);
                } else {
                    realmObjectCopy.realmSet$word(WordRealmProxy.copyOrUpdate(realm, wordObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$creationDate(realmObjectSource.realmGet$creationDate());
            realmObjectCopy.realmSet$trainingProgress(realmObjectSource.realmGet$trainingProgress());
            realmObjectCopy.realmSet$trainingError(realmObjectSource.realmGet$trainingError());
            realmObjectCopy.realmSet$repetitionStep(realmObjectSource.realmGet$repetitionStep());
            realmObjectCopy.realmSet$repetitionDate(realmObjectSource.realmGet$repetitionDate());
            realmObjectCopy.realmSet$learnedDate(realmObjectSource.realmGet$learnedDate());
            realmObjectCopy.realmSet$learningTime(realmObjectSource.realmGet$learningTime());
            realmObjectCopy.realmSet$onFastBrain(realmObjectSource.realmGet$onFastBrain());
            realmObjectCopy.realmSet$repetitionFastBrainStep(realmObjectSource.realmGet$repetitionFastBrainStep());
            realmObjectCopy.realmSet$repetitionFastBrainDate(realmObjectSource.realmGet$repetitionFastBrainDate());
            return realmObject;
        }
    }

    /**
     * Writes the object straight through native table calls without creating proxies, and returns
     * its row index. A managed object with the same realm path returns its existing row index
     * without any write. If a row already holds the same id, throwDuplicatePrimaryKeyException
     * raises an error, so this method never overwrites.
     */
    public static long insert(Realm realm, LearningProgress object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(LearningProgress.class);
        long tableNativePtr = table.getNativePtr();
        LearningProgressColumnInfo columnInfo = (LearningProgressColumnInfo) realm.getSchema().getColumnInfo(LearningProgress.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((LearningProgressRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LearningProgressRealmProxyInterface)object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((LearningProgressRealmProxyInterface)object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached as soon as the row exists, so the link pass and later objects in a batch can map
        // this object to its row.
        cache.put(object, rowIndex);

        Word wordObj = ((LearningProgressRealmProxyInterface)object).realmGet$word();
        if (wordObj != null) {
            // A Word already inserted in this batch is linked by its cached row index; otherwise
            // it is inserted first, recursively.
            Long cacheword = cache.get(wordObj);
            if (cacheword == null) {
                cacheword = WordRealmProxy.insert(realm, wordObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.wordIndex, rowIndex, cacheword, false);
        }

        java.util.Date realmGet$creationDate = ((LearningProgressRealmProxyInterface)object).realmGet$creationDate();
        // Null dates are not written, so the newly created row keeps whatever its column holds by
        // default.
        if (realmGet$creationDate != null) {
            // Dates are stored from getTime, which gives milliseconds since the epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.trainingProgressIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$trainingProgress(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.trainingErrorIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$trainingError(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.repetitionStepIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$repetitionStep(), false);
        java.util.Date realmGet$repetitionDate = ((LearningProgressRealmProxyInterface)object).realmGet$repetitionDate();
        if (realmGet$repetitionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.repetitionDateIndex, rowIndex, realmGet$repetitionDate.getTime(), false);
        }
        java.util.Date realmGet$learnedDate = ((LearningProgressRealmProxyInterface)object).realmGet$learnedDate();
        if (realmGet$learnedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.learnedDateIndex, rowIndex, realmGet$learnedDate.getTime(), false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.learningTimeIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$learningTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.onFastBrainIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$onFastBrain(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.repetitionFastBrainStepIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$repetitionFastBrainStep(), false);
        java.util.Date realmGet$repetitionFastBrainDate = ((LearningProgressRealmProxyInterface)object).realmGet$repetitionFastBrainDate();
        if (realmGet$repetitionFastBrainDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.repetitionFastBrainDateIndex, rowIndex, realmGet$repetitionFastBrainDate.getTime(), false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. It resolves the table, the native pointer and the column info once,
     * then processes each object from the iterator in turn. Objects already in the cache are
     * skipped, so a duplicate within one batch is written once. Managed objects from the same
     * realm path only record their row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LearningProgress.class);
        long tableNativePtr = table.getNativePtr();
        LearningProgressColumnInfo columnInfo = (LearningProgressColumnInfo) realm.getSchema().getColumnInfo(LearningProgress.class);
        long pkColumnIndex = columnInfo.idIndex;
        LearningProgress object = null;
        while (objects.hasNext()) {
            object = (LearningProgress) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = ((LearningProgressRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LearningProgressRealmProxyInterface)object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((LearningProgressRealmProxyInterface)object).realmGet$id());
                } else {
                    // Within a batch, a second object with an id already stored fails here, just
                    // as in the single-object insert.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Word wordObj = ((LearningProgressRealmProxyInterface)object).realmGet$word();
                if (wordObj != null) {
                    Long cacheword = cache.get(wordObj);
                    if (cacheword == null) {
                        cacheword = WordRealmProxy.insert(realm, wordObj, cache);
                    }
                    // Links the Word row found in the cache or just inserted. The write goes
                    // through the Table wrapper instead of the static native call used elsewhere.
                    table.setLink(columnInfo.wordIndex, rowIndex, cacheword, false);
                }
                java.util.Date realmGet$creationDate = ((LearningProgressRealmProxyInterface)object).realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.trainingProgressIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$trainingProgress(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.trainingErrorIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$trainingError(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.repetitionStepIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$repetitionStep(), false);
                java.util.Date realmGet$repetitionDate = ((LearningProgressRealmProxyInterface)object).realmGet$repetitionDate();
                if (realmGet$repetitionDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.repetitionDateIndex, rowIndex, realmGet$repetitionDate.getTime(), false);
                }
                java.util.Date realmGet$learnedDate = ((LearningProgressRealmProxyInterface)object).realmGet$learnedDate();
                if (realmGet$learnedDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.learnedDateIndex, rowIndex, realmGet$learnedDate.getTime(), false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.learningTimeIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$learningTime(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.onFastBrainIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$onFastBrain(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.repetitionFastBrainStepIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$repetitionFastBrainStep(), false);
                java.util.Date realmGet$repetitionFastBrainDate = ((LearningProgressRealmProxyInterface)object).realmGet$repetitionFastBrainDate();
                if (realmGet$repetitionFastBrainDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.repetitionFastBrainDateIndex, rowIndex, realmGet$repetitionFastBrainDate.getTime(), false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is reused and overwritten instead
     * of raising a duplicate-key error. Because that row may already hold data, a null link and
     * null dates are written as explicit nulls rather than skipped. Example: an object with id 3
     * and learnedDate null clears learnedDate on the stored row 3.
     */
    public static long insertOrUpdate(Realm realm, LearningProgress object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(LearningProgress.class);
        long tableNativePtr = table.getNativePtr();
        LearningProgressColumnInfo columnInfo = (LearningProgressColumnInfo) realm.getSchema().getColumnInfo(LearningProgress.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((LearningProgressRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LearningProgressRealmProxyInterface)object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((LearningProgressRealmProxyInterface)object).realmGet$id());
        }
        cache.put(object, rowIndex);

        Word wordObj = ((LearningProgressRealmProxyInterface)object).realmGet$word();
        if (wordObj != null) {
            Long cacheword = cache.get(wordObj);
            if (cacheword == null) {
                cacheword = WordRealmProxy.insertOrUpdate(realm, wordObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.wordIndex, rowIndex, cacheword, false);
        } else {
            // Clears any old link left on a reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.wordIndex, rowIndex);
        }
        java.util.Date realmGet$creationDate = ((LearningProgressRealmProxyInterface)object).realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.trainingProgressIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$trainingProgress(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.trainingErrorIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$trainingError(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.repetitionStepIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$repetitionStep(), false);
        java.util.Date realmGet$repetitionDate = ((LearningProgressRealmProxyInterface)object).realmGet$repetitionDate();
        if (realmGet$repetitionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.repetitionDateIndex, rowIndex, realmGet$repetitionDate.getTime(), false);
        } else {
            // Explicit null erases a repetitionDate the reused row may still carry.
            Table.nativeSetNull(tableNativePtr, columnInfo.repetitionDateIndex, rowIndex, false);
        }
        java.util.Date realmGet$learnedDate = ((LearningProgressRealmProxyInterface)object).realmGet$learnedDate();
        if (realmGet$learnedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.learnedDateIndex, rowIndex, realmGet$learnedDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.learnedDateIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.learningTimeIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$learningTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.onFastBrainIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$onFastBrain(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.repetitionFastBrainStepIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$repetitionFastBrainStep(), false);
        java.util.Date realmGet$repetitionFastBrainDate = ((LearningProgressRealmProxyInterface)object).realmGet$repetitionFastBrainDate();
        if (realmGet$repetitionFastBrainDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.repetitionFastBrainDateIndex, rowIndex, realmGet$repetitionFastBrainDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.repetitionFastBrainDateIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. The cache skip and the same-path shortcut work as in the bulk
     * insert, and matching rows are overwritten in place rather than rejected.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LearningProgress.class);
        long tableNativePtr = table.getNativePtr();
        LearningProgressColumnInfo columnInfo = (LearningProgressColumnInfo) realm.getSchema().getColumnInfo(LearningProgress.class);
        long pkColumnIndex = columnInfo.idIndex;
        LearningProgress object = null;
        while (objects.hasNext()) {
            object = (LearningProgress) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = ((LearningProgressRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((LearningProgressRealmProxyInterface)object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((LearningProgressRealmProxyInterface)object).realmGet$id());
                }
                cache.put(object, rowIndex);
                Word wordObj = ((LearningProgressRealmProxyInterface)object).realmGet$word();
                if (wordObj != null) {
                    Long cacheword = cache.get(wordObj);
                    if (cacheword == null) {
                        cacheword = WordRealmProxy.insertOrUpdate(realm, wordObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.wordIndex, rowIndex, cacheword, false);
                } else {
                    // A null word removes any earlier link from a reused row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.wordIndex, rowIndex);
                }
                java.util.Date realmGet$creationDate = ((LearningProgressRealmProxyInterface)object).realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.trainingProgressIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$trainingProgress(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.trainingErrorIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$trainingError(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.repetitionStepIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$repetitionStep(), false);
                java.util.Date realmGet$repetitionDate = ((LearningProgressRealmProxyInterface)object).realmGet$repetitionDate();
                if (realmGet$repetitionDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.repetitionDateIndex, rowIndex, realmGet$repetitionDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.repetitionDateIndex, rowIndex, false);
                }
                java.util.Date realmGet$learnedDate = ((LearningProgressRealmProxyInterface)object).realmGet$learnedDate();
                if (realmGet$learnedDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.learnedDateIndex, rowIndex, realmGet$learnedDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.learnedDateIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.learningTimeIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$learningTime(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.onFastBrainIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$onFastBrain(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.repetitionFastBrainStepIndex, rowIndex, ((LearningProgressRealmProxyInterface)object).realmGet$repetitionFastBrainStep(), false);
                java.util.Date realmGet$repetitionFastBrainDate = ((LearningProgressRealmProxyInterface)object).realmGet$repetitionFastBrainDate();
                if (realmGet$repetitionFastBrainDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.repetitionFastBrainDateIndex, rowIndex, realmGet$repetitionFastBrainDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.repetitionFastBrainDateIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy that follows links up to maxDepth levels; beyond that, or for a
     * null source, it returns null. The cache keeps, for each source object, its copy and the
     * shallowest depth at which it was copied, so shared or cyclic objects yield a single copy.
     * Example: with maxDepth 0 the copy gets all scalar fields but word is null, because the Word
     * is requested at depth 1.
     */
    public static LearningProgress createDetachedCopy(LearningProgress realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LearningProgress unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LearningProgress();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: a copy cached at depth 1 that is met again at depth 1 or 2 is returned
                // as it is.
                return (LearningProgress)cachedObject.object;
            }
            // Met at a shallower depth than before, the existing copy is filled again so its links
            // can reach one more level.
            unmanagedObject = (LearningProgress)cachedObject.object;
            // Recording the shallower depth means that later, deeper encounters return the copy
            // without filling it again.
            cachedObject.minDepth = currentDepth;
        }
        LearningProgressRealmProxyInterface unmanagedCopy = (LearningProgressRealmProxyInterface) unmanagedObject;
        LearningProgressRealmProxyInterface realmSource = (LearningProgressRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of word
        unmanagedCopy.realmSet$word(WordRealmProxy.createDetachedCopy(realmSource.realmGet$word(), currentDepth + 1, maxDepth, cache));
        // Scalar fields and dates are copied by value reference from the managed source; only the
        // word link goes through depth handling.
        unmanagedCopy.realmSet$creationDate(realmSource.realmGet$creationDate());
        unmanagedCopy.realmSet$trainingProgress(realmSource.realmGet$trainingProgress());
        unmanagedCopy.realmSet$trainingError(realmSource.realmGet$trainingError());
        unmanagedCopy.realmSet$repetitionStep(realmSource.realmGet$repetitionStep());
        unmanagedCopy.realmSet$repetitionDate(realmSource.realmGet$repetitionDate());
        unmanagedCopy.realmSet$learnedDate(realmSource.realmGet$learnedDate());
        unmanagedCopy.realmSet$learningTime(realmSource.realmGet$learningTime());
        unmanagedCopy.realmSet$onFastBrain(realmSource.realmGet$onFastBrain());
        unmanagedCopy.realmSet$repetitionFastBrainStep(realmSource.realmGet$repetitionFastBrainStep());
        unmanagedCopy.realmSet$repetitionFastBrainDate(realmSource.realmGet$repetitionFastBrainDate());

        return unmanagedObject;
    }

    /**
     * Overwrites every field of the managed target except id with the source's values, using the
     * normal setters so the required-field checks still apply. The word link is resolved through
     * the cache first; otherwise WordRealmProxy copies or updates it with update forced to true.
     */
    static LearningProgress update(Realm realm, LearningProgress realmObject, LearningProgress newObject, Map<RealmModel, RealmObjectProxy> cache) {
        LearningProgressRealmProxyInterface realmObjectTarget = (LearningProgressRealmProxyInterface) realmObject;
        LearningProgressRealmProxyInterface realmObjectSource = (LearningProgressRealmProxyInterface) newObject;
        Word wordObj = realmObjectSource.realmGet$word();
        if (wordObj == null) {
            realmObjectTarget.realmSet$word(null);
        } else {
            Word cacheword = (Word) cache.get(wordObj);
            if (cacheword != null) {
                realmObjectTarget.realmSet$word(cacheword);
            } else {
                realmObjectTarget.realmSet$word(WordRealmProxy.copyOrUpdate(realm, wordObj, true, cache));
            }
        }
        realmObjectTarget.realmSet$creationDate(realmObjectSource.realmGet$creationDate());
        realmObjectTarget.realmSet$trainingProgress(realmObjectSource.realmGet$trainingProgress());
        realmObjectTarget.realmSet$trainingError(realmObjectSource.realmGet$trainingError());
        realmObjectTarget.realmSet$repetitionStep(realmObjectSource.realmGet$repetitionStep());
        realmObjectTarget.realmSet$repetitionDate(realmObjectSource.realmGet$repetitionDate());
        realmObjectTarget.realmSet$learnedDate(realmObjectSource.realmGet$learnedDate());
        realmObjectTarget.realmSet$learningTime(realmObjectSource.realmGet$learningTime());
        realmObjectTarget.realmSet$onFastBrain(realmObjectSource.realmGet$onFastBrain());
        realmObjectTarget.realmSet$repetitionFastBrainStep(realmObjectSource.realmGet$repetitionFastBrainStep());
        realmObjectTarget.realmSet$repetitionFastBrainDate(realmObjectSource.realmGet$repetitionFastBrainDate());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object yields fixed text instead of reading its columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LearningProgress = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{word:");
        // The link is printed only as "Word" or "null", so the output never recurses into the
        // linked object. An example result starts with LearningProgress =
        // proxy[{id:4},{word:null},...].
        stringBuilder.append(realmGet$word() != null ? "Word" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creationDate:");
        stringBuilder.append(realmGet$creationDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trainingProgress:");
        stringBuilder.append(realmGet$trainingProgress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trainingError:");
        stringBuilder.append(realmGet$trainingError());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{repetitionStep:");
        stringBuilder.append(realmGet$repetitionStep());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{repetitionDate:");
        stringBuilder.append(realmGet$repetitionDate() != null ? realmGet$repetitionDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{learnedDate:");
        stringBuilder.append(realmGet$learnedDate() != null ? realmGet$learnedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{learningTime:");
        stringBuilder.append(realmGet$learningTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onFastBrain:");
        stringBuilder.append(realmGet$onFastBrain());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{repetitionFastBrainStep:");
        stringBuilder.append(realmGet$repetitionFastBrainStep());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{repetitionFastBrainDate:");
        stringBuilder.append(realmGet$repetitionFastBrainDate() != null ? realmGet$repetitionFastBrainDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the 64-bit index into the low ones before narrowing it to int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a plain LearningProgress never equals a proxy, even when their
        // field values match.
        if (o == null || getClass() != o.getClass()) return false;

        LearningProgressRealmProxy aLearningProgress = (LearningProgressRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aLearningProgress.proxyState.getRealm$realm().getPath();
        // Either both paths are null or they are equal; a mismatch decides the result here.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLearningProgress.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last. Two separately created proxies over the same path, table
        // and row are equal.
        if (proxyState.getRow$realm().getIndex() != aLearningProgress.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
