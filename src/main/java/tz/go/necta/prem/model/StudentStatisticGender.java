/*
 * Mutable per-class tally: classId, male and female are set one at a time, and a new instance
 * reports 0 for both counts until they are set.
 */
package tz.go.necta.prem.model;

/**
 * Confirmed pupils of one class counted by sex.
 */
public class StudentStatisticGender {

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getMale() {
        return male;
    }

    public void setMale(int male) {
        this.male = male;
    }

    public int getFemale() {
        return female;
    }

    public void setFemale(int female) {
        this.female = female;
    }

    private int classId;
    private int male;
    private int female;
}
