/*
 * Declares the getter and setter pairs through which Realm reads and writes each persisted field
 * of a learning-progress record. The record combines training counters, learning and creation
 * timing, two spaced-repetition schedules and a link to one Word. Every getter has a setter of the
 * same type.
 */
package io.realm;

import com.elmetor.data.db.Word;

import java.util.Date;

public interface LearningProgressRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$trainingProgress();
    public void realmSet$trainingProgress(long value);
    public Date realmGet$learnedDate();
    public void realmSet$learnedDate(Date value);
    public boolean realmGet$onFastBrain();
    public void realmSet$onFastBrain(boolean value);
    public long realmGet$trainingError();
    public void realmSet$trainingError(long value);
    public Date realmGet$repetitionDate();
    public void realmSet$repetitionDate(Date value);
    /**
     * Two parallel schedules are kept: repetitionStep with repetitionDate, and
     * repetitionFastBrainStep with repetitionFastBrainDate, each a long step paired with a date.
     */
    public long realmGet$repetitionStep();
    public void realmSet$repetitionStep(long value);
    public long realmGet$repetitionFastBrainStep();
    public void realmSet$repetitionFastBrainStep(long value);
    public Date realmGet$repetitionFastBrainDate();
    public void realmSet$repetitionFastBrainDate(Date value);
    public double realmGet$learningTime();
    public void realmSet$learningTime(double value);
    public Date realmGet$creationDate();
    public void realmSet$creationDate(Date value);
    /**
     * Unlike the primitive fields, the Date fields and this Word reference are object types and
     * can hold null.
     */
    public Word realmGet$word();
    public void realmSet$word(Word value);
}
