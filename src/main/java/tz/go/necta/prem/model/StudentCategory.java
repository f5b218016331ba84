/*
 * Fixed id and name, set only by the constructor; Class.studentTypeId holds this id.
 */
package tz.go.necta.prem.model;

public class StudentCategory {

    public StudentCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    private int id;
    private String name;
}
