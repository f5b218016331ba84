/*
 * Shows the students that the repository returns for the session's school with the false flag,
 * narrowed to one class. A student-type spinner rebuilds the class spinner. The class spinner
 * stores the chosen class id in Session and refilters the latest list, and the same id drives the
 * filter whenever new data arrives. The list `students` is shared: the LiveData observer replaces
 * it, and the class listener and the search work from it or from its class subset `classStudents`.
 * Search text comes from a search view owned by the host activity, which is wired to this fragment
 * only while it is marked visible.
 */
package tz.go.necta.prem.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tz.go.necta.prem.R;
import tz.go.necta.prem.Session;
import tz.go.necta.prem.adapter.ClassAdapter;
import tz.go.necta.prem.adapter.DisQualifiedStudentsAdapter;
import tz.go.necta.prem.adapter.StudentTypesAdapter;
import tz.go.necta.prem.customview.MaterialSearchView;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.StudentCategory;
import tz.go.necta.prem.repository.StudentRepository;
import tz.go.necta.prem.utils.PremUtils;

public class StudentsDisqualifiedFragment extends Fragment implements MaterialSearchView.OnQueryTextListener {

    public static final String TAG = StudentsDisqualifiedFragment.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * School id taken from Session in onViewCreated; it keys the repository query.
     */
    int remoteCentreId;

    private String mParam1;
    private String mParam2;

    Context context;

    StudentRepository studentRepository;

    MaterialSearchView searchView;
    /**
     * Set only by setUserVisibleHint; the query callbacks ignore input while it is false.
     */
    boolean isFragmentVisibleToUser;

    RecyclerView recyclerView;

    Spinner spinnerStudentClassFilter;
    Spinner spinnerStudentTypeFilter;

    DisQualifiedStudentsAdapter disQualifiedStudentsAdapter;

    LinearLayout emptyState;

    /**
     * Students of the selected class; search runs over this subset, not over all students.
     */
    List<Student> classStudents = new ArrayList<>();
    List<StudentCategory> studentTypes;
    List<Student> studentList = new ArrayList<>();
    List<tz.go.necta.prem.model.Class> classes;
    /**
     * Latest list emitted by the repository; it stays empty until the first emission, so picking a
     * class before then shows nothing.
     */
    List<Student> students = new ArrayList<>();

    public StudentsDisqualifiedFragment() {
    }

    public static StudentsDisqualifiedFragment newInstance(String param1, String param2) {
        StudentsDisqualifiedFragment fragment = new StudentsDisqualifiedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept because onViewCreated casts it to Activity to reach the shared search view.
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are looked up before the spinner setup calls below, which set adapters on
        // them.
        recyclerView = view.findViewById(R.id.recycler_view_students);
        spinnerStudentTypeFilter = view.findViewById(R.id.spinner_student_type);
        spinnerStudentClassFilter = view.findViewById(R.id.spinner_student_class);

        // The search view lives in the host activity's layout, so it is found through the activity
        // rather than through this fragment's view.
        searchView = ((Activity) context).findViewById(R.id.search_view);
        emptyState = view.findViewById(R.id.empty_state);

        // Session must already hold a school; its remote id selects whose students are loaded.
        remoteCentreId = Session.getSchool(context).getRemoteId();

        studentRepository = new StudentRepository(context);

        setupStudentTypes();
        // Fills the class spinner for type id 3 before any type selection is handled, and selects
        // the class stored in Session.
        setupStudentClasses(3);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Each emission replaces the full list, refilters it by the class id in Session and
        // installs a new adapter, so any search narrowing applied to the old adapter is dropped.
        studentRepository.getAllStudents(remoteCentreId, false).observe(getViewLifecycleOwner(), students -> {
            this.students = students;
            classStudents = filterStudents(students, Session.getClassId(context));
            disQualifiedStudentsAdapter = new DisQualifiedStudentsAdapter(context, classStudents);
            recyclerView.setAdapter(disQualifiedStudentsAdapter);
            StudentsDisqualifiedFragment.this.setupEmptyState(classStudents.size());
        });

        spinnerStudentTypeFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes studentTypes directly, which works because the same list
                // backs the spinner's adapter.
                StudentCategory studentCategory = studentTypes.get(position);
                int studentType = studentCategory.getId();
                // Rebuilding the class spinner also reselects the class stored in Session.
                setupStudentClasses(studentType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerStudentClassFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                tz.go.necta.prem.model.Class aClass = classes.get(position);
                // Storing the id first keeps the observer, which reads Session, on the same class
                // at the next emission.
                Session.putClassId(context, aClass.getId());
                classStudents = filterStudents(students, aClass.getId());
                disQualifiedStudentsAdapter = new DisQualifiedStudentsAdapter(context, classStudents);
                recyclerView.setAdapter(disQualifiedStudentsAdapter);
                setupEmptyState(classStudents.size());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Attaches this fragment as the search listener when it is shown and detaches it when it is
     * hidden. searchView is assigned only in onViewCreated, so a hint delivered before then
     * changes just the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Fragment is now visible
            isFragmentVisibleToUser = true;
            if (searchView != null) {
                searchView.setOnQueryTextListener(this);
            }
        } else {
            // Fragment is no longer visible
            isFragmentVisibleToUser = false;
            if (searchView != null) {
                searchView.setOnQueryTextListener(null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_students_disqualified, container, false);
    }

    public List<Student> getStudents() {
        return studentList;
    }

    /**
     * Keeps students whose class id equals classId, in their original order. For example, class
     * ids 4, 5, 4 with classId 4 keep the first and third. An empty input gives an empty list.
     */
    public List<Student> filterStudents(List<Student> studentList, int classId) {
        List<Student> filteredStudents = new ArrayList<>();
        for (Student student : studentList) {
            int studentClassId = student.getClassId();
            if (studentClassId == classId) filteredStudents.add(student);
        }
        return filteredStudents;
    }

    /**
     * Submit and change run the same search, and only while the fragment is marked visible.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        if (isFragmentVisibleToUser) {
            searchStudents(s);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (isFragmentVisibleToUser) {
            searchStudents(s);
        }
        return false;
    }

    /**
     * Matches case-insensitively as a substring of the first name, middle name, surname and PSLE
     * number joined by spaces, or of the date of birth. For example, "ann" matches a student named
     * Anna, and an empty query matches every student in the class subset. The adapter is filtered
     * in place rather than replaced.
     */
    public void searchStudents(String searchText) {
        List<Student> filteredStudents = new ArrayList<>();
        for (Student student : classStudents) {
            String fullName = (student.getFirstName() + " " + student.getMiddleName() + " " + student.getSurname() + " " + student.getPsleNumber()).toLowerCase();
            if (fullName.contains(searchText.toLowerCase()) || student.getDateOfBirth().toLowerCase().contains(searchText.toLowerCase())) {
                filteredStudents.add(student);
            }
        }
        // No adapter exists before the first emission, so a search at that point has nothing to
        // update.
        if (disQualifiedStudentsAdapter != null) {
            disQualifiedStudentsAdapter.filter(filteredStudents);
        }
    }

    /**
     * A count of zero shows the empty layout in place of the list.
     */
    public void setupEmptyState(int studentCount) {
        if (studentCount == 0) {
            emptyState.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the classes for the given type and selects the one that matches the class id in
     * Session; indexOf yields -1 when no element equals the looked-up class.
     */
    private void setupStudentClasses(int studentType) {
        classes = PremUtils.getClasses(false, studentType);
        ClassAdapter classAdapter = new ClassAdapter(context, R.layout.dropdown_menu_popup_item, classes);
        spinnerStudentClassFilter.setAdapter(classAdapter);
        int classId = Session.getClassId(context);
        int currentClassIndex = classes.indexOf(PremUtils.getClass(classes, classId));
        spinnerStudentClassFilter.setSelection(currentClassIndex);
    }

    /**
     * Fills the type spinner and selects its third entry as the starting type.
     */
    private void setupStudentTypes() {
        studentTypes = PremUtils.getStudentTypes();
        StudentTypesAdapter studentTypesAdapter = new StudentTypesAdapter(context, R.layout.dropdown_menu_popup_item, studentTypes);
        spinnerStudentTypeFilter.setAdapter(studentTypesAdapter);
        spinnerStudentTypeFilter.setSelection(2);
    }

}
