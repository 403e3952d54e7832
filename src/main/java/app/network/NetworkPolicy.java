/*
 * Lists network policy constants and pairs each with an integer, 0 to 4 in declaration order and
 * -1 for UNRECOGNIZED, in a table built once at class load.
 */
package app.network;

import android.util.SparseArray;

public enum NetworkPolicy {
  DEFAULT,

  UNMETERED_ONLY,

  UNMETERED_OR_DAILY,

  FAST_IF_RADIO_AWAKE,

  NEVER,

  UNRECOGNIZED;

  private static final int VALUE_DEFAULT = 0;

  private static final int VALUE_UNMETERED_ONLY = 1;

  private static final int VALUE_UNMETERED_OR_DAILY = 2;

  private static final int VALUE_FAST_IF_RADIO_AWAKE = 3;

  private static final int VALUE_NEVER = 4;

  /**
   * UNRECOGNIZED has ordinal 5 but value -1, so ordinal() and these values differ for that
   * constant.
   */
  private static final int VALUE_UNRECOGNIZED = -1;

  static {
    // The value-to-constant table is built here but not kept.
    SparseArray<NetworkPolicy> valuesToEnums = new SparseArray<NetworkPolicy>();
    valuesToEnums.put(VALUE_DEFAULT, DEFAULT);
    valuesToEnums.put(VALUE_UNMETERED_ONLY, UNMETERED_ONLY);
    valuesToEnums.put(VALUE_UNMETERED_OR_DAILY, UNMETERED_OR_DAILY);
    valuesToEnums.put(VALUE_FAST_IF_RADIO_AWAKE, FAST_IF_RADIO_AWAKE);
    valuesToEnums.put(VALUE_NEVER, NEVER);
    valuesToEnums.put(VALUE_UNRECOGNIZED, UNRECOGNIZED);
  }
}
