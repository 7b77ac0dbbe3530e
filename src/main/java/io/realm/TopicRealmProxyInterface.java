/*
 * Declares the getter and setter pairs Realm uses for a topic's persisted fields: two names,
 * enabled and selected flags, an order value and its words.
 */
package io.realm;

import com.elmetor.data.db.Word;

public interface TopicRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$originalName();
    public void realmSet$originalName(String value);
    public String realmGet$translatedName();
    public void realmSet$translatedName(String value);
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
    public long realmGet$order();
    public void realmSet$order(long value);
    public boolean realmGet$selected();
    public void realmSet$selected(boolean value);
    /**
     * Words are held in a RealmList, so one topic relates to many Word records.
     */
    public RealmList<Word> realmGet$words();
    public void realmSet$words(RealmList<Word> value);
}
