/*
 * Persists AthleteRun records in the Realm table class_AthleteRun, which has thirty columns:
 * twenty split integers, seven other non-null integers, one boolean, a nullable Long and a
 * nullable String. validateTable checks an existing file and returns an AthleteRunColumnInfo that
 * maps each field to its column index, while createRealmObjectSchema and initTable lay the columns
 * out when they are absent. Each proxy receives that column info and its Row in
 * realm$injectObjectContext, and its accessors then read and write the row through those indices.
 * Static helpers copy plain objects in, insert rows through native table calls, parse JSON, and
 * copy managed rows back out as plain objects.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalrivia.testcenter.common.database.realm.AthleteRun;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of AthleteRun whose accessors skip Java fields and go to the Realm row held in
 * proxyState, so each read sees the stored value and each write lands in the file. Identity is by
 * Realm path, table name and row index, as equals and hashCode show, not by field contents.
 * realm$injectObjectContext has to run before any accessor is called, because the accessors
 * dereference both columnInfo and proxyState without any null check.
 */
public class AthleteRunRealmProxy extends AthleteRun implements RealmObjectProxy, AthleteRunRealmProxyInterface {

    /**
     * Holds one column index per persisted field of the table. validateTable builds it from an
     * open table, and the indices hold only while the file's column layout is the one they were
     * read from. Every accessor and every native write in the enclosing class uses them, so a
     * stale index writes to the wrong column.
     */
    static final class AthleteRunColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Column index of split_1. This field and each one after it is filled by name lookup in
         * the constructor and copied field by field in copyColumnInfoFrom, so adding a persisted
         * field means touching both places as well as the name map.
         */
        public long split_1Index;
        public long split_2Index;
        public long split_3Index;
        public long split_4Index;
        public long split_5Index;
        public long split_6Index;
        public long split_7Index;
        public long split_8Index;
        public long split_9Index;
        public long split_10Index;
        public long split_11Index;
        public long split_12Index;
        public long split_13Index;
        public long split_14Index;
        public long split_15Index;
        public long split_16Index;
        public long split_17Index;
        public long split_18Index;
        public long split_19Index;
        public long split_20Index;
        /**
         * The indices from here down cover the non-split columns; their order matches FIELD_NAMES,
         * the schema properties and the initTable columns.
         */
        public long memory_locIndex;
        public long sessionIndex;
        /**
         * Index of the only nullable integer column; its getter checks isNull before reading it.
         */
        public long override_numberIndex;
        /**
         * Index of the String column, which is nullable, as is override_number and no other column
         * here.
         */
        public long timer_addressIndex;
        public long athlete_numIndex;
        public long start_timeIndex;
        public long unused_flagsIndex;
        public long test_idIndex;
        public long modified_onIndex;
        /**
         * Index of the one boolean column, read and written with the boolean calls instead of the
         * long calls used for the other non-string columns.
         */
        public long deletedIndex;

        /**
         * Resolves each index by column name through getValidColumnIndex, passing the path and the
         * class name "AthleteRun" along with the column name, and records every name/index pair in
         * a map. Since lookup is by name, the physical column order in the file does not matter: a
         * file that keeps deleted in column 0 still yields the right index for it. The map goes to
         * setIndicesMap only after all thirty entries are in place.
         */
        AthleteRunColumnInfo(String path, Table table) {
            // Sized for the thirty columns; HashMap still grows on its own if the entries need
            // more room.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(30);
            // Each step stores the index in the typed field and then puts it in the map under the
            // same name, so typed access and name-based lookup agree.
            this.split_1Index = getValidColumnIndex(path, table, "AthleteRun", "split_1");
            indicesMap.put("split_1", this.split_1Index);

            // The same two-step pattern repeats for every remaining field in FIELD_NAMES order.
            this.split_2Index = getValidColumnIndex(path, table, "AthleteRun", "split_2");
            indicesMap.put("split_2", this.split_2Index);

            this.split_3Index = getValidColumnIndex(path, table, "AthleteRun", "split_3");
            indicesMap.put("split_3", this.split_3Index);

            this.split_4Index = getValidColumnIndex(path, table, "AthleteRun", "split_4");
            indicesMap.put("split_4", this.split_4Index);

            this.split_5Index = getValidColumnIndex(path, table, "AthleteRun", "split_5");
            indicesMap.put("split_5", this.split_5Index);

            this.split_6Index = getValidColumnIndex(path, table, "AthleteRun", "split_6");
            indicesMap.put("split_6", this.split_6Index);

            this.split_7Index = getValidColumnIndex(path, table, "AthleteRun", "split_7");
            indicesMap.put("split_7", this.split_7Index);

            this.split_8Index = getValidColumnIndex(path, table, "AthleteRun", "split_8");
            indicesMap.put("split_8", this.split_8Index);

            this.split_9Index = getValidColumnIndex(path, table, "AthleteRun", "split_9");
            indicesMap.put("split_9", this.split_9Index);

            this.split_10Index = getValidColumnIndex(path, table, "AthleteRun", "split_10");
            indicesMap.put("split_10", this.split_10Index);

            this.split_11Index = getValidColumnIndex(path, table, "AthleteRun", "split_11");
            indicesMap.put("split_11", this.split_11Index);

            this.split_12Index = getValidColumnIndex(path, table, "AthleteRun", "split_12");
            indicesMap.put("split_12", this.split_12Index);

            this.split_13Index = getValidColumnIndex(path, table, "AthleteRun", "split_13");
            indicesMap.put("split_13", this.split_13Index);

            this.split_14Index = getValidColumnIndex(path, table, "AthleteRun", "split_14");
            indicesMap.put("split_14", this.split_14Index);

            this.split_15Index = getValidColumnIndex(path, table, "AthleteRun", "split_15");
            indicesMap.put("split_15", this.split_15Index);

            this.split_16Index = getValidColumnIndex(path, table, "AthleteRun", "split_16");
            indicesMap.put("split_16", this.split_16Index);

            this.split_17Index = getValidColumnIndex(path, table, "AthleteRun", "split_17");
            indicesMap.put("split_17", this.split_17Index);

            this.split_18Index = getValidColumnIndex(path, table, "AthleteRun", "split_18");
            indicesMap.put("split_18", this.split_18Index);

            this.split_19Index = getValidColumnIndex(path, table, "AthleteRun", "split_19");
            indicesMap.put("split_19", this.split_19Index);

            this.split_20Index = getValidColumnIndex(path, table, "AthleteRun", "split_20");
            indicesMap.put("split_20", this.split_20Index);

            // From here the lookups cover the columns that follow the twenty splits.
            this.memory_locIndex = getValidColumnIndex(path, table, "AthleteRun", "memory_loc");
            indicesMap.put("memory_loc", this.memory_locIndex);

            this.sessionIndex = getValidColumnIndex(path, table, "AthleteRun", "session");
            indicesMap.put("session", this.sessionIndex);

            // override_number is looked up like the others; its nullability is checked later in
            // validateTable, not here.
            this.override_numberIndex = getValidColumnIndex(path, table, "AthleteRun", "override_number");
            indicesMap.put("override_number", this.override_numberIndex);

            this.timer_addressIndex = getValidColumnIndex(path, table, "AthleteRun", "timer_address");
            indicesMap.put("timer_address", this.timer_addressIndex);

            this.athlete_numIndex = getValidColumnIndex(path, table, "AthleteRun", "athlete_num");
            indicesMap.put("athlete_num", this.athlete_numIndex);

            this.start_timeIndex = getValidColumnIndex(path, table, "AthleteRun", "start_time");
            indicesMap.put("start_time", this.start_timeIndex);

            this.unused_flagsIndex = getValidColumnIndex(path, table, "AthleteRun", "unused_flags");
            indicesMap.put("unused_flags", this.unused_flagsIndex);

            this.test_idIndex = getValidColumnIndex(path, table, "AthleteRun", "test_id");
            indicesMap.put("test_id", this.test_idIndex);

            this.modified_onIndex = getValidColumnIndex(path, table, "AthleteRun", "modified_on");
            indicesMap.put("modified_on", this.modified_onIndex);

            // Last of the thirty lookups; the map now holds every persisted field.
            this.deletedIndex = getValidColumnIndex(path, table, "AthleteRun", "deleted");
            indicesMap.put("deleted", this.deletedIndex);

            // Registers the finished name-to-index map with the base class.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index with the values of another column info for this table and takes
         * its name map as well. The cast throws ClassCastException if other is some other
         * ColumnInfo subtype. All thirty fields must be listed here; one left out would keep its
         * old index while the map reports the new one.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // Cast once so each line below reads the typed fields directly.
            final AthleteRunColumnInfo otherInfo = (AthleteRunColumnInfo) other;
            this.split_1Index = otherInfo.split_1Index;
            this.split_2Index = otherInfo.split_2Index;
            this.split_3Index = otherInfo.split_3Index;
            this.split_4Index = otherInfo.split_4Index;
            this.split_5Index = otherInfo.split_5Index;
            this.split_6Index = otherInfo.split_6Index;
            this.split_7Index = otherInfo.split_7Index;
            this.split_8Index = otherInfo.split_8Index;
            this.split_9Index = otherInfo.split_9Index;
            this.split_10Index = otherInfo.split_10Index;
            this.split_11Index = otherInfo.split_11Index;
            this.split_12Index = otherInfo.split_12Index;
            this.split_13Index = otherInfo.split_13Index;
            this.split_14Index = otherInfo.split_14Index;
            this.split_15Index = otherInfo.split_15Index;
            this.split_16Index = otherInfo.split_16Index;
            this.split_17Index = otherInfo.split_17Index;
            this.split_18Index = otherInfo.split_18Index;
            this.split_19Index = otherInfo.split_19Index;
            this.split_20Index = otherInfo.split_20Index;
            // The non-split indices are copied after the splits, in the same order as the
            // constructor.
            this.memory_locIndex = otherInfo.memory_locIndex;
            this.sessionIndex = otherInfo.sessionIndex;
            this.override_numberIndex = otherInfo.override_numberIndex;
            this.timer_addressIndex = otherInfo.timer_addressIndex;
            this.athlete_numIndex = otherInfo.athlete_numIndex;
            this.start_timeIndex = otherInfo.start_timeIndex;
            this.unused_flagsIndex = otherInfo.unused_flagsIndex;
            this.test_idIndex = otherInfo.test_idIndex;
            this.modified_onIndex = otherInfo.modified_onIndex;
            this.deletedIndex = otherInfo.deletedIndex;

            // Brings the name-based map in line with the typed fields just copied.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the base class clone to this type so callers get the typed index fields without
         * a cast of their own.
         */
        @Override
        public final AthleteRunColumnInfo clone() {
            return (AthleteRunColumnInfo) super.clone();
        }

    }
    /**
     * Column indices for this proxy's table, taken from the object context; null until
     * realm$injectObjectContext runs.
     */
    private AthleteRunColumnInfo columnInfo;
    /**
     * Holds the Realm, the Row, the default-value flag, the excluded fields and the construction
     * state of this proxy; every accessor goes through it.
     */
    private ProxyState<AthleteRun> proxyState;
    /**
     * Persisted field names in declaration order, built once when the class loads and returned by
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The order here matches the column info fields, the schema properties and the initTable
        // columns.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("split_1");
        fieldNames.add("split_2");
        fieldNames.add("split_3");
        fieldNames.add("split_4");
        fieldNames.add("split_5");
        fieldNames.add("split_6");
        fieldNames.add("split_7");
        fieldNames.add("split_8");
        fieldNames.add("split_9");
        fieldNames.add("split_10");
        fieldNames.add("split_11");
        fieldNames.add("split_12");
        fieldNames.add("split_13");
        fieldNames.add("split_14");
        fieldNames.add("split_15");
        fieldNames.add("split_16");
        fieldNames.add("split_17");
        fieldNames.add("split_18");
        fieldNames.add("split_19");
        fieldNames.add("split_20");
        fieldNames.add("memory_loc");
        fieldNames.add("session");
        fieldNames.add("override_number");
        fieldNames.add("timer_address");
        fieldNames.add("athlete_num");
        fieldNames.add("start_time");
        fieldNames.add("unused_flags");
        fieldNames.add("test_id");
        fieldNames.add("modified_on");
        fieldNames.add("deleted");
        // Wrapped as unmodifiable so callers of getFieldNames cannot alter the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction as finished, so from now on the setters write straight to the row instead
     * of taking the default-value path. proxyState must already be non-null here;
     * realm$injectObjectContext is the only method in this class that assigns it, so it has to
     * have run first or this line throws NullPointerException.
     */
    AthleteRunRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row and column info held by the current object context. It
     * creates the ProxyState itself and copies the accept-default-values flag and the excluded
     * field list, which the setters consult while construction is still in progress.
     */
    @Override
    public void realm$injectObjectContext() {
        // A non-null proxyState means the proxy is already bound, so a later call returns without
        // rebinding it to whatever the context holds at that time.
        if (this.proxyState != null) {
            return;
        }

        // The context is read from BaseRealm.objectContext at call time, so whoever creates the
        // object must have filled it for this object beforehand.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast expects the context to carry column info for this table; any other ColumnInfo
        // type throws ClassCastException.
        this.columnInfo = (AthleteRunColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AthleteRun>(this);
        // Realm and row are set before any setter can run, because both branches of every setter
        // read the row through proxyState.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides, in each setter, whether a value assigned during construction is
        // written or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads split_1 from the bound row. checkIfValid runs first so that use of a closed Realm, or
     * of one from another thread, fails before the row is touched. The column is non-nullable, so
     * a plain long comes back and there is no null branch.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_1() {
        proxyState.getRealm$realm().checkIfValid();
        // getLong already yields a long; the cast only restates the field type.
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_1Index);
    }

    /**
     * Writes split_1 in one of two ways. While the object is still being constructed, the value is
     * applied only when the context accepted default values, and then it goes through the Table
     * with the row's index; otherwise it is dropped without error. After construction the Realm is
     * validity-checked and the value is set on the row.
     */
    public void realmSet$split_1(long value) {
        // True until the constructor calls setConstructionFinished, so this branch covers values
        // assigned while AthleteRun itself is being built.
        if (proxyState.isUnderConstruction()) {
            // When default values are rejected, as copy requests, a value assigned during
            // construction is ignored so it cannot overwrite the row; copy then sets every field
            // itself.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes through the Table using the row's index and a trailing true, unlike the plain
            // Row.setLong used once construction is over; no validity check is made on this path.
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_1Index, row.getIndex(), value, true);
        } else {
            // checkIfValid throws for a closed Realm or the wrong thread before any write reaches
            // the row.
            proxyState.getRealm$realm().checkIfValid();
            // The normal write after construction; the value replaces whatever split_1 held, with
            // the full long range allowed.
            proxyState.getRow$realm().setLong(columnInfo.split_1Index, value);
        }
    }

    /**
     * Reads split_2 after the same validity check; like every split column it is non-nullable, so
     * zero rather than null is what an unset cell reads as.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_2() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_2Index);
    }

    /**
     * Stores split_2 through the same two paths as split_1: dropped or written via the Table while
     * under construction, written on the row after a validity check otherwise.
     */
    public void realmSet$split_2(long value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here keeps a constructor-time value out of the row when default values
            // were rejected.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Construction-time write addressed by table, column index and row index rather than
            // through the Row object.
            row.getTable().setLong(columnInfo.split_2Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Post-construction write, reached only once checkIfValid has passed.
            proxyState.getRow$realm().setLong(columnInfo.split_2Index, value);
        }
    }

    /**
     * Returns split_3 as stored in the column at columnInfo.split_3Index, after checkIfValid.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_3() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_3Index);
    }

    /**
     * Sets split_3 with the same construction-time rule as realmSet$split_1; after construction
     * every call checks validity and writes the row at once.
     */
    public void realmSet$split_3(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_3Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_3Index, value);
        }
    }

    /**
     * Reads split_4 from the row; a closed Realm or a call from another thread fails in
     * checkIfValid first.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_4() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_4Index);
    }

    /**
     * Stores split_4; values assigned during construction are kept only when the context accepts
     * default values.
     */
    public void realmSet$split_4(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_4Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_4Index, value);
        }
    }

    /**
     * Returns split_5 from the bound row; the value is whatever the last write left, since the
     * proxy caches nothing.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_5() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_5Index);
    }

    /**
     * Writes split_5 by the same two paths as the other split setters; there is no range check, so
     * any long is stored as given.
     */
    public void realmSet$split_5(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_5Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_5Index, value);
        }
    }

    /**
     * Reads split_6 through the index resolved in AthleteRunColumnInfo; a stale index would read
     * another column.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_6() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_6Index);
    }

    /**
     * Writes split_6; while under construction the value goes through the Table, and only if
     * default values are accepted.
     */
    public void realmSet$split_6(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_6Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_6Index, value);
        }
    }

    /**
     * Returns split_7 after checkIfValid; like each getter here it reads the row every time it is
     * called.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_7() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_7Index);
    }

    /**
     * Stores split_7, following the default-value rule during construction and the checked row
     * write afterwards.
     */
    public void realmSet$split_7(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_7Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_7Index, value);
        }
    }

    /**
     * Reads split_8 from the non-nullable integer column validated as INTEGER.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_8() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_8Index);
    }

    /**
     * Writes split_8; a call made before construction finishes and with default values rejected
     * has no effect.
     */
    public void realmSet$split_8(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_8Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_8Index, value);
        }
    }

    /**
     * Returns split_9 as a primitive long from the row.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_9() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_9Index);
    }

    /**
     * Stores split_9 by the same construction-time and normal paths as realmSet$split_1.
     */
    public void realmSet$split_9(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_9Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_9Index, value);
        }
    }

    /**
     * Reads split_10; toString and the copy helpers go through this getter, so they also need a
     * valid Realm.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_10() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_10Index);
    }

    /**
     * Writes split_10; after construction each call checks validity before touching the row.
     */
    public void realmSet$split_10(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_10Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_10Index, value);
        }
    }

    /**
     * Returns split_11 after the validity check, straight from the row.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_11() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_11Index);
    }

    /**
     * Stores split_11, taking the Table path while under construction and the Row path afterwards.
     */
    public void realmSet$split_11(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_11Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_11Index, value);
        }
    }

    /**
     * Reads split_12 from the row at columnInfo.split_12Index.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_12() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_12Index);
    }

    /**
     * Writes split_12; values from construction are dropped unless default values are accepted.
     */
    public void realmSet$split_12(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_12Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_12Index, value);
        }
    }

    /**
     * Returns split_13; the non-nullable column gives a primitive long with no null case.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_13() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_13Index);
    }

    /**
     * Stores split_13 by the two paths described for realmSet$split_1.
     */
    public void realmSet$split_13(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_13Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_13Index, value);
        }
    }

    /**
     * Reads split_14 after checkIfValid.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_14() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_14Index);
    }

    /**
     * Writes split_14; there is no validation of the value itself, only of the Realm's state.
     */
    public void realmSet$split_14(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_14Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_14Index, value);
        }
    }

    /**
     * Returns split_15 from the bound row.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_15() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_15Index);
    }

    /**
     * Stores split_15, following the default-value rule while under construction.
     */
    public void realmSet$split_15(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_15Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_15Index, value);
        }
    }

    /**
     * Reads split_16; the proxy keeps no copy of it, so each call reads the row.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_16() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_16Index);
    }

    /**
     * Writes split_16 through the Table during construction and through the Row afterwards.
     */
    public void realmSet$split_16(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_16Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_16Index, value);
        }
    }

    /**
     * Returns split_17 after the usual validity check.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_17() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_17Index);
    }

    /**
     * Stores split_17; once construction is finished, every call writes immediately.
     */
    public void realmSet$split_17(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_17Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_17Index, value);
        }
    }

    /**
     * Reads split_18 from its non-nullable integer column.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_18() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_18Index);
    }

    /**
     * Writes split_18 with the same two paths as the other split setters.
     */
    public void realmSet$split_18(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_18Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_18Index, value);
        }
    }

    /**
     * Returns split_19 from the row.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_19() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_19Index);
    }

    /**
     * Stores split_19; a construction-time value is kept only when the context accepts default
     * values.
     */
    public void realmSet$split_19(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_19Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_19Index, value);
        }
    }

    /**
     * Reads split_20, the last of the twenty split columns.
     */
    @SuppressWarnings("cast")
    public long realmGet$split_20() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.split_20Index);
    }

    /**
     * Writes split_20 by the same rules as realmSet$split_1.
     */
    public void realmSet$split_20(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.split_20Index, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.split_20Index, value);
        }
    }

    /**
     * Reads memory_loc, a non-nullable integer column, after checkIfValid.
     */
    @SuppressWarnings("cast")
    public long realmGet$memory_loc() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.memory_locIndex);
    }

    /**
     * Stores memory_loc; same construction-time rule and checked row write as the split setters.
     */
    public void realmSet$memory_loc(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.memory_locIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.memory_locIndex, value);
        }
    }

    /**
     * Returns session from the row as a primitive long.
     */
    @SuppressWarnings("cast")
    public long realmGet$session() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.sessionIndex);
    }

    /**
     * Writes session; dropped during construction unless default values are accepted.
     */
    public void realmSet$session(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sessionIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.sessionIndex, value);
        }
    }

    /**
     * Returns null when the row's cell is null and otherwise the stored value boxed as a Long. The
     * isNull test has to come first, because getLong returns a primitive and cannot express a
     * missing value.
     */
    @SuppressWarnings("cast")
    public Long realmGet$override_number() {
        proxyState.getRealm$realm().checkIfValid();
        // The column was validated as nullable, which is why a null cell can occur and is tested
        // for here.
        if (proxyState.getRow$realm().isNull(columnInfo.override_numberIndex)) {
            return null;
        }
        // getLong returns a primitive; the cast and return box it into the Long result.
        return (long) proxyState.getRow$realm().getLong(columnInfo.override_numberIndex);
    }

    /**
     * Stores override_number or clears it. A null argument becomes setNull on either path, and a
     * non-null one is unboxed into setLong; while under construction the default-value rule
     * applies first, as in the other setters.
     */
    public void realmSet$override_number(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null has to go to setNull, because passing it to setLong would unbox null and throw
            // NullPointerException.
            if (value == null) {
                // Construction-time null write, addressed by table and row index like the other
                // construction-time writes.
                row.getTable().setNull(columnInfo.override_numberIndex, row.getIndex(), true);
            } else {
                // Non-null value unboxed into the long column.
                row.getTable().setLong(columnInfo.override_numberIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // The same null split on the normal path after the validity check.
            if (value == null) {
                // Clears the cell so the getter reports null again.
                proxyState.getRow$realm().setNull(columnInfo.override_numberIndex);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.override_numberIndex, value);
            }
        }
    }

    /**
     * Returns the stored string with no separate isNull test; the result of getString is returned
     * as is, and callers such as toString handle a null result.
     */
    @SuppressWarnings("cast")
    public String realmGet$timer_address() {
        proxyState.getRealm$realm().checkIfValid();
        // The cast only restates the return type of getString.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.timer_addressIndex);
    }

    /**
     * Stores timer_address, or for null clears the cell with setNull; non-null strings go through
     * setString. The default-value rule applies while under construction.
     */
    public void realmSet$timer_address(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null and non-null strings take different calls, since setString is only ever given
            // non-null values in this class.
            if (value == null) {
                row.getTable().setNull(columnInfo.timer_addressIndex, row.getIndex(), true);
            } else {
                // Construction-time string write through the Table.
                row.getTable().setString(columnInfo.timer_addressIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // On the normal path null again goes to setNull rather than setString.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.timer_addressIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.timer_addressIndex, value);
            }
        }
    }

    /**
     * Reads athlete_num from its non-nullable integer column after checkIfValid.
     */
    @SuppressWarnings("cast")
    public long realmGet$athlete_num() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.athlete_numIndex);
    }

    /**
     * Writes athlete_num; dropped during construction unless default values are accepted,
     * otherwise written on the Table or the Row.
     */
    public void realmSet$athlete_num(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.athlete_numIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.athlete_numIndex, value);
        }
    }

    /**
     * Returns start_time as stored; no conversion is applied to the long.
     */
    @SuppressWarnings("cast")
    public long realmGet$start_time() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.start_timeIndex);
    }

    /**
     * Stores start_time by the same two paths as the other integer setters.
     */
    public void realmSet$start_time(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.start_timeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.start_timeIndex, value);
        }
    }

    /**
     * Reads unused_flags after the validity check.
     */
    @SuppressWarnings("cast")
    public long realmGet$unused_flags() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.unused_flagsIndex);
    }

    /**
     * Writes unused_flags; the whole long is stored as given, with no masking of its bits.
     */
    public void realmSet$unused_flags(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.unused_flagsIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.unused_flagsIndex, value);
        }
    }

    /**
     * Returns test_id from the row.
     */
    @SuppressWarnings("cast")
    public long realmGet$test_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.test_idIndex);
    }

    /**
     * Stores test_id, following the construction-time rule first.
     */
    public void realmSet$test_id(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.test_idIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.test_idIndex, value);
        }
    }

    /**
     * Reads modified_on; the value is a plain long with no conversion.
     */
    @SuppressWarnings("cast")
    public long realmGet$modified_on() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.modified_onIndex);
    }

    /**
     * Writes modified_on by the same two paths as the other integer setters.
     */
    public void realmSet$modified_on(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.modified_onIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.modified_onIndex, value);
        }
    }

    /**
     * Reads the boolean column deleted with getBoolean after checkIfValid.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$deleted() {
        proxyState.getRealm$realm().checkIfValid();
        // The cast only restates the primitive boolean return type.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.deletedIndex);
    }

    /**
     * Stores deleted; the boolean counterpart of the integer setters, with the same
     * construction-time rule.
     */
    public void realmSet$deleted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Construction-time boolean write through the Table with the row's index.
            row.getTable().setBoolean(columnInfo.deletedIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Normal boolean write on the row after the validity check.
            proxyState.getRow$realm().setBoolean(columnInfo.deletedIndex, value);
        }
    }

    /**
     * Returns the AthleteRun schema from realmSchema, creating it with all thirty properties when
     * it is not there yet. An existing schema is returned unchanged without its properties being
     * checked; validateTable does that checking against the table itself. Properties are added in
     * FIELD_NAMES order.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        final RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("AthleteRun")) {
            // The final Property flag is true for every property except override_number and
            // timer_address, matching the nullable columns added in initTable.
            realmObjectSchema = realmSchema.create("AthleteRun");
            // Each split property is an INTEGER with the same flags, so the twenty lines differ
            // only in name.
            realmObjectSchema.add(new Property("split_1", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_2", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_3", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_4", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_5", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_6", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_7", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_8", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_9", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_10", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_11", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_12", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_13", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_14", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_15", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_16", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_17", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_18", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_19", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("split_20", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("memory_loc", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("session", RealmFieldType.INTEGER, false, false, true));
            // override_number and timer_address are the only properties created with the last flag
            // false.
            realmObjectSchema.add(new Property("override_number", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("timer_address", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("athlete_num", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("start_time", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("unused_flags", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("test_id", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("modified_on", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("deleted", RealmFieldType.BOOLEAN, false, false, true));
        } else {
            // An existing schema is reused as is.
            realmObjectSchema = realmSchema.get("AthleteRun");
        }
        return realmObjectSchema;
    }

    /**
     * Creates the class_AthleteRun table with its thirty columns when the shared Realm lacks it,
     * and otherwise returns the existing table untouched. Columns are added in FIELD_NAMES order;
     * the third addColumn argument is true only for override_number and timer_address, the two
     * columns validateTable later requires to be nullable, while it requires all others to be
     * non-nullable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        final Table table;
        // getTable is called in both branches; only the branch for a table that hasTable did not
        // report adds columns, so an existing table never gets duplicate columns.
        if (!sharedRealm.hasTable("class_AthleteRun")) {
            table = sharedRealm.getTable("class_AthleteRun");
            table.addColumn(RealmFieldType.INTEGER, "split_1", false);
            table.addColumn(RealmFieldType.INTEGER, "split_2", false);
            table.addColumn(RealmFieldType.INTEGER, "split_3", false);
            table.addColumn(RealmFieldType.INTEGER, "split_4", false);
            table.addColumn(RealmFieldType.INTEGER, "split_5", false);
            table.addColumn(RealmFieldType.INTEGER, "split_6", false);
            table.addColumn(RealmFieldType.INTEGER, "split_7", false);
            table.addColumn(RealmFieldType.INTEGER, "split_8", false);
            table.addColumn(RealmFieldType.INTEGER, "split_9", false);
            table.addColumn(RealmFieldType.INTEGER, "split_10", false);
            table.addColumn(RealmFieldType.INTEGER, "split_11", false);
            table.addColumn(RealmFieldType.INTEGER, "split_12", false);
            table.addColumn(RealmFieldType.INTEGER, "split_13", false);
            table.addColumn(RealmFieldType.INTEGER, "split_14", false);
            table.addColumn(RealmFieldType.INTEGER, "split_15", false);
            table.addColumn(RealmFieldType.INTEGER, "split_16", false);
            table.addColumn(RealmFieldType.INTEGER, "split_17", false);
            table.addColumn(RealmFieldType.INTEGER, "split_18", false);
            table.addColumn(RealmFieldType.INTEGER, "split_19", false);
            table.addColumn(RealmFieldType.INTEGER, "split_20", false);
            table.addColumn(RealmFieldType.INTEGER, "memory_loc", false);
            table.addColumn(RealmFieldType.INTEGER, "session", false);
            // Only these two addColumn calls pass true, the nullability that validateTable and the
            // accessors expect.
            table.addColumn(RealmFieldType.INTEGER, "override_number", true);
            table.addColumn(RealmFieldType.STRING, "timer_address", true);
            table.addColumn(RealmFieldType.INTEGER, "athlete_num", false);
            table.addColumn(RealmFieldType.INTEGER, "start_time", false);
            table.addColumn(RealmFieldType.INTEGER, "unused_flags", false);
            table.addColumn(RealmFieldType.INTEGER, "test_id", false);
            table.addColumn(RealmFieldType.INTEGER, "modified_on", false);
            // The boolean column is the last one added, so with a fresh table the column order
            // equals FIELD_NAMES.
            table.addColumn(RealmFieldType.BOOLEAN, "deleted", false);
            table.setPrimaryKey("");
        } else {
            // Existing tables are returned without changes; validateTable is what checks them.
            table = sharedRealm.getTable("class_AthleteRun");
        }
        return table;
    }

    /**
     * Checks that an existing class_AthleteRun table matches this model and returns its column
     * info. It throws RealmMigrationNeededException, carrying the Realm path, for a missing table,
     * too few columns, extra columns unless allowed, a primary key, or any field that is missing,
     * of the wrong type or of the wrong nullability. Fields are checked in FIELD_NAMES order, so
     * the first mismatch found is the one reported.
     */
    public static AthleteRunColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // A missing table is reported before anything else is looked at.
        if (!sharedRealm.hasTable("class_AthleteRun")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'AthleteRun' class is missing from the schema for this Realm.");
        }
        final Table table = sharedRealm.getTable("class_AthleteRun");
        final long columnCount = table.getColumnCount();
        // Worked cases: 29 columns throws; 31 columns with allowExtraColumns true only logs at
        // debug level and carries on; 31 columns with it false throws. Exactly 30 skips the whole
        // block.
        if (columnCount != 30) {
            if (columnCount < 30) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 30 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // Extra columns are tolerated here but get no index; the column info only knows
                // the thirty named fields.
                RealmLog.debug("Field count is more than expected - expected 30 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 30 but was " + columnCount);
            }
        }
        // Name-to-type map over every column, extras included, so each field check below is a map
        // lookup rather than a table query.
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, since isColumnNullable needs each field's column
        // index.
        final AthleteRunColumnInfo columnInfo = new AthleteRunColumnInfo(sharedRealm.getPath(), table);

        // A primary key on any column is rejected, as this model declares none; the message names
        // the key's column.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),"Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }
        // Each field gets three checks in turn: present by name, of the expected RealmFieldType,
        // and of the expected nullability. For example, a split_1 column stored as STRING fails
        // the second check, and a nullable INTEGER split_1 fails the third.
        if (!columnTypes.containsKey("split_1")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The type comes from the map filled above; a missing name would give null here and fail
        // this test with a type message, which is why presence is checked first.
        if (columnTypes.get("split_1") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_1' in existing Realm file.");
        }
        // Non-nullable is required because the accessors read and write this column as a primitive
        // long, which cannot hold null.
        if (table.isColumnNullable(columnInfo.split_1Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_1' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_1' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_2 gets the same three checks; every split column through split_20 is handled
        // identically.
        if (!columnTypes.containsKey("split_2")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_2' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_2") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_2' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_2Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_2' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_2' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_3: present, INTEGER, not nullable.
        if (!columnTypes.containsKey("split_3")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_3' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_3") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_3' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_3Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_3' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_3' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_4: same three checks in the same order.
        if (!columnTypes.containsKey("split_4")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_4' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_4") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_4' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_4Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_4' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_4' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_5: a missing column is reported before any type or nullability problem.
        if (!columnTypes.containsKey("split_5")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_5' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_5") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_5' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_5Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_5' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_5' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_6: same checks, using the index read in the column info constructor for the
        // nullability test.
        if (!columnTypes.containsKey("split_6")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_6' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_6") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_6' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_6Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_6' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_6' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_7: same three checks.
        if (!columnTypes.containsKey("split_7")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_7' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_7") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_7' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_7Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_7' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_7' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_8: same three checks.
        if (!columnTypes.containsKey("split_8")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_8' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_8") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_8' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_8Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_8' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_8' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_9: same three checks.
        if (!columnTypes.containsKey("split_9")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_9' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_9") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_9' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_9Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_9' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_9' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_10: same three checks.
        if (!columnTypes.containsKey("split_10")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_10' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_10") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_10' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_10Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_10' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_10' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_11: same three checks.
        if (!columnTypes.containsKey("split_11")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_11' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_11") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_11' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_11Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_11' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_11' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_12: same three checks.
        if (!columnTypes.containsKey("split_12")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_12' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_12") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_12' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_12Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_12' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_12' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_13: same three checks.
        if (!columnTypes.containsKey("split_13")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_13' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_13") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_13' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_13Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_13' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_13' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_14: same three checks.
        if (!columnTypes.containsKey("split_14")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_14' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_14") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_14' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_14Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_14' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_14' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_15: same three checks.
        if (!columnTypes.containsKey("split_15")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_15' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_15") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_15' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_15Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_15' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_15' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_16: same three checks.
        if (!columnTypes.containsKey("split_16")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_16' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_16") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_16' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_16Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_16' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_16' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_17: same three checks.
        if (!columnTypes.containsKey("split_17")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_17' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_17") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_17' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_17Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_17' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_17' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_18: same three checks.
        if (!columnTypes.containsKey("split_18")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_18' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_18") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_18' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_18Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_18' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_18' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_19: same three checks.
        if (!columnTypes.containsKey("split_19")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_19' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_19") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_19' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_19Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_19' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_19' or migrate using RealmObjectSchema.setNullable().");
        }
        // split_20, the last split column: same three checks.
        if (!columnTypes.containsKey("split_20")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'split_20' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("split_20") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'split_20' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.split_20Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'split_20' does support null values in the existing Realm file. Use corresponding boxed type for field 'split_20' or migrate using RealmObjectSchema.setNullable().");
        }
        // memory_loc: present, INTEGER and not nullable, as for the split columns.
        if (!columnTypes.containsKey("memory_loc")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'memory_loc' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("memory_loc") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'memory_loc' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.memory_locIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'memory_loc' does support null values in the existing Realm file. Use corresponding boxed type for field 'memory_loc' or migrate using RealmObjectSchema.setNullable().");
        }
        // session: same three checks as memory_loc.
        if (!columnTypes.containsKey("session")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'session' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("session") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'session' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sessionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'session' does support null values in the existing Realm file. Use corresponding boxed type for field 'session' or migrate using RealmObjectSchema.setNullable().");
        }
        // override_number is checked for presence and INTEGER type as before, but its nullability
        // test runs the other way round.
        if (!columnTypes.containsKey("override_number")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'override_number' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("override_number") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'override_number' in existing Realm file.");
        }
        // Here a non-nullable column is the error, since the getter maps a null cell to a null
        // Long and the setter writes nulls.
        if (!table.isColumnNullable(columnInfo.override_numberIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'override_number' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'override_number' or migrate using RealmObjectSchema.setNullable().");
        }
        // timer_address must be present, of type STRING and nullable.
        if (!columnTypes.containsKey("timer_address")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'timer_address' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The only field compared against STRING.
        if (columnTypes.get("timer_address") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'timer_address' in existing Realm file.");
        }
        // Must be nullable because the accessors store and return null strings.
        if (!table.isColumnNullable(columnInfo.timer_addressIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'timer_address' is required. Either set @Required to field 'timer_address' or migrate using RealmObjectSchema.setNullable().");
        }
        // athlete_num: present, INTEGER, not nullable.
        if (!columnTypes.containsKey("athlete_num")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'athlete_num' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("athlete_num") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'athlete_num' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.athlete_numIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'athlete_num' does support null values in the existing Realm file. Use corresponding boxed type for field 'athlete_num' or migrate using RealmObjectSchema.setNullable().");
        }
        // start_time: same three checks.
        if (!columnTypes.containsKey("start_time")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'start_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("start_time") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'start_time' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.start_timeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'start_time' does support null values in the existing Realm file. Use corresponding boxed type for field 'start_time' or migrate using RealmObjectSchema.setNullable().");
        }
        // unused_flags: same three checks.
        if (!columnTypes.containsKey("unused_flags")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'unused_flags' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("unused_flags") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'unused_flags' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.unused_flagsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'unused_flags' does support null values in the existing Realm file. Use corresponding boxed type for field 'unused_flags' or migrate using RealmObjectSchema.setNullable().");
        }
        // test_id: same three checks.
        if (!columnTypes.containsKey("test_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'test_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("test_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'test_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.test_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'test_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'test_id' or migrate using RealmObjectSchema.setNullable().");
        }
        // modified_on: same three checks.
        if (!columnTypes.containsKey("modified_on")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'modified_on' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("modified_on") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'modified_on' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.modified_onIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'modified_on' does support null values in the existing Realm file. Use corresponding boxed type for field 'modified_on' or migrate using RealmObjectSchema.setNullable().");
        }
        // deleted: present, BOOLEAN and not nullable.
        if (!columnTypes.containsKey("deleted")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'deleted' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The only field compared against BOOLEAN.
        if (columnTypes.get("deleted") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'deleted' in existing Realm file.");
        }
        // Non-nullable because the accessors use a primitive boolean.
        if (table.isColumnNullable(columnInfo.deletedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'deleted' does support null values in the existing Realm file. Use corresponding boxed type for field 'deleted' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check passes; the returned indices match the table as it now
        // stands.
        return columnInfo;
    }

    /**
     * The table name used by initTable and validateTable: the class name with the "class_" prefix.
     */
    public static String getTableName() {
        return "class_AthleteRun";
    }

    /**
     * Returns the same unmodifiable list on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed AthleteRun first, then copies each key present in json onto it through
     * the proxy setters. Keys that are absent leave the field as the new object has it, and keys
     * outside the thirty names are ignored because only listed names are looked up. A JSON null
     * for any non-null field throws IllegalArgumentException after the object has already been
     * created; a JSON null for override_number or timer_address clears that field.
     */
    @SuppressWarnings("cast")
    public static AthleteRun createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclude list means no field is left out of the new object.
        final List<String> excludeFields = Collections.emptyList();
        // Passing true lets setters called during construction write their values, by the
        // default-value rule in the setters; copy passes false instead.
        AthleteRun obj = realm.createObjectInternal(AthleteRun.class, true, excludeFields);
        // has() guards each key so an absent key never overwrites anything, and isNull then tells
        // an explicit JSON null from a value. getLong coerces where it can and throws
        // JSONException otherwise.
        if (json.has("split_1")) {
            if (json.isNull("split_1")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_1' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_1((long) json.getLong("split_1"));
            }
        }
        // split_2 follows the same pattern: absent is skipped, null throws, any other value goes
        // through getLong.
        if (json.has("split_2")) {
            if (json.isNull("split_2")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_2' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_2((long) json.getLong("split_2"));
            }
        }
        // split_3: same handling as split_1.
        if (json.has("split_3")) {
            if (json.isNull("split_3")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_3' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_3((long) json.getLong("split_3"));
            }
        }
        // split_4: same handling as split_1.
        if (json.has("split_4")) {
            if (json.isNull("split_4")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_4' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_4((long) json.getLong("split_4"));
            }
        }
        // split_5: same handling as split_1.
        if (json.has("split_5")) {
            if (json.isNull("split_5")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_5' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_5((long) json.getLong("split_5"));
            }
        }
        // split_6: same handling as split_1.
        if (json.has("split_6")) {
            if (json.isNull("split_6")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_6' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_6((long) json.getLong("split_6"));
            }
        }
        // split_7: same handling as split_1.
        if (json.has("split_7")) {
            if (json.isNull("split_7")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_7' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_7((long) json.getLong("split_7"));
            }
        }
        // split_8: same handling as split_1.
        if (json.has("split_8")) {
            if (json.isNull("split_8")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_8' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_8((long) json.getLong("split_8"));
            }
        }
        // split_9: same handling as split_1.
        if (json.has("split_9")) {
            if (json.isNull("split_9")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_9' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_9((long) json.getLong("split_9"));
            }
        }
        // split_10: same handling as split_1.
        if (json.has("split_10")) {
            if (json.isNull("split_10")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_10' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_10((long) json.getLong("split_10"));
            }
        }
        // split_11: same handling as split_1.
        if (json.has("split_11")) {
            if (json.isNull("split_11")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_11' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_11((long) json.getLong("split_11"));
            }
        }
        // split_12: same handling as split_1.
        if (json.has("split_12")) {
            if (json.isNull("split_12")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_12' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_12((long) json.getLong("split_12"));
            }
        }
        // split_13: same handling as split_1.
        if (json.has("split_13")) {
            if (json.isNull("split_13")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_13' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_13((long) json.getLong("split_13"));
            }
        }
        // split_14: same handling as split_1.
        if (json.has("split_14")) {
            if (json.isNull("split_14")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_14' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_14((long) json.getLong("split_14"));
            }
        }
        // split_15: same handling as split_1.
        if (json.has("split_15")) {
            if (json.isNull("split_15")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_15' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_15((long) json.getLong("split_15"));
            }
        }
        // split_16: same handling as split_1.
        if (json.has("split_16")) {
            if (json.isNull("split_16")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_16' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_16((long) json.getLong("split_16"));
            }
        }
        // split_17: same handling as split_1.
        if (json.has("split_17")) {
            if (json.isNull("split_17")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_17' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_17((long) json.getLong("split_17"));
            }
        }
        // split_18: same handling as split_1.
        if (json.has("split_18")) {
            if (json.isNull("split_18")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_18' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_18((long) json.getLong("split_18"));
            }
        }
        // split_19: same handling as split_1.
        if (json.has("split_19")) {
            if (json.isNull("split_19")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_19' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_19((long) json.getLong("split_19"));
            }
        }
        // split_20: same handling as split_1, ending the split fields.
        if (json.has("split_20")) {
            if (json.isNull("split_20")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'split_20' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$split_20((long) json.getLong("split_20"));
            }
        }
        // memory_loc: null throws, since the column is non-nullable.
        if (json.has("memory_loc")) {
            if (json.isNull("memory_loc")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'memory_loc' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$memory_loc((long) json.getLong("memory_loc"));
            }
        }
        // session: same non-null handling.
        if (json.has("session")) {
            if (json.isNull("session")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'session' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$session((long) json.getLong("session"));
            }
        }
        // override_number is nullable, so a JSON null clears the field instead of throwing.
        if (json.has("override_number")) {
            // Example: {"override_number": null} stores null, while {"override_number": 7} stores
            // 7 as a Long.
            if (json.isNull("override_number")) {
                ((AthleteRunRealmProxyInterface) obj).realmSet$override_number(null);
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$override_number((long) json.getLong("override_number"));
            }
        }
        // timer_address is also nullable; a JSON null clears it and any other value goes through
        // getString.
        if (json.has("timer_address")) {
            if (json.isNull("timer_address")) {
                ((AthleteRunRealmProxyInterface) obj).realmSet$timer_address(null);
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$timer_address((String) json.getString("timer_address"));
            }
        }
        // athlete_num: null throws.
        if (json.has("athlete_num")) {
            if (json.isNull("athlete_num")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'athlete_num' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$athlete_num((long) json.getLong("athlete_num"));
            }
        }
        // start_time: null throws.
        if (json.has("start_time")) {
            if (json.isNull("start_time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'start_time' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$start_time((long) json.getLong("start_time"));
            }
        }
        // unused_flags: null throws.
        if (json.has("unused_flags")) {
            if (json.isNull("unused_flags")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unused_flags' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$unused_flags((long) json.getLong("unused_flags"));
            }
        }
        // test_id: null throws.
        if (json.has("test_id")) {
            if (json.isNull("test_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'test_id' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$test_id((long) json.getLong("test_id"));
            }
        }
        // modified_on: null throws.
        if (json.has("modified_on")) {
            if (json.isNull("modified_on")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modified_on' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$modified_on((long) json.getLong("modified_on"));
            }
        }
        // deleted is read with getBoolean; a JSON null throws like the other non-null fields.
        if (json.has("deleted")) {
            if (json.isNull("deleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
            } else {
                ((AthleteRunRealmProxyInterface) obj).realmSet$deleted((boolean) json.getBoolean("deleted"));
            }
        }
        // The returned object is managed and already holds every value set above.
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AthleteRun createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain object not yet in any Realm; the setters below fill it before copyToRealm.
        AthleteRun obj = new AthleteRun();
        // The stream must be positioned at the start of an object; beginObject throws otherwise.
        reader.beginObject();
        // Loops over name/value pairs until the object's closing brace.
        while (reader.hasNext()) {
            // Names are matched exactly and case-sensitively by equals below.
            String name = reader.nextName();
            // Each branch has to consume exactly one value, with nextLong, nextString, nextBoolean
            // or skipValue, to keep the reader at the next name.
            if (name.equals("split_1")) {
                // peek inspects the token without consuming it, so the null can still be skipped
                // before the exception.
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token before the throw.
                    reader.skipValue();
                    // Non-null field given null: parsing stops here and the partly filled obj is
                    // never stored.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_1' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_1((long) reader.nextLong());
                }
            } else if (name.equals("split_2")) {
                // split_2 through split_20 repeat the split_1 handling: null throws, anything else
                // goes through nextLong.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_2' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_2((long) reader.nextLong());
                }
            } else if (name.equals("split_3")) {
                // split_3: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_3' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_3((long) reader.nextLong());
                }
            } else if (name.equals("split_4")) {
                // split_4: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_4' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_4((long) reader.nextLong());
                }
            } else if (name.equals("split_5")) {
                // split_5: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_5' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_5((long) reader.nextLong());
                }
            } else if (name.equals("split_6")) {
                // split_6: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_6' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_6((long) reader.nextLong());
                }
            } else if (name.equals("split_7")) {
                // split_7: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_7' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_7((long) reader.nextLong());
                }
            } else if (name.equals("split_8")) {
                // split_8: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_8' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_8((long) reader.nextLong());
                }
            } else if (name.equals("split_9")) {
                // split_9: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_9' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_9((long) reader.nextLong());
                }
            } else if (name.equals("split_10")) {
                // split_10: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_10' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_10((long) reader.nextLong());
                }
            } else if (name.equals("split_11")) {
                // split_11: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_11' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_11((long) reader.nextLong());
                }
            } else if (name.equals("split_12")) {
                // split_12: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_12' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_12((long) reader.nextLong());
                }
            } else if (name.equals("split_13")) {
                // split_13: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_13' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_13((long) reader.nextLong());
                }
            } else if (name.equals("split_14")) {
                // split_14: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_14' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_14((long) reader.nextLong());
                }
            } else if (name.equals("split_15")) {
                // split_15: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_15' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_15((long) reader.nextLong());
                }
            } else if (name.equals("split_16")) {
                // split_16: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_16' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_16((long) reader.nextLong());
                }
            } else if (name.equals("split_17")) {
                // split_17: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_17' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_17((long) reader.nextLong());
                }
            } else if (name.equals("split_18")) {
                // split_18: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_18' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_18((long) reader.nextLong());
                }
            } else if (name.equals("split_19")) {
                // split_19: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_19' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_19((long) reader.nextLong());
                }
            } else if (name.equals("split_20")) {
                // split_20: same handling as split_1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'split_20' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$split_20((long) reader.nextLong());
                }
            } else if (name.equals("memory_loc")) {
                // memory_loc: null throws after being skipped.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'memory_loc' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$memory_loc((long) reader.nextLong());
                }
            } else if (name.equals("session")) {
                // session: null throws after being skipped.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'session' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$session((long) reader.nextLong());
                }
            } else if (name.equals("override_number")) {
                // override_number accepts null: the null token is consumed and the field set to
                // null.
                if (reader.peek() == JsonToken.NULL) {
                    // Skipping first keeps the reader in step, since no next* call will consume
                    // this token.
                    reader.skipValue();
                    ((AthleteRunRealmProxyInterface) obj).realmSet$override_number(null);
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$override_number((long) reader.nextLong());
                }
            } else if (name.equals("timer_address")) {
                // timer_address accepts null the same way; other values are read with nextString.
                if (reader.peek() == JsonToken.NULL) {
                    // Consumes the null before clearing the field.
                    reader.skipValue();
                    ((AthleteRunRealmProxyInterface) obj).realmSet$timer_address(null);
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$timer_address((String) reader.nextString());
                }
            } else if (name.equals("athlete_num")) {
                // athlete_num: null throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'athlete_num' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$athlete_num((long) reader.nextLong());
                }
            } else if (name.equals("start_time")) {
                // start_time: null throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'start_time' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$start_time((long) reader.nextLong());
                }
            } else if (name.equals("unused_flags")) {
                // unused_flags: null throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'unused_flags' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$unused_flags((long) reader.nextLong());
                }
            } else if (name.equals("test_id")) {
                // test_id: null throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'test_id' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$test_id((long) reader.nextLong());
                }
            } else if (name.equals("modified_on")) {
                // modified_on: null throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'modified_on' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$modified_on((long) reader.nextLong());
                }
            } else if (name.equals("deleted")) {
                // deleted: null throws; other values are read with nextBoolean.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
                } else {
                    ((AthleteRunRealmProxyInterface) obj).realmSet$deleted((boolean) reader.nextBoolean());
                }
            } else {
                // An unrecognised name has its whole value skipped, nested objects and arrays
                // included, so parsing goes on with the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; reached only once hasNext reports no more names.
        reader.endObject();
        // copyToRealm creates the managed row from obj; callers get that managed copy, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed AthleteRun for object, checking in this order: reject a managed object
     * from a Realm on another thread, return the object itself if it already belongs to a Realm
     * with this path, return a copy already made in this operation from cache, and otherwise make
     * a new copy. Example: a plain new AthleteRun() is no proxy, passes the first two checks
     * untouched and, unless cached, goes to copy.
     */
    public static AthleteRun copyOrUpdate(Realm realm, AthleteRun object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Compares the thread ids of the owning Realm and this one; a proxy whose Realm is null
        // passes this check.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Matching paths mean the object is already stored in this file, so no copy is made and
        // the same instance comes back.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache is keyed by the source object, so the same source reached twice in one operation
        // maps to one managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AthleteRun) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed AthleteRun and copies all thirty fields into it from newObject through
     * the proxy interface getters and setters. If newObject was already copied in this operation,
     * the cached copy is returned instead.
     */
    public static AthleteRun copy(Realm realm, AthleteRun newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AthleteRun) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            AthleteRun realmObject = realm.createObjectInternal(AthleteRun.class, false, Collections.<String>emptyList());
            // The cache entry is added before any field is copied, so the source counts as handled
            // as soon as its managed object exists.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_1(((AthleteRunRealmProxyInterface) newObject).realmGet$split_1());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_2(((AthleteRunRealmProxyInterface) newObject).realmGet$split_2());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_3(((AthleteRunRealmProxyInterface) newObject).realmGet$split_3());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_4(((AthleteRunRealmProxyInterface) newObject).realmGet$split_4());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_5(((AthleteRunRealmProxyInterface) newObject).realmGet$split_5());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_6(((AthleteRunRealmProxyInterface) newObject).realmGet$split_6());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_7(((AthleteRunRealmProxyInterface) newObject).realmGet$split_7());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_8(((AthleteRunRealmProxyInterface) newObject).realmGet$split_8());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_9(((AthleteRunRealmProxyInterface) newObject).realmGet$split_9());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_10(((AthleteRunRealmProxyInterface) newObject).realmGet$split_10());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_11(((AthleteRunRealmProxyInterface) newObject).realmGet$split_11());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_12(((AthleteRunRealmProxyInterface) newObject).realmGet$split_12());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_13(((AthleteRunRealmProxyInterface) newObject).realmGet$split_13());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_14(((AthleteRunRealmProxyInterface) newObject).realmGet$split_14());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_15(((AthleteRunRealmProxyInterface) newObject).realmGet$split_15());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_16(((AthleteRunRealmProxyInterface) newObject).realmGet$split_16());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_17(((AthleteRunRealmProxyInterface) newObject).realmGet$split_17());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_18(((AthleteRunRealmProxyInterface) newObject).realmGet$split_18());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_19(((AthleteRunRealmProxyInterface) newObject).realmGet$split_19());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$split_20(((AthleteRunRealmProxyInterface) newObject).realmGet$split_20());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$memory_loc(((AthleteRunRealmProxyInterface) newObject).realmGet$memory_loc());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$session(((AthleteRunRealmProxyInterface) newObject).realmGet$session());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$override_number(((AthleteRunRealmProxyInterface) newObject).realmGet$override_number());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$timer_address(((AthleteRunRealmProxyInterface) newObject).realmGet$timer_address());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$athlete_num(((AthleteRunRealmProxyInterface) newObject).realmGet$athlete_num());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$start_time(((AthleteRunRealmProxyInterface) newObject).realmGet$start_time());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$unused_flags(((AthleteRunRealmProxyInterface) newObject).realmGet$unused_flags());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$test_id(((AthleteRunRealmProxyInterface) newObject).realmGet$test_id());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$modified_on(((AthleteRunRealmProxyInterface) newObject).realmGet$modified_on());
            ((AthleteRunRealmProxyInterface) realmObject).realmSet$deleted(((AthleteRunRealmProxyInterface) newObject).realmGet$deleted());
            // Every field has been set explicitly, since default values were rejected when the
            // object was created.
            return realmObject;
        }
    }

    /**
     * Writes object as a new row through native table calls and returns the row index, without
     * creating a proxy. If object is already managed in a Realm with this path, its existing row
     * index comes back and nothing is written. Non-null columns are always written;
     * override_number and timer_address are written only when non-null, so a null value leaves
     * those cells as the new empty row has them.
     */
    public static long insert(Realm realm, AthleteRun object, Map<RealmModel, Long> cache) {
        // Path equality is the test for already stored; no thread check is made here, unlike
        // copyOrUpdate.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AthleteRun.class);
        // The native pointer and the column info are fetched once and reused for every nativeSet
        // call below.
        long tableNativePtr = table.getNativeTablePointer();
        AthleteRunColumnInfo columnInfo = (AthleteRunColumnInfo) realm.schema.getColumnInfo(AthleteRun.class);
        // Adds exactly one empty row; its index is what every nativeSet call below targets.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Recorded in cache before the fields are written, keyed by the source object.
        cache.put(object, rowIndex);
        // Each non-null column is written from the object's getter in FIELD_NAMES order, with
        // false as the trailing flag.
        Table.nativeSetLong(tableNativePtr, columnInfo.split_1Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_1(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_2Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_2(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_3Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_3(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_4Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_4(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_5Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_5(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_6Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_6(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_7Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_7(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_8Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_8(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_9Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_9(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_10Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_10(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_11Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_11(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_12Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_12(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_13Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_13(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_14Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_14(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_15Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_15(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_16Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_16(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_17Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_17(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_18Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_18(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_19Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_19(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_20Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_20(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.memory_locIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$memory_loc(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sessionIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$session(), false);
        // Read into a Number once so the null test and the write use the same value.
        Number realmGet$override_number = ((AthleteRunRealmProxyInterface)object).realmGet$override_number();
        if (realmGet$override_number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.override_numberIndex, rowIndex, realmGet$override_number.longValue(), false);
        }
        // Likewise read once; a null string leaves the cell unwritten.
        String realmGet$timer_address = ((AthleteRunRealmProxyInterface)object).realmGet$timer_address();
        if (realmGet$timer_address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timer_addressIndex, rowIndex, realmGet$timer_address, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.athlete_numIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$athlete_num(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.start_timeIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$start_time(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.unused_flagsIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$unused_flags(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.test_idIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$test_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.modified_onIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$modified_on(), false);
        // The boolean column uses nativeSetBoolean; every other non-string column is written with
        // nativeSetLong.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$deleted(), false);
        // Index of the new row.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, pointer and column info are fetched once for the whole
     * iterator and nothing is returned. Objects already in cache are skipped, so an object met
     * twice yields one row, and objects already managed in this Realm are recorded with their
     * existing index without being copied. Example: iterating a, b, a over plain objects adds two
     * rows.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AthleteRun.class);
        long tableNativePtr = table.getNativeTablePointer();
        AthleteRunColumnInfo columnInfo = (AthleteRunColumnInfo) realm.schema.getColumnInfo(AthleteRun.class);
        // Every element is cast to AthleteRun; a different model type in the iterator throws
        // ClassCastException.
        AthleteRun object = null;
        while (objects.hasNext()) {
            object = (AthleteRun) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // The existing index is cached and continue skips row creation for an object
                    // already stored here.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // One new row per object not seen before.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_1Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_1(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_2Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_2(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_3Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_3(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_4Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_4(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_5Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_5(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_6Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_6(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_7Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_7(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_8Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_8(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_9Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_9(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_10Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_10(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_11Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_11(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_12Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_12(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_13Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_13(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_14Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_14(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_15Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_15(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_16Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_16(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_17Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_17(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_18Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_18(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_19Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_19(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_20Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_20(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.memory_locIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$memory_loc(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sessionIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$session(), false);
                // As in the single-object insert, a null override_number or timer_address is
                // simply not written.
                Number realmGet$override_number = ((AthleteRunRealmProxyInterface)object).realmGet$override_number();
                if (realmGet$override_number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.override_numberIndex, rowIndex, realmGet$override_number.longValue(), false);
                }
                String realmGet$timer_address = ((AthleteRunRealmProxyInterface)object).realmGet$timer_address();
                if (realmGet$timer_address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timer_addressIndex, rowIndex, realmGet$timer_address, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.athlete_numIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$athlete_num(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.start_timeIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$start_time(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.unused_flagsIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$unused_flags(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.test_idIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$test_id(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.modified_onIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$modified_on(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$deleted(), false);
            }
        }
    }

    /**
     * Like insert, but writes an explicit null to override_number and timer_address when the
     * object's value is null, instead of leaving those cells alone. No existing row is looked up,
     * since the table has no primary key, so each unmanaged object gets a new row and its index is
     * returned; only an object already stored in this Realm returns its existing index.
     */
    public static long insertOrUpdate(Realm realm, AthleteRun object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AthleteRun.class);
        long tableNativePtr = table.getNativeTablePointer();
        AthleteRunColumnInfo columnInfo = (AthleteRunColumnInfo) realm.schema.getColumnInfo(AthleteRun.class);
        // A new row is added on every call that gets past the stored-object check.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_1Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_1(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_2Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_2(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_3Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_3(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_4Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_4(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_5Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_5(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_6Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_6(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_7Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_7(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_8Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_8(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_9Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_9(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_10Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_10(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_11Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_11(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_12Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_12(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_13Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_13(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_14Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_14(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_15Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_15(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_16Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_16(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_17Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_17(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_18Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_18(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_19Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_19(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.split_20Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_20(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.memory_locIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$memory_loc(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sessionIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$session(), false);
        Number realmGet$override_number = ((AthleteRunRealmProxyInterface)object).realmGet$override_number();
        if (realmGet$override_number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.override_numberIndex, rowIndex, realmGet$override_number.longValue(), false);
        } else {
            // Explicit null write, where insert writes nothing for a null value.
            Table.nativeSetNull(tableNativePtr, columnInfo.override_numberIndex, rowIndex, false);
        }
        String realmGet$timer_address = ((AthleteRunRealmProxyInterface)object).realmGet$timer_address();
        if (realmGet$timer_address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timer_addressIndex, rowIndex, realmGet$timer_address, false);
        } else {
            // Same explicit null write for the String column.
            Table.nativeSetNull(tableNativePtr, columnInfo.timer_addressIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.athlete_numIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$athlete_num(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.start_timeIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$start_time(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.unused_flagsIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$unused_flags(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.test_idIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$test_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.modified_onIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$modified_on(), false);
        // Last column written; the row is complete once this returns.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$deleted(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same caching and skipping as the batch insert plus
     * the explicit null writes for the two nullable columns. Example: iterating a, b, a adds two
     * rows, and a null timer_address on b is written as null.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AthleteRun.class);
        long tableNativePtr = table.getNativeTablePointer();
        AthleteRunColumnInfo columnInfo = (AthleteRunColumnInfo) realm.schema.getColumnInfo(AthleteRun.class);
        AthleteRun object = null;
        while (objects.hasNext()) {
            object = (AthleteRun) objects.next();
            // Objects already in cache, from this batch or an earlier call sharing the map, are
            // passed over.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // New row for each object not already cached or stored.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_1Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_1(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_2Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_2(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_3Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_3(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_4Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_4(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_5Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_5(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_6Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_6(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_7Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_7(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_8Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_8(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_9Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_9(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_10Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_10(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_11Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_11(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_12Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_12(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_13Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_13(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_14Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_14(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_15Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_15(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_16Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_16(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_17Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_17(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_18Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_18(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_19Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_19(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.split_20Index, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$split_20(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.memory_locIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$memory_loc(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sessionIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$session(), false);
                Number realmGet$override_number = ((AthleteRunRealmProxyInterface)object).realmGet$override_number();
                if (realmGet$override_number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.override_numberIndex, rowIndex, realmGet$override_number.longValue(), false);
                } else {
                    // Explicit null write for a missing override_number.
                    Table.nativeSetNull(tableNativePtr, columnInfo.override_numberIndex, rowIndex, false);
                }
                String realmGet$timer_address = ((AthleteRunRealmProxyInterface)object).realmGet$timer_address();
                if (realmGet$timer_address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timer_addressIndex, rowIndex, realmGet$timer_address, false);
                } else {
                    // Explicit null write for a missing timer_address.
                    Table.nativeSetNull(tableNativePtr, columnInfo.timer_addressIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.athlete_numIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$athlete_num(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.start_timeIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$start_time(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.unused_flagsIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$unused_flags(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.test_idIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$test_id(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.modified_onIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$modified_on(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedIndex, rowIndex, ((AthleteRunRealmProxyInterface)object).realmGet$deleted(), false);
            }
        }
    }

    /**
     * Copies a managed AthleteRun into a plain, unmanaged one, giving up beyond maxDepth. cache
     * maps each source object to the copy made for it and the smallest depth it was reached at.
     * Example with maxDepth 1: depth 0 creates and caches a copy, a later call for the same source
     * at depth 1 returns that copy, and a call at depth 2 returns null before the cache is
     * consulted.
     */
    public static AthleteRun createDetachedCopy(AthleteRun realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AthleteRun unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (AthleteRun) cachedObject.object;
            }
            // Example: a copy cached at depth 3 and reached again at depth 1 keeps the same
            // instance, has minDepth set to 1, and gets its fields copied again below.
            unmanagedObject = (AthleteRun) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new AthleteRun();
            // The new copy is cached before its fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_1(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_1());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_2(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_2());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_3(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_3());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_4(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_4());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_5(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_5());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_6(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_6());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_7(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_7());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_8(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_8());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_9(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_9());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_10(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_10());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_11(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_11());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_12(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_12());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_13(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_13());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_14(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_14());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_15(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_15());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_16(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_16());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_17(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_17());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_18(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_18());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_19(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_19());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$split_20(((AthleteRunRealmProxyInterface) realmObject).realmGet$split_20());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$memory_loc(((AthleteRunRealmProxyInterface) realmObject).realmGet$memory_loc());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$session(((AthleteRunRealmProxyInterface) realmObject).realmGet$session());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$override_number(((AthleteRunRealmProxyInterface) realmObject).realmGet$override_number());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$timer_address(((AthleteRunRealmProxyInterface) realmObject).realmGet$timer_address());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$athlete_num(((AthleteRunRealmProxyInterface) realmObject).realmGet$athlete_num());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$start_time(((AthleteRunRealmProxyInterface) realmObject).realmGet$start_time());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$unused_flags(((AthleteRunRealmProxyInterface) realmObject).realmGet$unused_flags());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$test_id(((AthleteRunRealmProxyInterface) realmObject).realmGet$test_id());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$modified_on(((AthleteRunRealmProxyInterface) realmObject).realmGet$modified_on());
        ((AthleteRunRealmProxyInterface) unmanagedObject).realmSet$deleted(((AthleteRunRealmProxyInterface) realmObject).realmGet$deleted());
        // All thirty fields have been copied onto the plain object, which holds its own values
        // apart from the row.
        return unmanagedObject;
    }

    /**
     * Gives "Invalid object" when the proxy is no longer valid, otherwise lists every field in
     * FIELD_NAMES order as {name:value} pairs joined by commas between "AthleteRun = [" and "]".
     * Example: "AthleteRun = [{split_1:0},{split_2:12},...,{deleted:false}]".
     */
    @Override
    public String toString() {
        // Checked first because each getter below would throw on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AthleteRun = [");
        stringBuilder.append("{split_1:");
        // Each value is read from the row through its getter, so the text reflects stored values
        // at call time.
        stringBuilder.append(realmGet$split_1());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_2:");
        stringBuilder.append(realmGet$split_2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_3:");
        stringBuilder.append(realmGet$split_3());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_4:");
        stringBuilder.append(realmGet$split_4());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_5:");
        stringBuilder.append(realmGet$split_5());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_6:");
        stringBuilder.append(realmGet$split_6());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_7:");
        stringBuilder.append(realmGet$split_7());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_8:");
        stringBuilder.append(realmGet$split_8());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_9:");
        stringBuilder.append(realmGet$split_9());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_10:");
        stringBuilder.append(realmGet$split_10());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_11:");
        stringBuilder.append(realmGet$split_11());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_12:");
        stringBuilder.append(realmGet$split_12());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_13:");
        stringBuilder.append(realmGet$split_13());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_14:");
        stringBuilder.append(realmGet$split_14());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_15:");
        stringBuilder.append(realmGet$split_15());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_16:");
        stringBuilder.append(realmGet$split_16());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_17:");
        stringBuilder.append(realmGet$split_17());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_18:");
        stringBuilder.append(realmGet$split_18());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_19:");
        stringBuilder.append(realmGet$split_19());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{split_20:");
        stringBuilder.append(realmGet$split_20());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memory_loc:");
        stringBuilder.append(realmGet$memory_loc());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{session:");
        stringBuilder.append(realmGet$session());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{override_number:");
        // A null override_number prints as the word null; the getter is called twice, so the row
        // is read twice.
        stringBuilder.append(realmGet$override_number() != null ? realmGet$override_number() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timer_address:");
        // Same for timer_address.
        stringBuilder.append(realmGet$timer_address() != null ? realmGet$timer_address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{athlete_num:");
        stringBuilder.append(realmGet$athlete_num());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{start_time:");
        stringBuilder.append(realmGet$start_time());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unused_flags:");
        stringBuilder.append(realmGet$unused_flags());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{test_id:");
        stringBuilder.append(realmGet$test_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modified_on:");
        stringBuilder.append(realmGet$modified_on());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deleted:");
        stringBuilder.append(realmGet$deleted());
        stringBuilder.append("}");
        // Closes the list; no comma follows the last pair.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the ProxyState the accessors use; the static helpers read its Realm and Row to
     * decide whether an object is already stored.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash from the Realm path, table name and row index, matching the three things equals
     * compares. Example with both names null and row index 5: 17, then 527, then 16337, then
     * 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index into an int by XOR of its high and low halves; an index of
        // 4294967297 folds to 4294967296, which truncates to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal when o is of the same proxy class and points at the same row index of the same table
     * in a Realm with the same path. Field values are not compared, so two proxies for one row are
     * equal while two rows with identical data are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so a plain AthleteRun never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        AthleteRunRealmProxy aAthleteRun = (AthleteRunRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAthleteRun.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAthleteRun.proxyState.getRow$realm().getTable().getName();
        // Table names compared the same null-aware way.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index compared last, once path and table name agree.
        if (proxyState.getRow$realm().getIndex() != aAthleteRun.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
