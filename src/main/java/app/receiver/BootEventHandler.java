/*
 * After boot, starts ScreenTaskRunner for the context, but only while AdPreferences reports ads
 * enabled; otherwise the event does nothing.
 */
package app.receiver;

import android.content.Context;

import tasks.ScreenTaskRunner;

import prefs.AdPreferences;

import mine.lib.receivers.BootReceiver;

public final class BootEventHandler implements BootReceiver.Listener {
    @Override
    public final void onBootCompleted(Context context) {
        if (!AdPreferences.isEnabled(context))
            return;

        ScreenTaskRunner.start(context);
    }
}
