/*
 * Base activity for screens with a back press. The back press runs the subclass's onExit and
 * finishes as usual. It records a tab index in MainActivity.entryState when one is given, and
 * reopens MainActivity when shouldReturnToMain says so.
 */
package app.handlers;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.code.activity.MainActivity;

public abstract class BaseReturnActivity extends AppCompatActivity {
    public final void returnToMain() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * -1 means no tab; a subclass returns an index to set MainActivity.entryState when back is
     * pressed.
     */
    public int getTabIndex() {
        return -1;
    }

    public abstract void onExit();

    public abstract boolean shouldReturnToMain();

    @Override
    public void onBackPressed() {
        // onExit runs before super.onBackPressed, so it sees the activity before the default back
        // handling.
        onExit();
        super.onBackPressed();
        if (getTabIndex() != -1) {
            MainActivity.entryState = getTabIndex();
        }
        if (shouldReturnToMain()) {
            returnToMain();
        }
    }
}
