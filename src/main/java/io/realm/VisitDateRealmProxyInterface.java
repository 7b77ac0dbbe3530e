/*
 * Declares Realm accessors for a visit record with two dates and a daily-tasks flag.
 */
package io.realm;

import java.util.Date;

public interface VisitDateRealmProxyInterface {
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public Date realmGet$rawDate();
    public void realmSet$rawDate(Date value);
    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean realmGet$areDailyTasksFinished();
    public void realmSet$areDailyTasksFinished(Boolean value);
}
