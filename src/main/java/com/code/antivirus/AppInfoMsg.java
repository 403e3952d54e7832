package com.code.antivirus;

/**
 * The stored form of one scan hit. Gson writes and reads it by its field names, so they must stay
 * as they are for records that earlier runs stored.
 */
public class AppInfoMsg {
    public String apkPath;
    public int dangerLevel;
    public String description;
    public String virusName;
    public String appName;
    public String packageName;

    public AppInfoMsg() {
    }

    public final String getApkPath() {
        return apkPath;
    }

    public final void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public final int getDangerLevel() {
        return dangerLevel;
    }

    public final void setDangerLevel(int dangerLevel) {
        this.dangerLevel = dangerLevel;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getVirusName() {
        return virusName;
    }

    public final void setVirusName(String virusName) {
        this.virusName = virusName;
    }

    public final String getAppName() {
        return appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
