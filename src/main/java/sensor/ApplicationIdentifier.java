/*
 * Enumerates identifiers, each pairing a prefix string with a length and a boolean flag; MAX has
 * an empty prefix and zero length.
 */
package sensor;

public enum ApplicationIdentifier {
	GTIN("01", 14, false),
	EXPIRY("17", 6, false),
	LOT("10", 13, false),
	SERIAL("21", 11, true),
	PIN_CODE("240", 6, true),
	SENSOR_CODE("250", 28, true),
	MAX("", 0, false);

	/**
	 * These fields are not final, so assigning one changes that constant for every reader.
	 */
	public String prefix;
	public int length;
	public boolean variable;

	ApplicationIdentifier(String prefix, int len, boolean var) {
		this.prefix = prefix;
		this.length = len;
		this.variable = var;
	}
}
