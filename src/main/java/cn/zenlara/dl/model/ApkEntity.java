package cn.zenlara.dl.model;

import java.io.Serializable;

/**
 * The game a download belongs to, kept in Progress.apk as JSON (ApkEntityConvert).
 */
public class ApkEntity implements Serializable {

    public int gameid;
    public String name;
    public String icon;
    public String packageName;

    public ApkEntity() {
    }

    public ApkEntity(int gameid, String name, String icon, String packageName) {
        this.gameid = gameid;
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
    }
}
