/*
 * Declares the accessor pairs a Realm proxy implements for one stored run. A run has identifying
 * values for timer address, test, session and athlete, a start time, twenty fixed split slots, a
 * memory location, and fields recording deletion and last modification. Each realmSet$ stores the
 * value that its matching realmGet$ later returns.
 */
package io.realm;

public interface AthleteRunRealmProxyInterface {
    public String realmGet$timer_address();
    public void realmSet$timer_address(String value);
    public long realmGet$test_id();
    public void realmSet$test_id(long value);
    public long realmGet$session();
    public void realmSet$session(long value);
    public long realmGet$athlete_num();
    public void realmSet$athlete_num(long value);
    public long realmGet$unused_flags();
    public void realmSet$unused_flags(long value);
    public long realmGet$start_time();
    public void realmSet$start_time(long value);
    /**
     * Splits take up twenty separate long columns, split_1 through split_20, rather than a list. A
     * run can therefore hold at most twenty splits, and supporting one more means adding another
     * accessor pair.
     */
    public long realmGet$split_1();
    public void realmSet$split_1(long value);
    public long realmGet$split_2();
    public void realmSet$split_2(long value);
    public long realmGet$split_3();
    public void realmSet$split_3(long value);
    public long realmGet$split_4();
    public void realmSet$split_4(long value);
    public long realmGet$split_5();
    public void realmSet$split_5(long value);
    public long realmGet$split_6();
    public void realmSet$split_6(long value);
    public long realmGet$split_7();
    public void realmSet$split_7(long value);
    public long realmGet$split_8();
    public void realmSet$split_8(long value);
    public long realmGet$split_9();
    public void realmSet$split_9(long value);
    public long realmGet$split_10();
    public void realmSet$split_10(long value);
    public long realmGet$split_11();
    public void realmSet$split_11(long value);
    public long realmGet$split_12();
    public void realmSet$split_12(long value);
    public long realmGet$split_13();
    public void realmSet$split_13(long value);
    public long realmGet$split_14();
    public void realmSet$split_14(long value);
    public long realmGet$split_15();
    public void realmSet$split_15(long value);
    public long realmGet$split_16();
    public void realmSet$split_16(long value);
    public long realmGet$split_17();
    public void realmSet$split_17(long value);
    public long realmGet$split_18();
    public void realmSet$split_18(long value);
    public long realmGet$split_19();
    public void realmSet$split_19(long value);
    public long realmGet$split_20();
    public void realmSet$split_20(long value);
    public long realmGet$memory_loc();
    public void realmSet$memory_loc(long value);
    /**
     * override_number is the only boxed Long in this interface, so unlike the other numeric fields
     * it can be null; callers that unbox it must check first.
     */
    public Long realmGet$override_number();
    public void realmSet$override_number(Long value);
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public long realmGet$modified_on();
    public void realmSet$modified_on(long value);
}
