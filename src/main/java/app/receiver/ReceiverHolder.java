/*
 * Static slots for one charge, one app and one screen receiver; nothing here assigns or registers
 * them.
 */
package app.receiver;

import mine.lib.receivers.AppReceiver;
import mine.lib.receivers.ChargeReceiver;
import mine.lib.receivers.ScreenReceiver;

public final class ReceiverHolder {
    public static ChargeReceiver chargeReceiver;
    public static AppReceiver appReceiver;
    public static ScreenReceiver screenReceiver;
}
