/*
 * Gson binds each field by its @SerializedName key, in the same layout as District but with no
 * parent id. Created and modified stay as the server's raw strings, and every field has a plain
 * get/set pair.
 */
package tz.go.necta.prem.model;

import com.google.gson.annotations.SerializedName;

/**
 * A region as synced from the server; remoteId is the server's id, id the local row.
 */
public class Region {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * Left at 0 when the JSON has no local_id key, because Gson keeps an absent int field at its
     * default.
     */
    @SerializedName("local_id")
    private int id;
    @SerializedName("id")
    private int remoteId;
    /**
     * Stored as text, so any leading zeros the server sends are kept.
     */
    @SerializedName("number")
    private String number;
    @SerializedName("name")
    private String name;
    @SerializedName("created")
    private String created;
    @SerializedName("modified")
    private String modified;
}
