/*
 * Mutable flat record that carries one transfer together with the pupil's names, numbers, sex,
 * birth date and photo and the school's number and name, each through a plain get/set pair. Only
 * id, classId and schoolId are ints, and accepted is the one boolean; every other value, including
 * PREM and PSLE numbers and the dates, stays a string as given. getClassName is the one derived
 * value, and it is looked up from classId on each call.
 */
package tz.go.necta.prem.model;

import tz.go.necta.prem.utils.PremUtils;

/**
 * A transfer joined with its pupil and school, as the transfer DAOs' getAll queries return it.
 */
public class Transfer {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    public String getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(String acceptDate) {
        this.acceptDate = acceptDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getPsleNumber() {
        return psleNumber;
    }

    public void setPsleNumber(String psleNumber) {
        this.psleNumber = psleNumber;
    }

    public String getPremNumber() {
        return premNumber;
    }

    public void setPremNumber(String premNumber) {
        this.premNumber = premNumber;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getSchoolNumber() {
        return schoolNumber;
    }

    public void setSchoolNumber(String schoolNumber) {
        this.schoolNumber = schoolNumber;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    /**
     * Has no backing field or setter: the name follows classId through PremUtils.getClassName, so
     * changing the class means calling setClassId.
     */
    public String getClassName() {
        return PremUtils.getClassName(classId);
    }

    /**
     * Local row id of the transfer; unlike TransferIncoming and TransferOutgoing, this class keeps
     * no remoteId.
     */
    private int id;
    /**
     * Dates are kept as text in whatever form the source supplies; nothing here parses or compares
     * them.
     */
    private String transferDate;
    private String acceptDate;
    private String firstName;
    private String otherName;
    private String surname;
    private String registrationNumber;
    private String psleNumber;
    /**
     * A string here, while PremResponse returns the PREM number as a Long, so moving a value
     * between the two needs a conversion.
     */
    private String premNumber;
    private String photo;
    private String sex;
    private String dateOfBirth;
    private String schoolNumber;
    private String schoolName;
    private int classId;
    private int schoolId;
    /**
     * False on a new instance until setAccepted is called; acceptDate likewise stays null until it
     * is set.
     */
    private boolean accepted;
}
