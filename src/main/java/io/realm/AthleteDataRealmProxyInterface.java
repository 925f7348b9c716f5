/*
 * Defines one realmGet$ reader and one realmSet$ writer for each stored athlete field, which a
 * Realm proxy implements to move values between the object and its database row.
 */
package io.realm;

public interface AthleteDataRealmProxyInterface {
    public long realmGet$bib_number();
    public void realmSet$bib_number(long value);
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Primitive fields such as this boolean cannot hold null; only the String fields can.
     */
    public boolean realmGet$metric();
    public void realmSet$metric(boolean value);
    public int realmGet$birth_year();
    public void realmSet$birth_year(int value);
    public float realmGet$weight();
    public void realmSet$weight(float value);
    public float realmGet$height();
    public void realmSet$height(float value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
}
