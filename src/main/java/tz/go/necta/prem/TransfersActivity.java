/*
 * Shows transfer tabs in a pager, opens student selection from the floating button, and turns an
 * accepted incoming transfer into a local student. The incoming section calls onTransferAccepted,
 * which asks for confirmation and then hands off to instertSudent. That method builds a new
 * Student from the transfer, saves it through StudentRepository and marks the transfer accepted
 * through TransferIncomingRepository.
 */
package tz.go.necta.prem;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import tz.go.necta.prem.adapter.TransfersIncomingSection;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.repository.StudentRepository;
import tz.go.necta.prem.repository.TransferIncomingRepository;
import tz.go.necta.prem.ui.main.SectionsPagerAdapter;

public class TransfersActivity extends AppCompatActivity implements TransfersIncomingSection.OnTransferAcceptedListener{

    public static final String ACTIVE_TAB = "tz.go.necta.prem.ACTIVE_TAB";
    StudentRepository studentRepository;
    TransferIncomingRepository transferIncomingRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfers);

        Intent intent = getIntent();

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        ExtendedFloatingActionButton fab = findViewById(R.id.fab);

        tabs.setupWithViewPager(viewPager);
        //Default display
        int defaultTab = intent.getIntExtra(ACTIVE_TAB, 0);
        viewPager.setCurrentItem(defaultTab);
        studentRepository = new StudentRepository(this);
        // The transfer repository is given the Application, while the student repository is given
        // this activity.
        transferIncomingRepository = new TransferIncomingRepository(this.getApplication());

        fab.setOnClickListener(view -> startActivity(new Intent(this, ChooseStudentActivity.class)));
    }

    @Override
    public void onTransferAccepted(Transfer transfer) {
        acceptTransfer(transfer);
    }

    private void acceptTransfer(Transfer tranfer) {
        // The title is the confirm text followed by first name, surname and a question mark.
        // Cancel only dismisses the dialog; nothing is saved until Accept.
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.confirm_accept) + " " + tranfer.getFirstName() + " " + tranfer.getSurname() + "?")
                .setPositiveButton(R.string.accept, (di, i) -> {
                    instertSudent(tranfer);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Copies name, sex, both exam numbers, birth date, class and school from the transfer, and the
     * transfer's other name becomes the student's middle name. The student is added before the
     * transfer is marked accepted, and the toast shows once both calls return.
     */
    public void instertSudent(Transfer transfer) {
        Student student = new Student();
        student.setFirstName(transfer.getFirstName());
        student.setMiddleName(transfer.getOtherName());
        student.setSurname(transfer.getSurname());
        student.setSex(transfer.getSex());
        student.setPsleNumber(transfer.getPsleNumber());
        student.setPremNumber(transfer.getPremNumber());
        student.setDateOfBirth(transfer.getDateOfBirth());
        student.setClassId(transfer.getClassId());
        student.setSchoolId(transfer.getSchoolId());
        studentRepository.addStudent(student);
        transferIncomingRepository.acceptStudentTransfer(transfer);
        Toast.makeText(this, student.getFirstName() + " " + student.getSurname() + " " + getString(R.string.accepted), Toast.LENGTH_SHORT)
                .show();
    }

    private void validateAdmissionNumber() {
    }
}
