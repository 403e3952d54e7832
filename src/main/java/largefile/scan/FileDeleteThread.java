package largefile.scan;

import android.content.Context;

import com.code.activity.LargeFileActivity;

/**
 * Deletes selected items from storage and from the static lists on LargeFileActivity. It posts
 * message 2 to the handler when it starts and message 3 when it finishes.
 */
public final class FileDeleteThread extends Thread
{
    // Constructor: Sets up the thread with a type of file to delete, a context, and a handler for messaging
    public FileDeleteThread(int type, Context context, ScanHandler handler)
    {
        // Keeps the application context so that the running thread does not hold the activity.
        this.context = context.getApplicationContext();
        this.type = type;
        this.handler = handler;
    }

    // Removes the selected audio items from the audio list and returns their total size
    public final long deleteSelectedAudios()
    {
        // Walking from the end keeps the indices of unvisited items valid after remove(i). Setting
        // cancelled stops the walk early, and the sum then covers only the items already removed.
        // This drops items from the list only; files on storage are deleted in run.
        long size = 0L;
        // Iterate over the list of audio files in reverse
        for(int i = LargeFileActivity.audioFiles.size() - 1; i >= 0 && !cancelled; i--)
        {
            // Check if the file is selected for deletion
            if(((LargeFileItem)LargeFileActivity.audioFiles.get(i)).selected)
            {
                size += ((LargeFileItem)LargeFileActivity.audioFiles.get(i)).size; // Add the size of the deleted file
                LargeFileActivity.audioFiles.remove(i); // Remove the file from the list
            }
        }

        return size;
    }

    // Similar to deleteSelectedAudios but for documents
    public final long deleteSelectedDocuments()
    {
        long size = 0L;
        for(int i = LargeFileActivity.documentFiles.size() - 1; i >= 0 && !cancelled; i--)
        {
            if(((LargeFileItem)LargeFileActivity.documentFiles.get(i)).selected)
            {
                size += ((LargeFileItem)LargeFileActivity.documentFiles.get(i)).size;
                LargeFileActivity.documentFiles.remove(i);
            }
        }

        return size;
    }

    // Similar to deleteSelectedAudios but for images
    public final long deleteSelectedImages()
    {
        long size = 0L;
        for(int i = LargeFileActivity.imageFiles.size() - 1; i >= 0 && !cancelled; i--)
        {
            if(((LargeFileItem)LargeFileActivity.imageFiles.get(i)).selected)
            {
                size += ((LargeFileItem)LargeFileActivity.imageFiles.get(i)).size;
                LargeFileActivity.imageFiles.remove(i);
            }
        }

        return size;
    }

    // Similar to deleteSelectedAudios but for other types of files
    public final long deleteSelectedOthers()
    {
        long size = 0L;
        for(int i = LargeFileActivity.otherFiles.size() - 1; i >= 0 && !cancelled; i--)
        {
            if(((LargeFileItem)LargeFileActivity.otherFiles.get(i)).selected)
            {
                size += ((LargeFileItem)LargeFileActivity.otherFiles.get(i)).size;
                LargeFileActivity.otherFiles.remove(i);
            }
        }

        return size;
    }

    // Similar to deleteSelectedAudios but for videos
    public final long deleteSelectedVideos()
    {
        long size = 0L;
        for(int i = LargeFileActivity.videoFiles.size() - 1; i >= 0 && !cancelled; i--)
        {
            if(((LargeFileItem)LargeFileActivity.videoFiles.get(i)).selected)
            {
                size += ((LargeFileItem)LargeFileActivity.videoFiles.get(i)).size;
                LargeFileActivity.videoFiles.remove(i);
            }
        }

        return size;
    }

    @Override
    public final void run()
    {
        // Message 2 shows the cleaning animation before any deletion begins.
        handler.sendEmptyMessage(2); // Initial message to the handler to start
        long start = System.currentTimeMillis(); // Record the start time
					  // Delete the selected files from storage and from the full list
        for(int i = LargeFileActivity.allFiles.size(); --i >= 0 && !cancelled;)
        {
            // The loop starts at size and pre-decrements, so the first index checked is size - 1.
            if(((LargeFileItem)LargeFileActivity.allFiles.get(i)).selected)
            {
                long size = ((LargeFileItem)LargeFileActivity.allFiles.get(i)).size;
                apk.ApkIconCache.remove(((LargeFileItem)LargeFileActivity.allFiles.get(i)).path);
                // The file is deleted through the content resolver using the item's URI, after its
                // icon cache entry for the path is removed.
                context.getContentResolver().delete(((LargeFileItem)LargeFileActivity.allFiles.get(i)).uri, null, null);
                // The category lists hold these same item objects, so their selected flags are
                // still set for the passes below.
                LargeFileActivity.allFiles.remove(i);
            }
        }

        long deleteSize = 0L;
        // Type decides which category lists are pruned. A value outside 0..5 prunes none, so
        // totalSize becomes 0 while the storage deletes above still happen.
        switch(type)
        {
        default:
            break;

        case 0: // Delete all types of files
            deleteSize += deleteSelectedImages();
            deleteSize += deleteSelectedVideos();
            deleteSize += deleteSelectedAudios();
            deleteSize += deleteSelectedDocuments();
            deleteSize += deleteSelectedOthers();
            break;

        case 1: // Delete only images
            deleteSize += deleteSelectedImages();
            break;

        case 2: // Delete only videos
            deleteSize += deleteSelectedVideos();
            break;

        case 3: // Delete only audios
            deleteSize += deleteSelectedAudios();
            break;

        case 4: // Delete only documents
            deleteSize += deleteSelectedDocuments();
            break;

        case 5: // Delete other types of files
            deleteSize += deleteSelectedOthers();
            break;
        }
								     // Calculate the total time taken for deletion
        long takeTime = System.currentTimeMillis() - start;
        // The size comes from the category passes, not the storage loop. With type 0, each item is
        // counted once, since it belongs to exactly one category.
        LargeFileActivity.totalSize = deleteSize; // Update the total size of deleted files
					       // Notify the handler once at least 9 seconds have passed since the start
        if(takeTime >= 9000L)
        {
            handler.sendEmptyMessage(3);
        } else
        {
            // Message 3 arrives no sooner than 9 s after start. For example, a 2500 ms delete
            // waits another 6500 ms.
            handler.sendEmptyMessageDelayed(3, 9000L - takeTime);
        }
    }

    public int                type;
    public final ScanHandler handler;
    /**
     * Checked before each index in every loop. Items already removed stay removed.
     */
    public boolean            cancelled;
    public Context       context;
}
