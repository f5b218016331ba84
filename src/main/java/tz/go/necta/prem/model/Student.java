/*
 * Holds one student record with guardian details, mapped to and from JSON by Gson through the
 * @SerializedName keys on the fields declared at the end of the class. Each getter and setter
 * reads or writes its field with no checks or conversion, so null is stored as given for the
 * String and Long fields. Dates, photo and text values stay raw Strings, and flags such as
 * isTanzanian and isConfirmed are ints rather than booleans. Implementing Serializable lets a
 * whole Student be put into a Bundle or Intent extra.
 */
package tz.go.necta.prem.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Student implements Serializable {

    /**
     * Returns the value filled from the JSON key "local_id", not from "id"; the key "id" feeds
     * remoteId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPsleNumber() {
        return psleNumber;
    }

    public void setPsleNumber(String psleNumber) {
        this.psleNumber = psleNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getPremNumber() {
        return premNumber;
    }

    public void setPremNumber(String premNumber) {
        this.premNumber = premNumber;
    }

    /**
     * This is a boxed Long, so it stays null when the JSON has no "id" key. The int and float
     * fields instead fall back to 0 when their keys are absent.
     */
    public Long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getDisability() {
        return disability;
    }

    public void setDisability(String disability) {
        this.disability = disability;
    }

    public int getPsleYear() {
        return psleYear;
    }

    public void setPsleYear(int psleYear) {
        this.psleYear = psleYear;
    }

    public float getDistanceFromHome() {
        return distanceFromHome;
    }

    public void setDistanceFromHome(float distanceFromHome) {
        this.distanceFromHome = distanceFromHome;
    }

    public int getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(int registrationType) {
        this.registrationType = registrationType;
    }

    public String getGuardianFirstName() {
        return guardianFirstName;
    }

    public void setGuardianFirstName(String guardianFirstName) {
        this.guardianFirstName = guardianFirstName;
    }

    public String getGuardianMiddleName() {
        return guardianMiddleName;
    }

    public void setGuardianMiddleName(String guardianMiddleName) {
        this.guardianMiddleName = guardianMiddleName;
    }

    public String getGuardianSurname() {
        return guardianSurname;
    }

    public void setGuardianSurname(String guardianSurname) {
        this.guardianSurname = guardianSurname;
    }

    public String getGuardianPostName() {
        return guardianPostName;
    }

    public void setGuardianPostName(String guardianPostName) {
        this.guardianPostName = guardianPostName;
    }

    public String getGuardianRelation() {
        return guardianRelation;
    }

    public void setGuardianRelation(String guardianRelation) {
        this.guardianRelation = guardianRelation;
    }

    public String getGuardianPhoneNumber() {
        return guardianPhoneNumber;
    }

    public void setGuardianPhoneNumber(String guardianPhoneNumber) {
        this.guardianPhoneNumber = guardianPhoneNumber;
    }

    public String getGuardianAddress() {
        return guardianAddress;
    }

    public void setGuardianAddress(String guardianAddress) {
        this.guardianAddress = guardianAddress;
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
     * This is a plain int flag, and nothing here limits it to 0 or 1.
     */
    public int getIsTanzanian() {
        return isTanzanian;
    }

    public void setIsTanzanian(int isTanzanian) {
        this.isTanzanian = isTanzanian;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getGuardianOcupation() {
        return guardianOcupation;
    }

    public void setGuardianOcupation(String guardianOcupation) {
        this.guardianOcupation = guardianOcupation;
    }

    public String getGuardianEmail() {
        return guardianEmail;
    }

    public void setGuardianEmail(String guardianEmail) {
        this.guardianEmail = guardianEmail;
    }

    public String getGuardianCo() {
        return guardianCo;
    }

    public void setGuardianCo(String guardianCo) {
        this.guardianCo = guardianCo;
    }

    public String getGuardianStreet() {
        return guardianStreet;
    }

    public void setGuardianStreet(String guardianStreet) {
        this.guardianStreet = guardianStreet;
    }

    /**
     * Like getIsTanzanian, this returns an int flag, read here from "is_confirmed".
     */
    public int getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public String getBirthCertificateNumber() {
        return birthCertificateNumber;
    }

    public void setBirthCertificateNumber(String birthCertificateNumber) {
        this.birthCertificateNumber = birthCertificateNumber;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * The field is filled from the JSON key "pupil_category_id"; the accessors keep the field's
     * own spelling.
     */
    public int getSudentCategoryId() {
        return sudentCategoryId;
    }

    public void setSudentCategoryId(int sudentCategoryId) {
        this.sudentCategoryId = sudentCategoryId;
    }

    /**
     * Prints only the identity, personal and school fields. Guardian, measurement, flag and
     * timestamp fields are left out, so two records that differ only there print alike.
     */
    @Override
    public String toString() {
        return "Student{" +
                "id=" + id +
                ", remoteId=" + remoteId +
                ", registrationNumber='" + registrationNumber + '\'' +
                ", firstName='" + firstName + '\'' +
                ", surname='" + surname + '\'' +
                ", sex='" + sex + '\'' +
                ", psleNumber='" + psleNumber + '\'' +
                ", premNumber='" + premNumber + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", disability='" + disability + '\'' +
                ", photo='" + photo + '\'' +
                ", classId=" + classId +
                ", schoolId=" + schoolId +
                '}';
    }

    /**
     * Gson matches JSON keys through these annotations: "local_id" fills id and "id" fills
     * remoteId. Swapping either annotation would load the local and server identifiers into the
     * wrong fields.
     */
    @SerializedName("local_id")
    private int id;
    @SerializedName("id")
    private Long remoteId;
    @SerializedName("registration_number")
    private String registrationNumber;
    @SerializedName("first_name")
    private String firstName;
    /**
     * With no annotation, Gson uses the field name "surname" as the JSON key, and the same holds
     * for photo and sex; renaming any of these three fields changes the key it reads.
     */
    private String surname;
    @SerializedName("guardian_surname")
    private String guardianSurname;
    /**
     * The JSON key "other_names" fills middleName.
     */
    @SerializedName("other_names")
    private String middleName;
    @SerializedName("PSLE_number")
    private String psleNumber;
    @SerializedName("prem_number")
    private String premNumber;
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @SerializedName("disabilities")
    private String disability;
    /**
     * A missing key leaves this float at 0.0, which looks the same as a real zero; height and
     * weight behave the same way.
     */
    @SerializedName("distanceFromHome")
    private float distanceFromHome;
    /**
     * From here on, several field names differ from their keys, and only the annotation string has
     * to match the JSON.
     */
    @SerializedName("gstreet")
    private String guardianStreet;

    private String photo;
    @SerializedName("class_id")
    private int classId;
    @SerializedName("guardian_first_name")
    private String guardianFirstName;
    /**
     * The guardian address is read from the key "pobox".
     */
    @SerializedName("pobox")
    private String guardianAddress;
    @SerializedName("isTanzanian")
    private int isTanzanian;
    private String sex;
    @SerializedName("PSLE_year")
    private int psleYear;
    @SerializedName("cof")
    private String guardianCo;
    @SerializedName("created")
    private String created;
    @SerializedName("school_id")
    private int schoolId;
    @SerializedName("modified")
    private String modified;
    @SerializedName("registrationType")
    private int registrationType;
    @SerializedName("height")
    private float height;
    @SerializedName("ocupation")
    private String guardianOcupation;
    @SerializedName("udugu")
    private String guardianRelation;
    @SerializedName("postname")
    private String guardianPostName;
    @SerializedName("registrationDate")
    private String registrationDate;
    @SerializedName("weight")
    private float weight;
    @SerializedName("guardianEmail")
    private String guardianEmail;
    @SerializedName("guardian_middle_name")
    private String guardianMiddleName;
    @SerializedName("phoneNumber")
    private String guardianPhoneNumber;
    /**
     * Unlike the other fields, this one has package access, so classes in tz.go.necta.prem.model
     * can read and write it without the accessors.
     */
    @SerializedName("is_confirmed")
    int isConfirmed;
    /**
     * The birth certificate number is read from the key "cheti".
     */
    @SerializedName("cheti")
    private String birthCertificateNumber;
    @SerializedName("street")
    private String street;
    /**
     * This is an int, so a missing "pupil_category_id" leaves it at 0.
     */
    @SerializedName("pupil_category_id")
    private int sudentCategoryId;
}
