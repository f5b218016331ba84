/*
 * Holds four student counts (qualified, disqualified, total and without photo) as plain ints
 * behind getters and setters. Nothing here computes or checks them, so total is whatever its
 * setter is given, not a sum of the others.
 */
package tz.go.necta.prem.model;

public class StudentStatistic {

    public int getQualified() {
        return qualified;
    }

    public void setQualified(int qualified) {
        this.qualified = qualified;
    }

    public int getDisqualified() {
        return disqualified;
    }

    public void setDisqualified(int disqualified) {
        this.disqualified = disqualified;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getWithoutPhoto() {
        return withoutPhoto;
    }

    public void setWithoutPhoto(int withoutPhoto) {
        this.withoutPhoto = withoutPhoto;
    }

    private int qualified;
    private int disqualified;
    private int total;
    private int withoutPhoto;
}
