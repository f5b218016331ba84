/*
 * Shows a school's students for the class picked in a spinner, and narrows that list with a text
 * search. Students arrive through a LiveData stream from StudentRepository. Each new emission and
 * each spinner selection calls listStudents. listStudents filters the full list into classStudents
 * and installs a fresh adapter. The search callbacks then filter classStudents and hand the
 * matches to that adapter. The back key closes an open search before it leaves the screen.
 */
package tz.go.necta.prem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tz.go.necta.prem.adapter.ChooseStudentAdapter;
import tz.go.necta.prem.adapter.ClassAdapter;
import tz.go.necta.prem.customview.MaterialSearchView;
import tz.go.necta.prem.model.Class;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.repository.StudentRepository;
import tz.go.necta.prem.utils.PremUtils;

public class ChooseStudentActivity extends AppCompatActivity implements MaterialSearchView.OnQueryTextListener {

    SharedPreferences sharedPreferences;

    RecyclerView recyclerView;
    ChooseStudentAdapter chooseStudentAdapter;
    MaterialSearchView searchView;
    Spinner spinnerStudentFilter;
    /**
     * Starts empty, like classStudents, so a class picked before the students load lists nothing
     * instead of failing.
     */
    List<Student> students = new ArrayList<>();
    /**
     * Holds the students of the class now selected. Searches filter only this list, so a query
     * never reaches students of other classes.
     */
    List<Student> classStudents = new ArrayList<>();
    int centreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_student);

        recyclerView = findViewById(R.id.recycler_view_students);
        spinnerStudentFilter = findViewById(R.id.spinner_student_filter);
        searchView = findViewById(R.id.search_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The value is 0 when no centre id has been stored.
        centreId = sharedPreferences.getInt("prefs_center_id", 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each submitted or changed query is sent to searchStudents.
        searchView.setOnQueryTextListener(this);

        // setup the repository
        StudentRepository studentRepository = new StudentRepository(this);

        // Let's fetch classes for checking
        List<Class> classes = PremUtils.getClasses(false, 3);

        // Observe the data
        studentRepository
                .getAllStudents(Session.getSchool(this).getRemoteId(), true)
                .observe(this, studentsLiveData -> {
                    this.students = studentsLiveData;
                    // Every new emission rebuilds the list for the class the spinner shows.
                    listStudents(classes.get(spinnerStudentFilter.getSelectedItemPosition()).getId());
                });

        ClassAdapter classAdapter = new ClassAdapter(this, R.layout.dropdown_menu_popup_item, classes);
        spinnerStudentFilter.setAdapter(classAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The spinner reports its initial selection once laid out, which may come before the
        // students have loaded.
        spinnerStudentFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
                // The position indexes the same list the adapter was built from.
                Class clazz = classes.get(position);
                listStudents(clazz.getId());
            }
            @Override

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the search box is open, Back only closes it.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_songs, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the search action is handled here. Every other item, including Up, is passed to the
        // superclass.
        if (id == R.id.action_search) {
            searchView.openSearch();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns a new list of the students whose class id equals classId, in their original order.
     * An empty input gives an empty list, and the input list is left unchanged.
     */
    public List<Student> filterStudents(List<Student> students, int classId) {
        List<Student> filteredStudents = new ArrayList<>();
        for (Student student: students) {
            if (student.getClassId() == classId) {
                filteredStudents.add(student);
            }
        }
        return filteredStudents;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchStudents(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchStudents(newText);
        return false;
    }

    /**
     * Let's search
     * @param query
     */
    public void searchStudents(String query) {
        List<Student> matchingStudents = new ArrayList<>();
        for (Student student: classStudents) {
            String fullName = student.getFirstName() + " " + student.getMiddleName() + " " + student.getSurname();
            if (fullName.toLowerCase().contains(query.toLowerCase())
                    || (student.getPsleNumber() != null && student.getPsleNumber().toLowerCase().contains(query.toLowerCase()))
                    || student.getDateOfBirth().toLowerCase().contains(query.toLowerCase())) {
                matchingStudents.add(student);
            }
        }
        if (chooseStudentAdapter != null)
            chooseStudentAdapter.filter(matchingStudents);
    }

    /**
     * Opens AddStudentActivity on top of this screen without finishing it.
     */
    public void addStudent(View view) {
        Intent intent = new Intent(this, AddStudentActivity.class);
        startActivity(intent);
    }

    /**
     * A new adapter is built on every call. Any search filter in effect is therefore dropped
     * whenever the class changes or new student data arrives.
     */
    private void listStudents(int classId) {
        classStudents = filterStudents(students, classId);
        chooseStudentAdapter = new ChooseStudentAdapter(this, classStudents);
        recyclerView.setAdapter(chooseStudentAdapter);
    }

}
