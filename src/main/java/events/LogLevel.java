package events;

public enum LogLevel {
    STANDARD(0),
    WARNING(1),
    DEBUG(2);

    public final int code;

    LogLevel(int code) {
        this.code = code;
    }

    /**
     * All possible log levels in ascending order.
     * @return an array of all log levels in ascending order
     */
    public static LogLevel[] allLevels() {
        // Builds a new array on every call, so a caller may reorder it without affecting others.
        return new LogLevel[] {
                STANDARD,
                WARNING,
                DEBUG
        };
    }

    public int getCode() {
        return code;
    }
}
