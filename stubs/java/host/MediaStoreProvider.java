// Stands in for Android's media provider (MediaStore, authority "media"), which Robolectric does
// not have. It answers the Files, Images, Video and Audio tables from the real files under
// external storage, and its deletes remove those files. Register it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MediaStoreProvider extends ContentProvider
{

    // The columns of the table; every query selects from these, and any other name is answered
    // with null, as a column the table lacks would give nothing useful.
    public static final String[] COLUMNS = {"_id", "_data", "_size", "_display_name", "title",
            "mime_type", "media_type", "date_added", "date_modified"};

    // Ids are kept per path for the whole process, so an id read in one query still names the
    // same file in a later delete.
    public static final Map<String, Long> ids = new ConcurrentHashMap<>();
    public static final AtomicLong nextId = new AtomicLong(1);

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // No thumbnails are kept, so an image loader falls back to reading the file itself.
        if(uri.getPathSegments().contains("thumbnails"))
            return new MatrixCursor(projection != null ? projection : new String[]{"_data"});
        SQLiteDatabase db = openTable();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        ArrayList<String> args = new ArrayList<>();
        selection = tableWhere(uri, selection, selectionArgs, args);
        String[] columns = projection;
        if(columns != null)
        {
            HashSet<String> known = new HashSet<>(java.util.Arrays.asList(COLUMNS));
            columns = new String[projection.length];
            for(int i = 0; i < projection.length; i++)
                columns[i] = known.contains(projection[i]) ? projection[i] : "NULL AS \"" + projection[i].replace("\"", "\"\"") + "\"";
        }
        Cursor c = builder.query(db, columns, selection, args.toArray(new String[0]), null, null, sortOrder);
        // The rows are copied out, so the caller keeps them after the table is closed.
        String[] names = projection != null ? projection : c.getColumnNames();
        MatrixCursor out = new MatrixCursor(names);
        while(c.moveToNext())
        {
            Object[] row = new Object[names.length];
            for(int i = 0; i < names.length; i++)
            {
                switch(c.getType(i))
                {
                    case Cursor.FIELD_TYPE_INTEGER: row[i] = c.getLong(i); break;
                    case Cursor.FIELD_TYPE_STRING: row[i] = c.getString(i); break;
                    default: row[i] = null;
                }
            }
            out.addRow(row);
        }
        c.close();
        db.close();
        return out;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        SQLiteDatabase db = openTable();
        ArrayList<String> args = new ArrayList<>();
        selection = tableWhere(uri, selection, selectionArgs, args);
        Cursor c = db.query("files", new String[]{"_data"}, selection, args.toArray(new String[0]), null, null, null);
        int count = 0;
        while(c.moveToNext())
            if(new File(c.getString(0)).delete())
                count++;
        c.close();
        db.close();
        return count;
    }

    // Opens the file of one row for reading, as an image loader does with a media uri.
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        Cursor c = query(uri, new String[]{"_data"}, null, null, null);
        String path = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        if(path == null)
            throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        // Nothing in the app adds media rows; new files show up by being written to storage.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    // The path of a uri is volume/file[/id] or volume/images|video|audio/media[/id]; the table
    // part and the caller's selection are joined, with every value passed as an argument.
    public static String tableWhere(Uri uri, String selection, String[] selectionArgs, List<String> args)
    {
        List<String> segments = uri.getPathSegments();
        String table = segments.size() > 1 ? segments.get(1) : "file";
        int type = "images".equals(table) ? 1 : "audio".equals(table) ? 2 : "video".equals(table) ? 3 : 0;
        String where = "1";
        if(type != 0)
        {
            where += " AND media_type = ?";
            args.add(String.valueOf(type));
        }
        String last = uri.getLastPathSegment();
        if(last != null && last.matches("\\d+"))
        {
            where += " AND _id = ?";
            args.add(last);
        }
        if(selection != null && !selection.isEmpty())
        {
            where += " AND (" + selection + ")";
            if(selectionArgs != null)
                args.addAll(java.util.Arrays.asList(selectionArgs));
        }
        return where;
    }

    // A table of the files that are on external storage now; each call reads them afresh, so the
    // answer always matches the disk.
    public static SQLiteDatabase openTable()
    {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, "
                + "_display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER, "
                + "date_added INTEGER, date_modified INTEGER)");
        ArrayList<File> found = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), found);
        for(File f : found)
        {
            String path = f.getAbsolutePath();
            Long id = ids.computeIfAbsent(path, k -> nextId.getAndIncrement());
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            String mime = mimeType(name);
            int mediaType = mime == null ? 0 : mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0;
            long seconds = f.lastModified() / 1000L;
            ContentValues v = new ContentValues();
            v.put("_id", id);
            v.put("_data", path);
            v.put("_size", f.length());
            v.put("_display_name", name);
            v.put("title", dot > 0 ? name.substring(0, dot) : name);
            v.put("mime_type", mime);
            v.put("media_type", mediaType);
            v.put("date_added", seconds);
            v.put("date_modified", seconds);
            db.insert("files", null, v);
        }
        return db;
    }

    public static void walk(File dir, List<File> out)
    {
        File[] list = dir == null ? null : dir.listFiles();
        if(list == null)
            return;
        for(File f : list)
        {
            if(f.isDirectory())
                walk(f, out);
            else
                out.add(f);
        }
    }

    public static final Map<String, String> MIME_TYPES = new HashMap<>();
    static
    {
        String[] pairs = {"jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "webp", "image/webp", "bmp", "image/bmp", "heic", "image/heic", "mp4", "video/mp4",
                "3gp", "video/3gpp", "mkv", "video/x-matroska", "webm", "video/webm", "avi", "video/avi",
                "mp3", "audio/mpeg", "wav", "audio/x-wav", "ogg", "audio/ogg", "m4a", "audio/mp4",
                "aac", "audio/aac", "flac", "audio/flac", "txt", "text/plain", "pdf", "application/pdf",
                "doc", "application/msword", "zip", "application/zip",
                "apk", "application/vnd.android.package-archive"};
        for(int i = 0; i < pairs.length; i += 2)
            MIME_TYPES.put(pairs[i], pairs[i + 1]);
    }

    public static String mimeType(String name)
    {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
