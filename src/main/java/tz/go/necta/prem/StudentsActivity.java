/*
 * Hosts the student list screen: a toolbar with search and refresh actions, a tab strip driven by
 * a pager of student fragments, and a button that opens registration. The pager's lists call back
 * into the activity through the delete and confirm listener interfaces. The activity forwards
 * those actions to the one StudentRepository created at the end of onCreate. Registration is gated
 * on the class stored in Session, and refresh uses the school stored there.
 */
package tz.go.necta.prem;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import tz.go.necta.prem.adapter.DisQualifiedStudentsAdapter;
import tz.go.necta.prem.customview.MaterialSearchView;
import tz.go.necta.prem.model.School;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.repository.StudentRepository;
import tz.go.necta.prem.ui.main.StudentsPagerAdapter;

public class StudentsActivity extends AppCompatActivity implements DisQualifiedStudentsAdapter.OnStudentDeletedListener, DisQualifiedStudentsAdapter.OnStudentConfirmedListener {

    public static final String STUDENT = "tz.go.necta.registration" + ".STUDENT";
    public static final String PREFS_STUDENT_CLASS = "prefs_student_class";
    CoordinatorLayout container;
    ExtendedFloatingActionButton newStudent;
    MaterialSearchView searchView;
    StudentRepository studentRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students);

        Toolbar toolbar = findViewById(R.id.toolbar);
        newStudent = findViewById(R.id.new_student);
        container = findViewById(R.id.container);
        searchView = findViewById(R.id.search_view);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        newStudent.setOnClickListener(view -> openAddStudent());
        StudentsPagerAdapter studentsPagerAdapter = new StudentsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(studentsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        studentRepository = new StudentRepository(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_students, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search overlay and stays on this screen; only a press made while
        // search is closed leaves the activity.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem option) {
        // Search and refresh are handled here, but every id, handled or not, still reaches super,
        // and super's result is what gets returned.
        switch (option.getItemId()) {
            case R.id.action_search:
                searchView.openSearch();
                break;
            case R.id.action_refresh:
                hardReloadData();
                break;
        }
        return super.onOptionsItemSelected(option);
    }

    @Override
    public void onStudentDeleted(Student student) {
        // Deletion waits for the Yes button; No has a null listener, so it only dismisses the
        // dialog and nothing is removed. The message joins first, middle and surname with single
        // spaces.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.delete_student)
                .setMessage("Una uhakika unataka kumfuta " + student.getFirstName() + " " + student.getMiddleName() + " " + student.getSurname())
                .setPositiveButton(getString(R.string.yes), (di, i) -> {
                    // The local copy is removed first, then the remote delete is issued; the toast
                    // is shown once both calls have returned.
                    studentRepository.deleteStudent(student);
                    studentRepository.deleteStudentRemote(student);
                    Toast.makeText(this, "Student deleted", Toast.LENGTH_LONG).show();
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public void onStudentConfirmed(Student student) {
        // Confirmation goes straight to the repository with no dialog, unlike deletion.
        studentRepository.confirmStudent(student);
    }

    private void openAddStudent() {
        // Registration is only open for class 1 and classes 8 to 14
        int classId = Session.getClassId(this);
        // For example, classId 1 or 12 opens the form, while 2 or 7 shows the toast and nothing
        // opens.
        if (classId == 1 || (classId >= 8 && classId <= 14)) {
            Intent intent = new Intent(this, AddStudentActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.only_first_grade_can_be_registered, Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void hardReloadData() {
        School school = Session.getSchool(this);
        // With no school in the session, the method returns before touching the repository, so
        // local data is left as it is.
        if (school == null) {
            return;
        }
        // Local students for this school's remote id are deleted before the remote list is
        // requested, so the refresh starts from an empty local set for that school.
        studentRepository.deleteAllStudents(school.getRemoteId());
        //Get all remote students
        studentRepository.getRemoteStudents(school.getRemoteId());
    }
}
