package callbacks;

/**
 * Level sent to the cap's Immediate Alert service (the Bluetooth alert levels 0 to 2).
 */
public enum AlertLevel {
    NO_ALERT(0),
    MILD_ALERT(1),
    HIGH_ALERT(2);

    private final int value;

    AlertLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
