/*
 * Holds update information as plain properties: version strings, a url, a list of update lines,
 * and key, iv, duiation, name and expire strings. It is Serializable with a fixed
 * serialVersionUID, and toString writes out every instance field.
 */
package com.galvotia.nplan.beans;

import java.io.Serializable;
import java.util.List;

public class LatestInfoBean implements Serializable {
    /**
     * Changing this number makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 270852212L;
    private String version;
    private String url;
    /**
     * version and force_update_version are both strings; nothing here compares them or checks
     * their format.
     */
    private String force_update_version;
    private List<String> updatelist;
    private String key;
    private String iv;

    /**
     * Static accessor to the fixed id; the value does not vary per instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getDuiation() {
        return duiation;
    }

    public void setDuiation(String duiation) {
        this.duiation = duiation;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    /**
     * Declared after the duiation and expire accessors; the placement has no effect on behavior.
     */
    private String duiation;
    private String name;
    private String expire;

    public String getForce_update_version() {
        return force_update_version;
    }

    public void setForce_update_version(String force_update_version) {
        this.force_update_version = force_update_version;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getUpdatelist() {
        return updatelist;
    }

    public void setUpdatelist(List<String> updatelist) {
        this.updatelist = updatelist;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Includes key and iv verbatim, so any log of this string carries them; updatelist prints
     * through the list's own toString.
     */
    @Override
    public String toString() {
        return "LatestInfoBean{" +
                "version='" + version + '\'' +
                ", url='" + url + '\'' +
                ", force_update_version='" + force_update_version + '\'' +
                ", updatelist=" + updatelist +
                ", key='" + key + '\'' +
                ", iv='" + iv + '\'' +
                ", duiation='" + duiation + '\'' +
                ", name='" + name + '\'' +
                ", expire='" + expire + '\'' +
                '}';
    }
}
