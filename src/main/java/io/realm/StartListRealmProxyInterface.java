/*
 * Declares the accessor pairs a Realm proxy implements for a named start list with a uuid, which
 * holds AthleteData entries.
 */
package io.realm;

import com.zalrivia.testcenter.common.database.realm.AthleteData;

public interface StartListRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<AthleteData> realmGet$athletes();
    public void realmSet$athletes(RealmList<AthleteData> value);
    /**
     * Creation and modification stamps are stored as Strings, so the type does not enforce their
     * format.
     */
    public String realmGet$created_at();
    public void realmSet$created_at(String value);
    public String realmGet$modified_at();
    public void realmSet$modified_at(String value);
}
