/*
 * Supplies the fixed class and student-type lists used across the app, and stores any object as
 * JSON in the default shared preferences. Each class carries a student type id of 1, 2 or 3 that
 * matches the ids from getStudentTypes, and getClasses filters on that id.
 */
package tz.go.necta.prem.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tz.go.necta.prem.model.Class;
import tz.go.necta.prem.model.StudentCategory;

public class PremUtils {

    public static final String TAG = "PremUtils";

    public static List<Class> getClasses(boolean includeAll, int studentTypeId) {
        List<Class> classes = new ArrayList<>(), returnList = new ArrayList<>();


        if (includeAll) {
            classes.add(new Class(0, "Wote"));
        }

        //Msingi
        classes.add(new Class(1, "Darasa la I", 3));
        classes.add(new Class(2, "Darasa la II", 3));
        classes.add(new Class(3, "Darasa la III", 3));
        classes.add(new Class(4, "Darasa la IV", 3));
        classes.add(new Class(5, "Darasa la V", 3));
        classes.add(new Class(6, "Darasa la VI", 3));
        classes.add(new Class(7, "Darasa la VII", 3));

        // Memkwa
        classes.add(new Class(8, "MEMKWA I", 2));
        classes.add(new Class(9, "MEMKWA II", 2));
        classes.add(new Class(10, "MEMKWA III", 2));
        classes.add(new Class(11, "MEMKWA IV", 2));
        classes.add(new Class(12, "MEMKWA V", 2));
        classes.add(new Class(13, "MEMKWA VI", 2));

        // Awali
        classes.add(new Class(14, "AWALI I", 1));

        if (studentTypeId == 0)
            return classes;

        // The placeholder goes into returnList directly rather than through the type filter below.
        if (includeAll) {
            returnList.add(new Class(0, "Wote"));
        }
        for (Class c : classes) {
            if (c.getStudentTypeId() == studentTypeId) {
                returnList.add(c);
            }
        }

        return returnList;
    }

    /**
     * Searches the full unfiltered list without the placeholder; an id with no match, such as 0,
     * gives an empty string.
     */
    public static String getClassName(int id) {
        for (Class c : getClasses(false, 0)) {
            if (c.getId() == id)
                return c.getName();
        }
        return "";
    }

    public static List<StudentCategory> getStudentTypes() {
        List<StudentCategory> categories = new ArrayList<>();
        categories.add(new StudentCategory(1, "AWALI"));
        categories.add(new StudentCategory(2, "MEMKWA"));
        categories.add(new StudentCategory(3, "MSINGI"));
        return categories;
    }

    public static void setPreferenceObject(Context context, Object modal, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(modal);
        editor.putString(key, json);
        // apply writes asynchronously, so this returns before the JSON reaches disk.
        editor.apply();
    }

    public static Object getPreferenceObjectJson(Context context, String key, java.lang.Class classType) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // A missing key reads as an empty string, which Gson turns into null rather than an
        // object.
        String json = prefs.getString(key, "");
        Gson gson = new Gson();
        return gson.fromJson(json, classType);
    }

    /**
     * Returns the first entry with the given id, or null when none matches.
     */
    public static Class getClass(List<Class> classes, int classId) {
        for (Class class1 : classes)
            if (class1.getId() == classId)
                return class1;

        return null;
    }
}
