/*
 * Runs one scan step, picked by kind, against a target whose type must match that kind, or the
 * cast throws ClassCastException. Kind 1 starts the large-file scan and kind 2 resumes the photo
 * clean scan. Kind 3 walks the image index largest first, collects existing screenshot images into
 * the scanner's photos list and reports each one to its handler. Kind 0 and the default case hand
 * off to library types.
 */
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
import app.junk.JunkHandler;

/**
 * Runs one scan step, picked by kind: 1 starts the large-file scan, 2 goes on with the photo clean
 * scan, 3 is the junk scan's screenshot pass. Kind 0 and the default are library callbacks that
 * nothing here creates.
 */
public final class ScanTask implements Runnable {
    public final int kind;
    public final Object target;

    public ScanTask(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                a_2.b0((a_2)this.target);
                return;
            }
            default: {
                final k_2 dialog = (k_2)this.target;
                checks.Preconditions.requireNotNull(dialog, "");
                dialog.C0();
                return;
            }
            case 3: {
                final PhotoScanner photoScanner = (PhotoScanner) this.target;
                // photos is replaced even when the scan is stopped, so the list never keeps
                // entries from an earlier pass.
                if (!photoScanner.stopped) {
                    photoScanner.handler.send(JunkHandler.SCAN_TYPE_PHOTO_START, null);
                }
                photoScanner.photos = new ArrayList<>();
                final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                final String[] projection = { "", "_size", "_data", "date_modified", "_display_name" };
                // The sort order makes rows arrive largest first.
                final Cursor cursor = photoScanner.resolver.query(imagesUri, projection, null, null, "_size desc");
                if (cursor != null) {
                    // An empty result skips the loop, but the cursor is still closed, the empty
                    // list sorted and started set.
                    if (cursor.moveToFirst()) {
                        final int idColumn = cursor.getColumnIndex("");
                        final int nameColumn = cursor.getColumnIndex("_display_name");
                        final int dataColumn = cursor.getColumnIndex("_data");
                        final int sizeColumn = cursor.getColumnIndex("_size");
                        final int dateColumn = cursor.getColumnIndex("date_modified");
                        // moveToFirst has already placed the cursor on the first row, so the move
                        // comes at the end of the loop body; stopped is checked before every row.
                        while (!photoScanner.stopped) {
                            final String path = cursor.getString(dataColumn);
                            if (!TextUtils.isEmpty(path)) {
                                final File file = new File(path);
                                // The match ignores case, so a path such as
                                // ".../Pictures/Screenshots/a.png" passes once lowercased.
                                if (file.exists() && path.toLowerCase().contains("screenshot")) {
                                    cursor.getLong(sizeColumn);
                                    if (media.ImageFiles.isImage(path)) {
                                        final int id = cursor.getInt(idColumn);
                                        String name;
                                        final String displayName = name = cursor.getString(nameColumn);
                                        cursor.getString(dateColumn);
                                        // When the index gives no display name, the name is taken
                                        // from the last part of the path.
                                        if (TextUtils.isEmpty(displayName)) {
                                            name = new File(path).getName();
                                        }
                                        final JunkItem photo = new JunkItem(photoScanner.context, JunkCategory.PHOTO);
                                        photo.title = name;
                                        photo.contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                                        // The size is read from the file on disk, not from the
                                        // index.
                                        photo.size = file.length();
                                        photo.path = path;
                                        // Screenshots start unselected, unlike the junk files in
                                        // scanJunkFiles, which start selected.
                                        photo.selected = false;
                                        photoScanner.photos.add(photo);
                                        photoScanner.handler.send(JunkHandler.SCAN_TYPE_PHOTO_PROGRESS, photo);
                                    }
                                }
                            }
                            if (!cursor.moveToNext()) {
                                break;
                            }
                        }
                    }
                    cursor.close();
                    Collections.sort(photoScanner.photos);
                    // started is set only when the query returned a cursor; a null cursor leaves
                    // it unchanged and photos empty.
                    photoScanner.started = true;
                }
                return;
            }
            case 2: {
                final PhotoCleanActivity photoCleanActivity = (PhotoCleanActivity) this.target;
                photoCleanActivity.proceedScanning();
                return;
            }
            case 1: {
                final LargeFileActivity largeFileActivity = (LargeFileActivity) this.target;
                largeFileActivity.startScan();
                return;
            }
        }
    }
}
