/*
 * Declares the accessor pairs a Realm proxy implements for a stored session, tying a timer address
 * and session number to the session's runs and a start list.
 */
package io.realm;

import com.zalrivia.testcenter.common.database.realm.AthleteRun;
import com.zalrivia.testcenter.common.database.realm.StartList;

public interface SessionRealmProxyInterface {
    public String realmGet$timer_address();
    public void realmSet$timer_address(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$test();
    public void realmSet$test(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public long realmGet$session_number();
    public void realmSet$session_number(long value);
    /**
     * runs links one session to many AthleteRun objects through a RealmList, while start_list
     * holds a single StartList link.
     */
    public RealmList<AthleteRun> realmGet$runs();
    public void realmSet$runs(RealmList<AthleteRun> value);
    public long realmGet$start_time();
    public void realmSet$start_time(long value);
    public long realmGet$internal_start_time();
    public void realmSet$internal_start_time(long value);
    public long realmGet$memory_loc();
    public void realmSet$memory_loc(long value);
    public StartList realmGet$start_list();
    public void realmSet$start_list(StartList value);
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
}
