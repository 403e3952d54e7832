/*
 * Two-slot callback with three uses. As a size listener it stores the sum of three reported sizes
 * on an AppInfo. As a critical section it deletes a batch of events from the Uploader's event
 * store. As a p.a_2 listener it forwards both slots and the argument to a_2.s.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.text.format.Formatter;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p;

import apps.AppInfo;
import apps.AppInfoProvider;

import upload.Uploader;

public final class s0_2 implements p.a_2, sync.SyncGuard.CriticalSection, AppInfoProvider.SizeListener {
    public final Object b;
    public final Object c;

    public s0_2(final Object first, final Object second) {
        this.b = first;
        this.c = second;
    }

    @Override
    public final void onSizes(final long l, final long l2, final long n) {
        final AppInfo appInfo = (AppInfo) this.b;
        final Context context = (Context) this.c;
        Formatter.formatFileSize(context, l);
        Formatter.formatFileSize(context, l2);
        Formatter.formatFileSize(context, n);
        // The three sizes are added as longs, so sizes of 100, 200 and 300 give a totalSize of
        // 600.
        appInfo.totalSize = l + l2 + n;
    }

    @Override
    public final Object execute() {
        ((Uploader) this.b).eventStore.deleteEvents((Iterable)this.c);
        // Deletion has no result to hand back, so the critical section returns null.
        return null;
    }

    @Override
    public final void invoke(final Object obj) {
        a_2.s((b_2.a_2)this.b, (e_2)this.c, (b_2)obj);
    }
}
