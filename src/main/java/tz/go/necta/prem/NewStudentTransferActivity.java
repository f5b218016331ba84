/*
 * Records an outgoing transfer of one student to another school. The student arrives as a
 * serializable intent extra and is shown at the top. Three linked drop-downs let the user pick a
 * region, then a district in it, then a school in it, and each choice clears and reloads the lists
 * beneath it. The menu's transfer action validates the choices, saves a TransferOutgoing with
 * today's date, opens the transfers screen with ACTIVE_TAB 1 and closes this one. Regions come
 * from an observed view model; districts and schools come from direct repository queries.
 */
package tz.go.necta.prem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import tz.go.necta.prem.adapter.DistrictsAdapter;
import tz.go.necta.prem.adapter.RegionsAdapter;
import tz.go.necta.prem.adapter.SchoolsAdapter;
import tz.go.necta.prem.model.District;
import tz.go.necta.prem.model.Region;
import tz.go.necta.prem.model.School;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.TransferOutgoing;
import tz.go.necta.prem.repository.DistrictRepository;
import tz.go.necta.prem.repository.SchoolRepository;
import tz.go.necta.prem.repository.TransferOutgoingRepository;
import tz.go.necta.prem.utils.DateUtils;
import tz.go.necta.prem.viewmodel.RegionViewModel;

public class NewStudentTransferActivity extends AppCompatActivity {

    MaterialAutoCompleteTextView textViewDistrict, textViewRegion, textViewSchool;
    /**
     * Current choices. Each one is reset to null whenever a level above changes, so a non-null
     * selectedSchool means a district and a region were chosen for it.
     */
    Region selectedRegion;
    District selectedDistrict;
    School selectedSchool;
    RegionViewModel regionViewModel;
    /**
     * Null when the intent carries no student extra; transferStudent reads its id.
     */
    Student student;
    TextInputEditText txtReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_student_transfer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        textViewRegion = findViewById(R.id.input_region);
        textViewDistrict = findViewById(R.id.input_district);
        textViewRegion = findViewById(R.id.input_region);
        textViewSchool = findViewById(R.id.input_school);
        txtReason = findViewById(R.id.input_reason);
        setSupportActionBar(toolbar);

        // Get students details
        student = (Student) getIntent().getSerializableExtra("tz.go.necta.registration.STUDENT");
        if (student != null) {
            setupStudentDetails(student);
        }

        setupTextViewRegion(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_transfer_student, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_transfer) {
            transferStudent();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Show student details on the screen
     * @param student
     */
    public void setupStudentDetails(Student student) {
        AppCompatImageView studentProfile = findViewById(R.id.student_profile);
        TextView studentNames = findViewById(R.id.student_full_name);
        TextView premNumber = findViewById(R.id.prem_number);
        TextView studentSex = findViewById(R.id.student_sex);
        TextView studentDob = findViewById(R.id.date_of_birth);

        // Name parts are joined with single spaces in first, middle, surname order.
        String fullName = student.getFirstName() + " " + student.getMiddleName() + " " + student.getSurname();
        studentNames.setText(fullName);
        premNumber.setText(student.getPremNumber());
        studentSex.setText(student.getSex());
        studentDob.setText(student.getDateOfBirth());
    }

    /**
     * Load Regions from DB
     * @param context
     */
    public void setupTextViewRegion(final Context context) {

        // The observer runs on every change of the region list, and each time it also empties the
        // district and school lists so they cannot keep entries from an earlier region.
        regionViewModel = ViewModelProviders.of(this).get(RegionViewModel.class);
        regionViewModel.getRegions().observe(this, regionList -> {
            RegionsAdapter regionsAdapter = new RegionsAdapter(context, R.layout.activity_new_student_transfer, R.id.list_item, regionList);
            textViewRegion.setAdapter(regionsAdapter);
            clearDistrictDropMenu();
            clearSchoolDropMenu();
        });

        // Picking a region drops the old district before loading districts for the region's remote
        // id; setupTextViewDistrict then clears the schools.
        textViewRegion.setOnItemClickListener((adapterView, view1, i, l) -> {
            clearDistrictDropMenu();
            selectedRegion = (Region) adapterView.getItemAtPosition(i);
            setupTextViewDistrict(context, selectedRegion.getRemoteId());
        });
    }
    
/**
    * Load districts from DB
     * @param context
     * @param regionId
     */
    public void setupTextViewDistrict(final Context context, int regionId) {
        // Queries by the region's remote id. setOnItemClickListener below replaces any earlier
        // listener, so repeated calls do not stack handlers.
        DistrictRepository districtRepository = new DistrictRepository(getApplication());
        List<District> districtsList = districtRepository.getDistrictsByRegion(regionId);
        DistrictsAdapter districtsAdapter = new DistrictsAdapter(context, R.layout.activity_new_student_transfer, R.id.list_item, districtsList);
        textViewDistrict.setAdapter(districtsAdapter);
        clearSchoolDropMenu();

        textViewDistrict.setOnItemClickListener((adapterView, view1, i, l) -> {
            clearSchoolDropMenu();
            selectedDistrict = (District) adapterView.getItemAtPosition(i);
            setupTextViewSchool(context, selectedDistrict.getRemoteId());
        });
    }

    /**
     * Load schools from DB
     * @param context
     * @param id
     */
    public void setupTextViewSchool(final Context context, int id) {
        // Schools are also looked up by the district's remote id. A school pick is the last step:
        // it only stores the choice and hides the keyboard.
        SchoolRepository schoolRepository = new SchoolRepository(getApplication());
        List<School> schoolList = schoolRepository.getSchoolsByDistrict(id);
        SchoolsAdapter schoolsAdapter = new SchoolsAdapter(context, R.layout.activity_new_student_transfer, R.id.list_item, schoolList);
        textViewSchool.setAdapter(schoolsAdapter);

        textViewSchool.setOnItemClickListener((adapterView, view1, i, l) -> {
            selectedSchool = (School) adapterView.getItemAtPosition(i);
            closeKeyboard(textViewSchool);

        });
    }

    /**
     * This function will be called when the region drop down will be changed to any other item
     */
    public void clearDistrictDropMenu() {
        // An adapter over an empty list removes the old districts from the drop-down. The text and
        // selection are cleared too, so validation sees no district.
        DistrictsAdapter districtsAdapter = new DistrictsAdapter(this, R.layout.activity_new_student_transfer, R.id.list_item, new ArrayList<>());
        textViewDistrict.setText("");
        selectedDistrict = null;
        textViewDistrict.setAdapter(districtsAdapter);
    }

    /**
     * This function will be called when the district drop down will be changed to any other item
     */
    public void clearSchoolDropMenu() {
        SchoolsAdapter schoolsAdapter = new SchoolsAdapter(this, R.layout.activity_new_student_transfer, R.id.list_item, new ArrayList<>());
        textViewSchool.setText("");
        selectedSchool = null;
        textViewSchool.setAdapter(schoolsAdapter);
    }

    /**
     * Marks each missing choice on its TextInputLayout, found two parents up because the material
     * text field nests its input inside an inner frame. Returns false only when a school is
     * chosen; a school can be picked only after a district and a region, so that one check covers
     * all three.
     */
    public boolean hasInputErrors() {
        boolean hasError = true;

        TextInputLayout regionLayout =  (TextInputLayout)textViewRegion.getParent().getParent();
        TextInputLayout distLayout =  (TextInputLayout)textViewDistrict.getParent().getParent();
        TextInputLayout schoolLayout =  (TextInputLayout)textViewSchool.getParent().getParent();

        if (selectedRegion == null) {
            regionLayout.setErrorEnabled(true);
            regionLayout.setError(getString(R.string.please_select_region));
        } else {
            regionLayout.setErrorEnabled(false);
            regionLayout.setError(null);
        }

        if (selectedDistrict == null) {
            distLayout.setError(getString(R.string.please_select_district));
        } else {
            distLayout.setErrorEnabled(false);
            distLayout.setError(null);
        }

        if (selectedSchool == null) {
            schoolLayout.setError(getString(R.string.please_select_school));
        } else {
            schoolLayout.setErrorEnabled(false);
            schoolLayout.setError(null);
            hasError = false;
        }
        return hasError;
    }

    /**
     * This method will be called to check if the keyboard is open and after the selection of item, it hides itself
     * @param view
     */
    public void closeKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);
            // requireNonNull turns a missing focus into an exception that the catch only logs, and
            // the keyboard then stays open.
            inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(this.getCurrentFocus()).getWindowToken(), 0);
        } catch (Exception ex) {
            Log.e("AndroidView", "closeKeyboard: " + ex);
        }
    }

    /**
     * Perform transfer
     */
    public void transferStudent() {
        if (hasInputErrors()) {
            return;
        }
        // The transfer date is today in the default locale, formatted by DateUtils.formatDate.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        TransferOutgoing transferOutgoing = new TransferOutgoing();
        // Uses local ids (getId) for both the student and the school, while the drop-downs were
        // filled using remote ids.
        transferOutgoing.setStudentId(student.getId());
        transferOutgoing.setToSchoolId(selectedSchool.getId());
        transferOutgoing.setTransferDate(DateUtils.formatDate(calendar.getTime()));

        TransferOutgoingRepository transferOutgoingRepository = new TransferOutgoingRepository(getApplication());
        // The transfer is only written to the local repository here; this screen sends nothing to
        // a server.
        transferOutgoingRepository.inserTransfer(transferOutgoing);

        // Opens the transfers list with ACTIVE_TAB set to 1 and then finishes, so Back from there
        // does not return to this form.
        Intent intent = new Intent(this, TransfersActivity.class);
        intent.putExtra("tz.go.necta.prem.ACTIVE_TAB", 1);
        startActivity(intent);

        Toast.makeText(this, R.string.transfer_saved, Toast.LENGTH_LONG).show();
        finish();
    }
}
