/*
 * Adapts either an installed app or a scanned file to the engine's AVLAppInfo interface, so both
 * kinds can sit in one whitelist. It also carries the row's display data and selected flag for
 * WhiteListAdapter.
 */
package app.antivirus.update;

import android.graphics.drawable.Drawable;

import com.avl.engine.AVLAppInfo;

import java.util.Objects;

public final class WhiteListAppInfo
        implements AVLAppInfo  {
    public Drawable icon;
    public int dangerLevel;
    /**
     * Records which constructor filled the object, and so whether path is set or packageName, icon
     * and label are.
     */
    public boolean isInstalled;
    public String virusName;
    public String packageName;
    /**
     * Only the installed-app constructor replaces this default.
     */
    public String label = "null";
    public boolean selected;
    public String path;

    /**
     * For an installed app, its label is taken over and path stays null.
     */
    public WhiteListAppInfo(AppInfoItem installedApp) {
        this.packageName = installedApp.packageName;
        this.isInstalled = true;
        this.icon = installedApp.icon;
        this.label = installedApp.label;
        this.dangerLevel = installedApp.dangerLevel;
        this.virusName = installedApp.virusName;
    }

    public WhiteListAppInfo(ScanAppInfo scanApp) {
        // A null scan result fails here with NullPointerException; the scan's description becomes
        // the virus name.
        Objects.requireNonNull(scanApp);
        this.isInstalled = false;
        this.path = scanApp.path;
        this.dangerLevel = scanApp.dangerLevel;
        this.virusName = scanApp.description;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getVirusName() {
        return virusName;
    }

    @Override
    public String getVirusDescription() {
        return null;
    }

    @Override
    public int getDangerLevel() {
        return dangerLevel;
    }
}
