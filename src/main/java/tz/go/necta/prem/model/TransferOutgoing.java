/*
 * Mutable holder for one outgoing transfer that links a pupil, by studentId, to a destination
 * school, with transfer and accept dates and an accepted flag. id and remoteId are separate
 * numbers. The dates start null and accepted starts false until they are set.
 */
package tz.go.necta.prem.model;

/**
 * A row of transfers_outgoing; toSchoolId is the local id of the destination school.
 */
public class TransferOutgoing {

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

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getToSchoolId() {
        return toSchoolId;
    }

    public void setToSchoolId(int toSchoolId) {
        this.toSchoolId = toSchoolId;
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

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    private int id;
    private int remoteId;
    /**
     * Refers to the pupil only by id, whereas TransferIncoming copies the pupil's details and
     * keeps their server id.
     */
    private int studentId;
    private int toSchoolId;
    private String transferDate;
    private String acceptDate;
    private boolean accepted;
}
