/*
 * Holds one file-level scan hit as an AVLAppInfo, keyed by file path rather than by package.
 * equals and hashCode use path alone, so two hits on the same file count once in hash-based sets.
 * It can be built from an engine result or from an AppInfoMsg. getAppName, getPackageName and
 * getVirusDescription return null, so the stored description is reachable only through the field.
 */
package app.antivirus.update;

import com.avl.engine.AVLAppInfo;
import com.code.antivirus.AppInfoMsg;

import java.util.Objects;

public final class ScanAppInfo implements AVLAppInfo {
    public String path;
    public int dangerLevel;
    public String description;
    public String virusName;

    public ScanAppInfo() {
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public int getDangerLevel() {
        return dangerLevel;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getPath() {
        return path;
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
        ScanAppInfo other = (ScanAppInfo) obj;

        // Equal paths, including two nulls, make two hits equal whatever their danger level or
        // virus name.
        return Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {

        // Uses path alone, consistent with equals.
        return Objects.hash(path);
    }

    public ScanAppInfo(AVLAppInfo avlApp) {
        this.path = avlApp.getPath();
        this.dangerLevel = avlApp.getDangerLevel();
        this.description = avlApp.getVirusDescription();
        this.virusName = avlApp.getVirusName();

    }

    public ScanAppInfo(AppInfoMsg avlApp) {
        this.virusName = avlApp.getVirusName();
        // getApkPath is the value ScanResultHandler stores through setApkPath, so a stored message
        // rebuilds the same key.
        this.path = avlApp.getApkPath();
        this.description = avlApp.getDescription();
        this.dangerLevel = avlApp.getDangerLevel();
    }

}
