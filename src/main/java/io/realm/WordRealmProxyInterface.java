/*
 * Declares the getter and setter pairs Realm uses for a word's persisted fields: an id, its
 * writing, transcription and translation text, an int level and enabled and skipped flags.
 */
package io.realm;

public interface WordRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$writing();
    public void realmSet$writing(String value);
    public String realmGet$transcription();
    public void realmSet$transcription(String value);
    public String realmGet$translation();
    public void realmSet$translation(String value);
    /**
     * Level is the only int field across these interfaces; ids and counters elsewhere are long.
     */
    public int realmGet$level();
    public void realmSet$level(int value);
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
    public boolean realmGet$skipped();
    public void realmSet$skipped(boolean value);
}
