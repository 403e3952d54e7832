/*
 * Holds one scanned app's result as an AVLAppInfo, filled either from an engine result or from an
 * AppInfoMsg. Both filling constructors also look up the installed app's icon and display label
 * through AppInfoProvider, using MainApplication.instance. Identity rests on packageName alone, so
 * equals and hashCode treat two records for the same package as one, which decides duplicates in
 * hash-based collections.
 */
package app.antivirus.update;

import android.graphics.drawable.Drawable;

import com.avl.engine.AVLAppInfo;
import com.code.antivirus.AppInfoMsg;
import com.code.app.MainApplication;

import java.util.Objects;

import apps.AppInfoProvider;

public final class AppInfoItem implements AVLAppInfo {
    public String appName;
    public int dangerLevel;
    public String packageName;
    public String description;
    public String virusName;

    public Drawable icon;

    /**
     * Stays the text "null" on the no-argument constructor; the other two constructors replace it
     * with the provider's app name.
     */
    public String label = "null";

    public AppInfoItem() {
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public int getDangerLevel() {
        return dangerLevel;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getPath() {
        // getPath and getVirusDescription return null even though description is filled by both
        // constructors, so the description is reachable only through the field.
        return null;
    }

    @Override
    public String getVirusDescription() {
        return null;
    }

    @Override
    public String getVirusName() {
        return virusName;
    }

    @Override
    public boolean equals(Object obj) {
        //1.引用相同
        if (this == obj) return true;
        //2.是否为同种类型
        if (obj == null || getClass() != obj.getClass()) return false;
        //3.数据内容相同
        AppInfoItem other = (AppInfoItem) obj;

        // Only packageName is compared, so records with different danger levels or virus names but
        // the same package are equal; two null package names also count as equal.
        return Objects.equals(packageName, other.packageName);
    }

    @Override
    public int hashCode() {

        // Hashes packageName alone, matching equals.
        return Objects.hash(packageName);
    }

    public AppInfoItem(AVLAppInfo avlApp) {
        this.appName = avlApp.getAppName();
        this.dangerLevel = avlApp.getDangerLevel();
        this.packageName = avlApp.getPackageName();
        // The engine's virus description lands in description, not behind getVirusDescription.
        this.description = avlApp.getVirusDescription();
        this.virusName = avlApp.getVirusName();
        // Icon and label come from AppInfoProvider by package name on every construction, not
        // from the scan result.
        this.icon = AppInfoProvider.getIcon(MainApplication.instance, avlApp.getPackageName());
        this.label = AppInfoProvider.load(MainApplication.instance, avlApp.getPackageName()).appName;
    }

    /**
     * Rebuilds a record from the AppInfoMsg form. Icon and label are read from the installed
     * package, not from the message.
     */
    public AppInfoItem(AppInfoMsg avlApp) {
        this.virusName = avlApp.getVirusName();
        this.appName = avlApp.getAppName();
        this.description = avlApp.getDescription();
        this.dangerLevel = avlApp.getDangerLevel();
        this.packageName = avlApp.getPackageName();

        this.icon = AppInfoProvider.getIcon(MainApplication.instance, avlApp.getPackageName());

        this.label = AppInfoProvider.load(MainApplication.instance, avlApp.getPackageName()).appName;
    }
}
