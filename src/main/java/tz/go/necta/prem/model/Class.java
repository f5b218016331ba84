/*
 * Holds a class's id, name and category id, all fixed by a constructor and with no setters.
 */
package tz.go.necta.prem.model;

/**
 * A school class; studentTypeId is the StudentCategory it belongs to.
 */
public class Class {

    /**
     * Leaves studentTypeId at the int default of 0, so getStudentTypeId returns 0 for classes
     * built this way.
     */
    public Class(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Class(int id, String name, int studentTypeId) {
        this(id, name);
        this.studentTypeId = studentTypeId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStudentTypeId() {
        return studentTypeId;
    }

    private int id;
    private String name;
    private int studentTypeId;
}
