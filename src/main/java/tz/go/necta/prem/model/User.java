/*
 * Gson fills a user from the login reply by the @SerializedName keys, putting the server's "id"
 * into remoteId; the class has no separate local id. Names, credentials, role code and contact
 * details are strings, and schoolId and roleId are ints. Each field has a plain get/set pair, so
 * any value can be replaced after parsing and before the user is kept.
 */
package tz.go.necta.prem.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user returned by the login call; stored locally with the hashed password.
 */
public class User {

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getOtherNames() {
        return otherNames;
    }

    public void setOtherNames(String otherNames) {
        this.otherNames = otherNames;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @SerializedName("id")
    private int remoteId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("other_names")
    private String otherNames;
    @SerializedName("surname")
    private String surname;
    @SerializedName("username")
    private String username;
    /**
     * Holds whatever the reply sends under "password"; setPassword lets the stored value be
     * swapped afterwards.
     */
    @SerializedName("password")
    private String password;
    /**
     * Stays 0 when the reply omits school_id, because Gson leaves an absent int field at its
     * default.
     */
    @SerializedName("school_id")
    private int schoolId;
    /**
     * roleId and roleCode arrive as separate keys, and nothing here keeps them in step.
     */
    @SerializedName("role_id")
    private int roleId;
    @SerializedName("role_code")
    private String roleCode;
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * Null when the reply has no email key.
     */
    @SerializedName("email")
    private String email;
}
