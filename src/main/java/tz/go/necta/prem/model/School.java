/*
 * Gson builds a school from server JSON by the @SerializedName keys, keeping the server's "id" in
 * remoteId apart from "local_id" in id. Number, name, ownership and both timestamps stay as
 * unparsed strings, and each field has a plain get/set pair.
 */
package tz.go.necta.prem.model;

import com.google.gson.annotations.SerializedName;

/**
 * A school as synced from the server; districtId holds the district's server id.
 */
public class School {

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

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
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
     * Stays 0 when the JSON carries no local_id key.
     */
    @SerializedName("local_id")
    private int id;
    @SerializedName("id")
    private int remoteId;
    /**
     * Because this is the district's server id, a join to District must compare it with
     * District.remoteId, not with District.id.
     */
    @SerializedName("district_id")
    private int districtId;
    @SerializedName("name")
    private String name;
    @SerializedName("number")
    private String number;
    /**
     * Free text as the server sends it; no set of allowed values is checked here.
     */
    @SerializedName("ownership")
    private String ownership;
    @SerializedName("created")
    private String created;
    @SerializedName("modified")
    private String modified;
}
