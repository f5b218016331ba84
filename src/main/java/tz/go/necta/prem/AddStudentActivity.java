/*
 * Shows a form for adding a pupil, or for editing one passed in through the launching intent,
 * together with a parent or guardian's details, and saves it through StudentRepository. onCreate
 * binds the views, fills the dropdown lists and, in edit mode, pre-fills the form from the student
 * field. The save menu action validates the required fields and copies the form into that same
 * student field via setStudentDetails. A new pupil is then stored locally and pushed remotely; an
 * edit is sent remotely with a photo part. The photo comes from TakePhotoActivity through
 * onActivityResult or from a file already stored, and is held in photoPart, which an edit requires
 * before anything is sent.
 */
package tz.go.necta.prem;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.repository.StudentRepository;
import tz.go.necta.prem.utils.DateUtils;
import tz.go.necta.prem.utils.PhotoTransform;
import tz.go.necta.prem.utils.URLs;

public class AddStudentActivity extends AppCompatActivity {
    private static final String TAG = "AddStudentActivity";

    /**
     * Intent extra key under which openCameraPreview passes the pupil's remote id to
     * TakePhotoActivity.
     */
    public static final String MWANAFUNZI = "student";

    TextInputEditText inputFirstName;
    TextInputEditText inputOtherNames;
    TextInputEditText inputLastName;
    TextInputEditText inputDob;
    TextInputEditText inputBirthCertNo;
    TextInputEditText inputStreet;
    TextInputEditText inputDistance;

    TextInputEditText inputParentFirstName;
    TextInputEditText inputParentOtherNames;
    TextInputEditText inputParentLastName;
    TextInputEditText inputParentRelation;
    TextInputEditText inputParentPhoneNo;
    TextInputEditText inputParentJob;
    TextInputEditText inputParentStreet;
    TextInputEditText inputParentCo;
    TextInputEditText inputParentBox;
    TextInputEditText inputParentNationalId;
    TextInputEditText inputParentPostName;

    MaterialAutoCompleteTextView inputRelationType;

    MaterialAutoCompleteTextView inputSex;

    MaterialAutoCompleteTextView inputVisibility;

    MaterialAutoCompleteTextView inputStatus;

    ChipGroup inputDisabilities;

    MaterialAutoCompleteTextView inputAttededPrePrimary;

    private Toolbar toolbar;
    private String photo;
    MaterialAutoCompleteTextView inputStudentType;
    /**
     * Request code that onActivityResult matches to recognise the camera screen's result.
     */
    public static final int STUDENT_PHOTO_CODE = 1;

    FloatingActionButton fabAddStudentPhoto;
    AppCompatImageView imgStudentPhoto;
    MaterialAutoCompleteTextView inputNationality;

    String mDob;
    String mSex;
    /**
     * Null while adding a pupil; set from the intent when editing, and replaced with a fresh
     * Student by saveNewStudent. setStudentDetails writes into whatever this holds.
     */
    Student student;

    private StudentRepository studentRepository;
    /**
     * Set when a stored or newly taken photo exists; setStudentDetails then writes the remote
     * photo URL.
     */
    Boolean isPictureAvailable = false;
    /**
     * Multipart part named pupil_photo; getImagePart assigns it as a side effect, and editStudent
     * refuses to send while it is null.
     */
    MultipartBody.Part photoPart;
    File photoFile;
    /**
     * Base URL that setStudentDetails prefixes to the remote id and ".jpg".
     */
    public String remotePictureURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        remotePictureURL = new URLs(true).getPictureUrl();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //initialize views
        inputFirstName = findViewById(R.id.input_first_name);
        inputOtherNames = findViewById(R.id.input_other_names);
        inputLastName = findViewById(R.id.input_last_name);
        inputSex = findViewById(R.id.input_sex);
        inputDob = findViewById(R.id.input_dob);
        inputVisibility = findViewById(R.id.input_visibility);
        inputStatus = findViewById(R.id.input_status);
        inputDisabilities = findViewById(R.id.input_disability);
        fabAddStudentPhoto = findViewById(R.id.fab_add_photo);
        imgStudentPhoto = findViewById(R.id.student_photo);
        inputStudentType = findViewById(R.id.input_student_type);
        inputNationality = findViewById(R.id.input_nationality);

        inputDistance = findViewById(R.id.input_distance);
        inputStreet = findViewById(R.id.input_street);
        inputBirthCertNo = findViewById(R.id.input_birth_cert_no);
        inputAttededPrePrimary = findViewById(R.id.input_attended_pre_primary);

        inputParentFirstName = findViewById(R.id.input_parent_first_name);
        inputParentOtherNames = findViewById(R.id.input_parent_other_names);
        inputParentLastName = findViewById(R.id.input_parent_last_name);
        inputRelationType = findViewById(R.id.input_parent_relation_type);

        inputParentRelation = findViewById(R.id.input_parent_relation);
        inputParentNationalId = findViewById(R.id.input_parent_national_id);
        inputParentPhoneNo = findViewById(R.id.input_parent_phone_no);
        inputParentJob = findViewById(R.id.input_parent_job);
        inputParentStreet = findViewById(R.id.input_parent_street);
        inputParentCo = findViewById(R.id.input_parent_co);
        inputParentBox = findViewById(R.id.input_parent_post_box);
        inputParentPostName = findViewById(R.id.input_parent_post_name);

        // Null when the screen is opened to add a pupil, which every later branch treats as add
        // mode.
        student = (Student) getIntent().getSerializableExtra("tz.go.necta.registration.STUDENT");

        // The adapters must be set before populateEditDetails, which looks up the student type and
        // nationality labels through getAdapter().getItem; without them that lookup has no adapter
        // to read.
        setupLayoutSex();
        setupInputDisability();
        setupInputStatus();
        setupInputAttendedPrePrimary();
        setupInputStudentType();
        setupInputNationality();
        setupInputRelationType();

        if (student != null) {
            toolbar.setTitle(R.string.edit_student);
            populateEditDetails();
        }

        // The picker opens on a click and also on gaining focus, so moving to this field from the
        // keyboard shows it too.
        inputDob.setOnClickListener(view -> showDatePickerDialog());
        inputDob.setOnFocusChangeListener((view, b) -> {
            if (b) {
                showDatePickerDialog();
            }
        });
        // A CameraAccessException raised while reading the camera's characteristics is only
        // printed, and no camera screen opens.
        fabAddStudentPhoto.setOnClickListener(view -> {
            try {
                openCameraPreview();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        });

        // Only the save paths use the repository, and they run after onCreate has finished.
        studentRepository = new StudentRepository(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_new_student, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Validation runs before the item id is checked, so it runs, and marks empty required
        // fields, for every menu item.
        if (validateInputFields()) {
            if (item.getItemId() == R.id.action_save) {
                if (student != null) {
                    editStudent(student);
                    // An edit refused for want of a photo keeps the form open with the user's
                    // changes.
                    if (photoPart == null) {
                        return true;
                    }
                } else {
                    // The toast is shown as soon as saveNewStudent returns.
                    saveNewStudent();
                    Toast.makeText(this, R.string.student_details_saved, Toast.LENGTH_LONG)
                            .show();
                }
                // After either save the list screen is opened and this screen is finished, so Back
                // does not return to the form.
                Intent intent = new Intent(AddStudentActivity.this, StudentsActivity.class);
                startActivity(intent);
                finish();
            }
        }
        // Items other than save, such as the Up arrow, are passed on to the superclass.
        return super .onOptionsItemSelected(item);
    }

    /**
     * The displayed label itself is what setStudentDetails stores as sex, and populateEditDetails
     * puts it back unchanged.
     */
    public void setupLayoutSex() {
        String[] sex = new String[] {getString(R.string.male), getString(R.string.female)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                                                android.R.layout.simple_spinner_dropdown_item,
                                                                sex);
        inputSex.setAdapter(adapter);
    }

    /**
     * Fills inputVisibility, not the inputDisabilities chip group; the chosen label is stored as
     * the disability text.
     */
    public void setupInputDisability() {
        String[] disability = new String[] {getString(R.string.normal), getString(R.string.blind),
                getString(R.string.low_vision)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                                                android.R.layout.simple_spinner_dropdown_item,
                                                                disability);
        inputVisibility.setAdapter(adapter);
    }

    public void setupInputStatus() {
        String[] status = new String[] {getString(R.string.present), getString(R.string.death),
                getString(R.string.pregnant), getString(R.string.truant),
                getString(R.string.transfered_to_zanzibar),
                getString(R.string.transfered_to_outside)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                                                android.R.layout.simple_spinner_dropdown_item,
                                                                status);
        inputStatus.setAdapter(adapter);
    }

    public void setupInputAttendedPrePrimary() {
        String[] yesNo = new String[] {getString(R.string.yes), getString(R.string.no)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                                                android.R.layout.simple_spinner_dropdown_item,
                                                                yesNo);
        inputAttededPrePrimary.setAdapter(adapter);
    }

    /**
     * The order matters: setStudentDetails stores the chosen entry's position as registrationType
     * and populateEditDetails reads it back by position, so 1 is the second entry. The first entry
     * is preset so the required-field check passes without a choice.
     */
    public void setupInputStudentType() {
        String[] type = new String[] {getString(R.string.normal), getString(R.string.memkwa),
                getString(R.string.outside_tz_mainland)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                                                android.R.layout.simple_spinner_dropdown_item,
                                                                type);
        inputStudentType.setText(type[ 0]);
        inputStudentType.setAdapter(adapter);
    }

    /**
     * The first entry is preset. populateEditDetails maps isTanzanian 1 to position 0, and
     * setStudentDetails sets 1 only when the text equals this first label.
     */
    public void setupInputNationality() {
        String[] type = new String[] {getString(R.string.tanzanian), getString(R.string.non_tanzanian)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                                                android.R.layout.simple_spinner_dropdown_item,
                                                                type);
        inputNationality.setText(type[ 0]);
        inputNationality.setAdapter(adapter);
    }

    public void setupInputRelationType() {
        String[] strings = new String[] {getString(R.string.parent), getString(R.string.guardian)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                                                android.R.layout.simple_spinner_dropdown_item,
                                                                strings);
        inputRelationType.setAdapter(adapter);
    }

    /**
     * An empty field preselects the current time; otherwise the field's text is parsed with
     * DateUtils.getTimeInMills. The chosen date is written back with DateUtils.formatDate, so both
     * helpers must agree on one text format or a reopened picker starts from the wrong day.
     */
    public void showDatePickerDialog() {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();

        builder.setTitleText(R.string.date_of_birth);
        Calendar calendar = Calendar.getInstance();
        calendar.getTimeInMillis();
        builder.setSelection(TextUtils.isEmpty(inputDob.getText().toString()) ? calendar.getTimeInMillis() : DateUtils
                .getTimeInMills(inputDob.getText().toString()));

        MaterialDatePicker picker = builder.build();
        picker.show(getSupportFragmentManager(), picker.toString());
        picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
            Date date = new Date(selection);
            inputDob.setText(DateUtils.formatDate(date));
        });
    }

    /**
     * Reads the sensor pixel array size of the first camera in the system list, whichever one that
     * is.
     */
    public float getCamerasMegaPixel() throws CameraAccessException {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        String cameraId;
        cameraId = cameraManager.getCameraIdList()[ 0];
        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);

        return calculateMegaPixel(characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE).getWidth(),
                                  characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE).getHeight());
    }

    /**
     * The product is formed in int arithmetic and then divided as a double; for a 4032 x 3024
     * sensor it gives 12192768 / 1E06 = 12.192768.
     */
    public float calculateMegaPixel(int width, int height) {
        double value = width * height / 1E06;
        return (float) value;
    }

    public void openCameraPreview() throws CameraAccessException {
        // Rounds up, so 12.19 becomes 13.0.
        double mpValue = Math.ceil(getCamerasMegaPixel());
        Intent intent = new Intent(this, TakePhotoActivity.class);

        // Photos may only be taken for a stored student of classes 1, 4 and 7. A new student, or
        // any other class, gets a refusal toast and the camera screen is not opened.
        if (student != null && (student.getClassId() == 1 || student.getClassId() == 4 || student.getClassId() == 7)) {
            // The camera screen receives the pupil's remote id, and its result comes back to
            // onActivityResult under STUDENT_PHOTO_CODE.
            intent.putExtra(MWANAFUNZI, student.getRemoteId());
            startActivityForResult(intent, STUDENT_PHOTO_CODE);
        } else {
            Toast.makeText(this, "Huruhusiwi kupiga picha wanafunzi wa darasa hili", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super .onActivityResult(requestCode, resultCode, data);
        if (requestCode == STUDENT_PHOTO_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                String path = data.getStringExtra("photoPath");
                // This returned path is used only to show the preview below.
                photoFile = new File(path);
                // The part sent on save is the pupil's stored photo, which TakePhotoActivity wrote.
                getImagePart(getFilesDir().getPath() + "/students/" + student.getRemoteId() + ".JPG");
                // Makes setStudentDetails write the photo URL on the next save.
                isPictureAvailable = true;
                // Both caches are bypassed so that a photo retaken at the same path is reloaded
                // instead of served from memory.
                Picasso.get().load(photoFile).networkPolicy(NetworkPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .fit()
                        .centerCrop()
                        .into(imgStudentPhoto);
            }
        }
    }

    //populate student details
    private void populateEditDetails() {
        String dateOfBirth = student.getDateOfBirth();

        inputFirstName.setText(student.getFirstName());
        inputOtherNames.setText(student.getMiddleName());
        inputLastName.setText(student.getSurname());
        inputDob.setText(dateOfBirth);
        // Passing false sets the text without filtering, so the dropdown list does not pop open
        // while the form is filled.
        inputSex.setText(student.getSex(), false);
        // The stored registrationType is used as a position; for example 2 shows the third entry
        // of setupInputStudentType's list.
        inputStudentType.setText((String) inputStudentType.getAdapter().getItem(student.getRegistrationType()), false);
        // isTanzanian 1 selects the first entry; any other value selects the second.
        inputNationality.setText((String) inputNationality.getAdapter().getItem(student.getIsTanzanian() == 1 ? 0 : 1), false);
        inputVisibility.setText(student.getDisability(), false);
        inputBirthCertNo.setText(student.getBirthCertificateNumber());
        inputStreet.setText(student.getStreet());
        // A float such as 2.5 shows as "2.5"; a pupil with no distance shows "0.0".
        inputDistance.setText(String.valueOf(student.getDistanceFromHome()));

        inputParentFirstName.setText(student.getGuardianFirstName());
        inputParentOtherNames.setText(student.getGuardianMiddleName());
        inputParentLastName.setText(student.getGuardianSurname());
        inputParentRelation.setText(student.getGuardianRelation());
        inputParentPhoneNo.setText(student.getGuardianPhoneNumber());
        inputParentJob.setText(student.getGuardianOcupation());
        inputParentBox.setText(student.getGuardianAddress());
        inputParentCo.setText(student.getGuardianCo());
        inputParentStreet.setText(student.getGuardianStreet());
        inputParentPostName.setText(student.getGuardianPostName());

        // For a confirmed pupil the identity fields are locked. setStudentDetails still copies
        // their unchanged text back on save.
        if (student.getIsConfirmed() == 1) {
            inputFirstName.setEnabled(false);
            inputOtherNames.setEnabled(false);
            inputLastName.setEnabled(false);
            inputDob.setEnabled(false);
            inputSex.setEnabled(false);
            inputSex.setClickable(false);
        }

        // The same path onActivityResult uses. When the file exists its part is prepared now, so
        // an edit can be saved without taking a new photo.
        String filePath = getFilesDir().getPath() + "/students/" + student.getRemoteId() + ".JPG";
        File file = new File(filePath);
        if (file.exists()) {
            photoPart = getImagePart(filePath);
            isPictureAvailable = true;
        }

        // When the file is missing Picasso shows the default profile drawable as the error image.
        Picasso.get().load(file)
                .transform(new PhotoTransform())
                .networkPolicy(NetworkPolicy.NO_STORE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.ic_default_profile)
                .error(R.drawable.ic_default_profile)
                .into(imgStudentPhoto);
    }

    /**
     * Needs a non-null student: saveNewStudent creates one first, and an edit already holds one.
     * Names are upper-cased and trimmed, while guardian fields are stored as typed.
     */
    private void setStudentDetails() {
        if (isPictureAvailable) {
            if (student != null) {
                // For remote id 123 this gives the base URL followed by "123.jpg".
                student.setPhoto(remotePictureURL + student.getRemoteId() + ".jpg");
            }
        }

        if (inputFirstName.getText() != null) {
            student.setFirstName(inputFirstName.getText().toString().toUpperCase().trim());
        }
        if (inputOtherNames.getText() != null) {
            student.setMiddleName(inputOtherNames.getText().toString().toUpperCase().trim());
        }
        if (inputLastName.getText() != null) {
            student.setSurname(inputLastName.getText().toString().toUpperCase().trim());
        }
        student.setSex(inputSex.getText().toString().trim());
        // The type is stored as its position in setupInputStudentType's list, as populateEditDetails
        // reads it back.
        student.setRegistrationType(((ArrayAdapter<String>) inputStudentType.getAdapter())
                .getPosition(inputStudentType.getText().toString()));
        // TextUtils.equals compares the field's characters with the label, so any other selection
        // gives 0.
        student.setIsTanzanian(TextUtils.equals(inputNationality.getText(), getString(R.string.tanzanian)) ? 1 : 0);
        student.setDisability(inputVisibility.getText().toString());
        if (inputDob.getText() != null) {
            student.setDateOfBirth(inputDob.getText().toString().trim());
        }
        if (inputBirthCertNo.getText() != null) {
            student.setBirthCertificateNumber(inputBirthCertNo.getText().toString().trim());
        }
        if (inputStreet.getText() != null) {
            student.setStreet(inputStreet.getText().toString().trim());
        }

        // Class and school come from Session rather than from the form, so an edited pupil takes
        // the current session's class.
        student.setClassId(Session.getClassId(this));
        student.setSchoolId(Session.getSchool(this).getRemoteId());
        // An empty distance field leaves the previous value unchanged; text such as "2.5" is
        // parsed with Float.parseFloat.
        if (inputDistance.getText() != null && !TextUtils.isEmpty(inputDistance.getText().toString())) {
            student.setDistanceFromHome(Float.parseFloat(inputDistance.getText().toString().trim()));
        }

        if (inputParentFirstName.getText() != null) {
            student.setGuardianFirstName(inputParentFirstName.getText().toString());
        }
        if (inputParentOtherNames.getText() != null) {
            student.setGuardianMiddleName(inputParentOtherNames.getText().toString());
        }
        if (inputParentLastName.getText() != null) {
            student.setGuardianSurname(inputParentLastName.getText().toString());
        }
        if (inputParentRelation.getText() != null) {
            student.setGuardianRelation(inputParentRelation.getText().toString());
        }
        if (inputParentPhoneNo.getText() != null) {
            student.setGuardianPhoneNumber(inputParentPhoneNo.getText().toString());
        }

        if (inputParentBox.getText() != null) {
            student.setGuardianAddress(inputParentBox.getText().toString());
        }
        if (inputParentPostName.getText() != null) {
            student.setGuardianPostName(inputParentPostName.getText().toString());
        }
        if (inputParentCo.getText() != null) {
            student.setGuardianCo(inputParentCo.getText().toString());
        }
        if (inputParentStreet.getText() != null) {
            student.setGuardianStreet(inputParentStreet.getText().toString());
        }
        if (inputParentPostName.getText() != null) {
            student.setGuardianPostName(inputParentPostName.getText().toString());
        }
        if (inputParentJob.getText() != null) {
            student.setGuardianOcupation(inputParentJob.getText().toString());
        }

    }

    /**
     * The caller passes the student field itself, so the changes setStudentDetails makes reach
     * this update. Without a photo part nothing is copied or sent, and the caller keeps the form
     * open.
     */
    public void editStudent(Student pupil) {
        if (photoPart != null) {
            setStudentDetails();
            Log.d(TAG, "update remote: " + photoPart);
            studentRepository.updateStudentRemote(pupil, photoPart);
        } else {
            Toast toast = Toast.makeText(this, "No picture attached", Toast.LENGTH_LONG);
            toast.show();

        }
    }

    /**
     * A new pupil cannot have a photo, because openCameraPreview refuses when student is null, so
     * no photo URL is set here.
     */
    private void saveNewStudent() {
        student = new Student();
        setStudentDetails();

        // The registration date is today's date in DateUtils' text format.
        student.setRegistrationDate(DateUtils.formatDate(new Date()));
        student.setSchoolId(Session.getSchool(this).getRemoteId());

        // The remote upload runs in the callback and receives the object passed back from the
        // local add.
        studentRepository.addStudent(student, pojo -> studentRepository.addStudentRemote(pojo));
    }

    /**
     * The five required fields are checked in order: first name, last name, date of birth, sex and
     * student type.
     */
    private boolean validateInputFields() {
        // stops at the first invalid field
        boolean isValid = validateEditTextInput(inputFirstName) && validateEditTextInput(inputLastName)
                && validateEditTextInput(inputDob) && validateEditTextInput(inputSex)
                && validateEditTextInput(inputStudentType);

        return isValid;
    }

    /**
     * Marks the enclosing TextInputLayout with a required-field error when the text is null or
     * empty, and clears any earlier error otherwise.
     */
    private boolean validateEditTextInput(TextInputEditText textInput) {
        if (textInput.getText() != null) {
            if (TextUtils.isEmpty(textInput.getText().toString())) {
                ((TextInputLayout) textInput.getParent().getParent()).setError(getString(R.string.required_field));
                return false;
            }
        } else {
            ((TextInputLayout) textInput.getParent().getParent()).setError(getString(R.string.required_field));
            return false;
        }
        ((TextInputLayout) textInput.getParent().getParent()).setErrorEnabled(false);
        return true;
    }

    /**
     * Overload for the dropdown fields; the declared type picks it for inputSex and
     * inputStudentType.
     */
    private boolean validateEditTextInput(MaterialAutoCompleteTextView textInput) {
        if (textInput.getText() != null) {
            if (TextUtils.isEmpty(textInput.getText().toString())) {
                ((TextInputLayout) textInput.getParent().getParent()).setError(getString(R.string.required_field));
                return false;
            }
        } else {
            ((TextInputLayout) textInput.getParent().getParent()).setError(getString(R.string.required_field));
            return false;
        }
        ((TextInputLayout) textInput.getParent().getParent()).setErrorEnabled(false);
        return true;
    }

    /**
     * For a file "123.JPG" this builds form field pupil_photo with that file name and type
     * image/jpg. The file is read when the request body is written, not here.
     */
    private MultipartBody.Part getImagePart(String filePath) {
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // Assigning the field here is why onActivityResult can ignore the return value.
        photoPart = MultipartBody.Part.createFormData("pupil_photo", file.getName(), requestBody);
        return photoPart;
    }

}
