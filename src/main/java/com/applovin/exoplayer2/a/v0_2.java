package com.applovin.exoplayer2.a;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.code.activity.LargeFileActivity;
import com.code.activity.PhotoCleanActivity;
import com.facebook.login.k_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.junk.PhotoScanner;
import app.junk.JunkItem;
import app.junk.JunkCategory;

public final class v0_2 implements Runnable {
    public final int b;
    public final Object c;

    public v0_2(final Object target, final int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void run() {
        switch(this.b) {
            case 0: {
                a_2.b0((a_2)this.c);
                return;
            }
            default: {
                final k_2 dialog = (k_2)this.c;
                final k_2.a_2 companion = k_2.K0;
                checks.Preconditions.requireNotNull(dialog, "");
                dialog.C0();
                return;
            }
            case 3: {
                final PhotoScanner photoScanner = (PhotoScanner) this.c;
                if (!photoScanner.stopped) {
                    photoScanner.handler.send(4113, (Object)null);
                }
                photoScanner.photos = new ArrayList<>();
                final Uri external_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                final String[] projection = { "", "_size", "_data", "date_modified", "_display_name" };
                final Cursor query = photoScanner.resolver.query(external_CONTENT_URI, projection, (String)null, (String[])null, "_size desc");
                if (query != null) {
                    if (query.moveToFirst()) {
                        final int column_index = query.getColumnIndex("");
                        final int column_index2 = query.getColumnIndex("_display_name");
                        final int column_index3 = query.getColumnIndex("_data");
                        final int column_index4 = query.getColumnIndex("_size");
                        final int column_index5 = query.getColumnIndex("date_modified");
                        while (!photoScanner.stopped) {
                            final String string = query.getString(column_index3);
                            if (!TextUtils.isEmpty((CharSequence)string)) {
                                final File file = new File(string);
                                if (file.exists() && string.toLowerCase().contains("screenshot")) {
                                    query.getLong(column_index4);
                                    if (media.ImageFiles.isImage(string)) {
                                        final int int1 = query.getInt(column_index);
                                        String name;
                                        final String string2 = name = query.getString(column_index2);
                                        query.getString(column_index5);
                                        if (TextUtils.isEmpty((CharSequence)string2)) {
                                            name = new File(string).getName();
                                        }
                                        final JunkItem mPhoto = new JunkItem(photoScanner.context, JunkCategory.PHOTO);
                                        mPhoto.title = name;
                                        mPhoto.contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (long) int1);
                                        mPhoto.size = file.length();
                                        mPhoto.path = string;
                                        mPhoto.selected = false;
                                        photoScanner.photos.add(mPhoto);
                                        photoScanner.handler.send(4114, (Object)mPhoto);
                                    }
                                }
                            }
                            if (!query.moveToNext()) {
                                break;
                            }
                        }
                    }
                    query.close();
                    Collections.sort(photoScanner.photos);
                    photoScanner.started = true;
                }
                return;
            }
            case 2: {
                final PhotoCleanActivity photoCleanActivity = (PhotoCleanActivity) this.c;
                final int initialValue = PhotoCleanActivity.INITIAL_VALUE;
                photoCleanActivity.proceedScanning();
                return;
            }
            case 1: {
                final LargeFileActivity largeFileActivity = (LargeFileActivity) this.c;
                final ArrayList allFiles = LargeFileActivity.allFiles;
                largeFileActivity.startScan();
                return;
            }
        }
    }
}
