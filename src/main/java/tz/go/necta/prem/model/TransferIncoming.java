/*
 * Mutable holder for one incoming transfer. It carries a full copy of the pupil's details (names,
 * sex, PSLE and PREM numbers, birth date, disability id and photo) next to the class, school,
 * dates and acceptance flag. Three identifiers, id, remoteId and studentRemoteId, are held apart
 * and each is set on its own. Every field is a plain get/set pair, with no conversion or checks.
 */
package tz.go.necta.prem.model;

/**
 * A row of transfers_incoming.
 */
public class TransferIncoming {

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

    /**
     * number is an int while registrationNumber, psleNumber and premNumber are strings, so it
     * cannot hold leading zeros or letters.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Nothing here ties this pupil id to remoteId or id; callers must keep the three consistent.
     */
    public int getStudentRemoteId() {
        return studentRemoteId;
    }

    public void setStudentRemoteId(int studentRemoteId) {
        this.studentRemoteId = studentRemoteId;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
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

    public String getPremNumber() {
        return premNumber;
    }

    public void setPremNumber(String premNumber) {
        this.premNumber = premNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Starts at 0 and cannot be null, so an unset value and a stored 0 look the same.
     */
    public int getDisability_id() {
        return disability_id;
    }

    public void setDisability_id(int disability_id) {
        this.disability_id = disability_id;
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

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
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

    /**
     * Starts false. setAccepted and setAcceptDate are separate calls, so the caller must keep the
     * flag and the date in step.
     */
    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    private int id;
    private int remoteId;
    private int number;
    private int studentRemoteId;
    private String registrationNumber;
    private String firstName;
    private String otherName;
    private String surname;
    private String sex;
    private String psleNumber;
    private String premNumber;
    private String dateOfBirth;
    private int disability_id;
    private String photo;
    /**
     * classId can be passed to PremUtils.getClassName to get a class name, as Transfer does.
     */
    private int classId;
    private int schoolId;
    /**
     * Both dates stay as unparsed strings and are null until set.
     */
    private String transferDate;
    private String acceptDate;
    private boolean accepted;
}
