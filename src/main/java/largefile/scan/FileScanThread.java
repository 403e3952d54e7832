package largefile.scan;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.LargeFileActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Queries media store files on external storage and keeps those over 5 MB that still exist on
 * disk. It sorts them into category lists and publishes the lists on LargeFileActivity. Message 1
 * arrives at least 6 s after start; for example, a 1500 ms scan waits 4500 ms more.
 */
public final class FileScanThread extends Thread
{

    public FileScanThread(Context context, ScanHandler handler)
    {
        this.handler = handler;
        // Keeps the application context so that the thread does not hold the activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void run()
    {
								     // Record the current time in milliseconds
        long start = System.currentTimeMillis();
					   // Get the URI for the storage files
        filesUri = MediaStore.Files.getContentUri("external");
					   // Initialize the lists for different types of files
        allFiles = new ArrayList();
        // Fresh lists on each run mean a rescan replaces earlier results instead of adding to
        // them.
        images = new ArrayList();
        videos = new ArrayList();
        audios = new ArrayList();
        documents = new ArrayList();
        others = new ArrayList();
					   // Query the content resolver for the files
        Cursor cursor = context.getContentResolver().query(filesUri, null, null, null, "_size desc");
					   // If the cursor is not null and has at least one row
        if(cursor != null && cursor.moveToNext())
            do
            {
                // Rows arrive sorted by _size, largest first, so every list is largest first too.
                // getColumnIndexOrThrow throws if a column is absent.
                long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
								      // Only keep files larger than 5 MB
                if(size > 5242880L)
                {
                    // The threshold 5242880 is 5 * 1024 * 1024 bytes. A file of exactly that size
                    // is skipped.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    // Rows whose file is gone from disk are dropped, even though the media store
                    // still lists them.
                    File file = new File(path);
									      // Skip files that do not exist
                    if(file.exists())
                    {
											  // Get other properties of the file
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        String name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        // date_added is in seconds, and Date needs milliseconds: 60 becomes 60000.
                        long date = cursor.getLong(cursor.getColumnIndexOrThrow("date_added")) * 1000L;
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
											  // Create a new LargeFileItem with the file properties
                        LargeFileItem largeFileItem = new LargeFileItem();
                        largeFileItem.id = id;
                        largeFileItem.size = size;
                        // FileDeleteThread later passes this URI, the files URI with the row id
                        // appended, to delete.
                        largeFileItem.uri = ContentUris.withAppendedId(filesUri, id);
                        largeFileItem.path = path;
											  // Fall back to the title, then to a placeholder, when the display name is empty
                        if(TextUtils.isEmpty(name))
                        {
                            if(TextUtils.isEmpty(title))
                                title = context.getString(R.string.Unknown);
                            name = title;
                        }
                        largeFileItem.name = name;
                        // Locale.ENGLISH keeps month names in English whatever the device language
                        // is.
                        largeFileItem.date = (new SimpleDateFormat("MMM d,yyyy", Locale.ENGLISH)).format(new Date(date));
                        largeFileItem.mimeType = mimeType;
                        // Each kept item goes into allFiles and into exactly one category list, as
                        // the same object.
                        allFiles.add(largeFileItem);
                        // An empty or null mime type is classed as other before any prefix check,
                        // so startsWith is never called on null.
                        if(TextUtils.isEmpty(mimeType))
                        {
                            largeFileItem.type = 5;
                            others.add(largeFileItem);
                        } else
                        if(mimeType.startsWith("image"))
                        {
                            largeFileItem.type = 1;
                            images.add(largeFileItem);
                        } else
                        if(mimeType.startsWith("video"))
                        {
                            largeFileItem.type = 2;
                            videos.add(largeFileItem);
                        } else
                        if(mimeType.startsWith("audio"))
                        {
                            largeFileItem.type = 3;
                            audios.add(largeFileItem);
                        } else
                        if(mimeType.startsWith("text") || path.endsWith("doc") || path.endsWith("docx") || path.endsWith("pdf") || path.endsWith("xls") || path.endsWith("xlsx") || path.endsWith("ppt") || path.endsWith("pptx"))
                        {
                            largeFileItem.type = 4;
                            documents.add(largeFileItem);
                        } else
                        {
                            largeFileItem.type = 5;
                            others.add(largeFileItem);
                        }
                    }
                }
            } while(cursor.moveToNext());
        // The cursor is closed only after the loop, and this also covers a cursor that had no
        // rows.
        if(cursor != null)
            cursor.close();
					   // Assign the lists of files to the corresponding properties of LargeFileActivity
        LargeFileActivity.allFiles = allFiles;
        // The lists are published only after every row has been read.
        LargeFileActivity.imageFiles = images;
        LargeFileActivity.videoFiles = videos;
        LargeFileActivity.audioFiles = audios;
        LargeFileActivity.documentFiles = documents;
        LargeFileActivity.otherFiles = others;
					   // Calculate the time taken to scan the files
        long takeTime = System.currentTimeMillis() - start;
							// If the scanning took less than 6 seconds, delay the next message to the handler
        if(takeTime >= 6000L)
            handler.sendEmptyMessage(1);
        else
            handler.sendEmptyMessageDelayed(1, 6000L - takeTime);
    }

    public Uri filesUri;
    public final ScanHandler handler;
    public Context       context;
    public ArrayList images;
    public ArrayList videos;
    public ArrayList audios;
    public ArrayList documents;
    public ArrayList others;
    public ArrayList allFiles;
}
