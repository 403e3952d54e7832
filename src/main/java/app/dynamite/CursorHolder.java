/*
 * Holds one public Cursor field that starts null; callers assign it directly.
 */
package app.dynamite;

import android.database.Cursor;

import data.FeatureFlags;

public final class CursorHolder {

  public CursorHolder()
  {
  }

  public CursorHolder(FeatureFlags featureFlags)
  {
  }
  
  public Cursor cursor;
}
