/*
 * Updates the shared float ConfigDefaults.phase by adding an increment and taking the remainder
 * against a divisor built from bits. wrapPositive and wrapNegative each act only when the
 * increment has their sign. adjustByCos may call wrapNegative with the current phase, and
 * resetIfInvalid can clear SharedState3.text.
 */
package app.loader;

public class FloatMath {
  public static void wrapNegative(float incr) {
    if (incr < 0.0F) {
      float sum = ConfigDefaults.phase + incr;
      int key = KeyMaterial.intKey();
      // Java's float % keeps the sign of the dividend, so a negative sum stays negative after
      // wrapping.
      ConfigDefaults.phase = sum % Float.intBitsToFloat(~key & 0x4ba888f3 | 0xb457770c & key);
    }
  }

  public static void wrapPositive(float incr) {
    if (incr > 0.0F) {
      ConfigDefaults.phase = (ConfigDefaults.phase + incr) % Float.intBitsToFloat(1115684864);
    }
  }
  public static void resetIfInvalid(float incr) {
    if (incr < 0.0F && Math.log(incr) > 0.0 && new Float(incr).shortValue() <= Thresholds.limit || incr < ConfigHolder.label.length()) SharedState3.text = "";

  }
  public static void adjustByCos(float incr) {
    float phase = ConfigDefaults.phase;
    double angle = phase;
    double cos = Math.cos(angle);
    long key = KeyMaterial.longKey();
    if (cos < Double.longBitsToDouble((~key | 0xf289afaef757770cL) & (0xd76505108a888f3L | key))) {
      float current = ConfigDefaults.phase;
      // The branch runs only when the phase equals zero; negative zero also passes.
      if (Math.min(current, current) == 0.0F) {
        // The cosine is scaled by a constant, then truncated toward zero into
        // SharedCounter2.value.
        SharedCounter2.value = new Float(Math.cos(angle) * Double.longBitsToDouble(4621819117588971520L)).intValue();
        wrapNegative(phase);
      }
    }
  }
}
