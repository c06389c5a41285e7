/*
 * Immutable name with start and end times; the constructor takes both times before the name.
 */
package unnamed;

public final class TimeSpan {
    public final String name;
    public final long startTime;
    public final long endTime;

    public TimeSpan(long startTime, long endTime, String name) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
