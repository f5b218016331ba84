/*
 * Lists the students that the repository returns for the session's school with the true flag,
 * narrowed to the class whose id Session holds. Choosing a student type rebuilds the class
 * choices. Choosing a class saves its id in Session and refilters the most recent list held in
 * `students`. Search input arrives from a search view in the host activity; this fragment claims
 * it as soon as its view is created, then claims or releases it as visibility hints change. The
 * search covers names and PSLE number within the current class subset and narrows the current
 * adapter.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tz.go.necta.prem.R;
import tz.go.necta.prem.Session;
import tz.go.necta.prem.adapter.ClassAdapter;
import tz.go.necta.prem.adapter.QualifiedStudentsAdapter;
import tz.go.necta.prem.adapter.StudentTypesAdapter;
import tz.go.necta.prem.customview.MaterialSearchView;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.StudentCategory;
import tz.go.necta.prem.repository.StudentRepository;
import tz.go.necta.prem.utils.PremUtils;

public class StudentsQualifiedFragment extends Fragment implements MaterialSearchView.OnQueryTextListener {

    public static final String TAG = StudentsQualifiedFragment.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    int remoteCentreId;

    public static final String STUDENT = "tz.go.necta.registration.STUDENT";

    private String mParam1;
    private String mParam2;

    Context context;

    StudentRepository studentRepository;

    MaterialSearchView searchView;
    /**
     * Gates the query callbacks; it is set true in onViewCreated and afterwards by visibility
     * hints.
     */
    boolean isFragmentVisibleToUser;

    RecyclerView recyclerView;

    Spinner spinnerStudentClassFilter;
    Spinner spinnerStudentTypeFilter;

    QualifiedStudentsAdapter qualifiedStudentsAdapter;

    LinearLayout emptyState;

    /**
     * Current class subset; search filters this list, and its size drives the empty state.
     */
    List<Student> classStudents = new ArrayList<>();
    List<StudentCategory> studentTypes;
    List<Student> studentList = new ArrayList<>();
    List<tz.go.necta.prem.model.Class> classes;
    /**
     * Most recent repository list; the class listener refilters it, so before the first emission a
     * class choice gives an empty result.
     */
    List<Student> students = new ArrayList<>();
    List<File> studentPhotos;
    AppCompatImageView studentphoto;
    String directory;

    public StudentsQualifiedFragment() {
    }

    public static StudentsQualifiedFragment newInstance(String param1, String param2) {
        StudentsQualifiedFragment fragment = new StudentsQualifiedFragment();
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the Activity cast that finds the search view, and for the Session, repository
        // and adapter calls.
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view_students);
        spinnerStudentTypeFilter = view.findViewById(R.id.spinner_student_type);
        spinnerStudentClassFilter = view.findViewById(R.id.spinner_student_class);

        // Found through the host activity because it sits outside this fragment's layout.
        searchView = ((Activity) context).findViewById(R.id.search_view);
        emptyState = view.findViewById(R.id.empty_state);

        // Registering here lets the fragment receive queries as soon as its view exists, even
        // before any visibility hint; a later hint of false removes it.
        searchView.setOnQueryTextListener(this);
        isFragmentVisibleToUser = true;

        // Needs a school already saved in Session; its remote id keys the student query.
        remoteCentreId = Session.getSchool(context).getRemoteId();

        studentRepository = new StudentRepository(context);

        // The type spinner's listener is attached inside this call, after its initial selection is
        // set.
        setupStudentTypes();
        // Populates the classes for type id 3 and selects the class saved in Session.
        setupStudentClasses(3);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // On every emission the fragment keeps the list, filters it by the class id in Session and
        // installs a fresh adapter, which discards any search narrowing done on the previous
        // adapter.
        studentRepository.getAllStudents(remoteCentreId, true).observe(getViewLifecycleOwner(), students -> {
            this.students = students;
            classStudents = filterStudents(students, Session.getClassId(context));
            qualifiedStudentsAdapter = new QualifiedStudentsAdapter(context, classStudents);
            recyclerView.setAdapter(qualifiedStudentsAdapter);
            StudentsQualifiedFragment.this.setupEmptyState(classStudents.size());
        });

        spinnerStudentClassFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                tz.go.necta.prem.model.Class aClass = classes.get(position);
                // Saving the id keeps later emissions of the observer on the same class.
                Session.putClassId(context, aClass.getId());
                classStudents = filterStudents(students, aClass.getId());
                qualifiedStudentsAdapter = new QualifiedStudentsAdapter(context, classStudents);
                recyclerView.setAdapter(qualifiedStudentsAdapter);
                setupEmptyState(classStudents.size());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Claims the shared search view while visible and releases it when hidden; it only touches the
     * view once onViewCreated has found it.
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
        return inflater.inflate(R.layout.fragment_students_qualified, container, false);
    }

    public List<Student> getStudents() {
        return studentList;
    }

    /**
     * Returns a new list of students whose class id equals classId, keeping their order. With
     * class ids 6, 6, 7 and classId 7, only the third remains. An empty input gives an empty list.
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
     * Both query callbacks apply the same search, which is skipped while the fragment is marked
     * hidden.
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
     * Lowercases the first name, middle name, surname and PSLE number joined by spaces, and keeps
     * students whose text contains the lowercased query. For example, "ann" keeps a student whose
     * first name is Anna, and an empty query keeps everyone. Only the class subset is searched.
     */
    public void searchStudents(String searchText) {
        List<Student> filteredStudents = new ArrayList<>();
        for (Student student : classStudents) {
            String fullName = (student.getFirstName() + " " + student.getMiddleName() + " " + student.getSurname() + " " + student.getPsleNumber()).toLowerCase();
            if (fullName.contains(searchText.toLowerCase())) {
                filteredStudents.add(student);
            }
        }
        // No adapter exists until the first emission, so a search before then changes nothing.
        if (qualifiedStudentsAdapter != null) {
            qualifiedStudentsAdapter.filter(filteredStudents);
        }
    }

    /**
     * A count of zero swaps the list for the empty layout; any other count shows the list.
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
     * Rebuilds the class spinner for a type and reselects the Session class; indexOf gives -1 when
     * no listed class equals the one looked up.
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
     * Sets the third type as the default, then attaches the listener that rebuilds the classes for
     * the chosen type. The listener indexes studentTypes by spinner position, since the same list
     * backs the adapter.
     */
    private void setupStudentTypes() {
        studentTypes = PremUtils.getStudentTypes();
        StudentTypesAdapter studentTypesAdapter = new StudentTypesAdapter(context, R.layout.dropdown_menu_popup_item, studentTypes);
        spinnerStudentTypeFilter.setAdapter(studentTypesAdapter);
        spinnerStudentTypeFilter.setSelection(2);
        spinnerStudentTypeFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                StudentCategory studentCategory = studentTypes.get(position);
                int studentType = studentCategory.getId();
                setupStudentClasses(studentType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

}
