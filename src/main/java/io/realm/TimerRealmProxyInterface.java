/*
 * Declares the accessor pairs a Realm proxy implements for one timer record: its address and name,
 * current and last session numbers, memory positions, and a power-on time.
 */
package io.realm;

public interface TimerRealmProxyInterface {
    public String realmGet$timer_address();
    public void realmSet$timer_address(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$curr_session();
    public void realmSet$curr_session(long value);
    public long realmGet$last_session();
    public void realmSet$last_session(long value);
    public long realmGet$curr_memory();
    public void realmSet$curr_memory(long value);
    public long realmGet$last_memory_addr();
    public void realmSet$last_memory_addr(long value);
    public long realmGet$power_on_time();
    public void realmSet$power_on_time(long value);
}
