/*
 * Shows each student as a tappable row with full name, date of birth, prem number and sex, and
 * starts NewStudentTransferActivity for the student that was tapped. The constructor and filter
 * both keep the caller's list by reference, so the rows always reflect whichever list was handed
 * in last.
 */
package tz.go.necta.prem.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tz.go.necta.prem.NewStudentTransferActivity;
import tz.go.necta.prem.R;
import tz.go.necta.prem.model.Student;

public class ChooseStudentAdapter extends RecyclerView.Adapter<ChooseStudentAdapter.StudentsViewHolder> {

    Context context;
    List<Student> studentList;

    public ChooseStudentAdapter(Context context, List<Student> studentList) {
        this.context = context;
        this.studentList = studentList;
    }

    @NonNull
    @Override
    public StudentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_choose_student, parent, false);
        return new StudentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentsViewHolder holder, int position) {
        final Student student = this.studentList.get(position);
        // The parts are joined with single spaces, so an empty middle name leaves two spaces
        // between the other names, and Java string concatenation shows a null part as the word
        // null.
        String student_full_name = student.getFirstName() + " " + student.getMiddleName() + " " + student.getSurname();
        holder.fullName.setText(student_full_name);
        // The date of birth is shown as stored, whereas the other student adapters pass it through
        // DateUtils.formatToReadable.
        holder.dateOfBirth.setText(student.getDateOfBirth());
        holder.premNumber.setText(student.getPremNumber());
        holder.sex.setText(student.getSex());
        // The listener is replaced on every bind because rows are recycled; the lambda captures
        // this bind's final student, so a reused row opens the student it now shows.
        holder.studentContainer.setOnClickListener(view -> {
            Intent intent = new Intent(context, NewStudentTransferActivity.class);
            // The whole Student travels under this key, which is the same key the other adapters
            // use when starting AddStudentActivity or NewStudentTransferActivity.
            intent.putExtra("tz.go.necta.registration.STUDENT", student);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return this.studentList.size();
    }

    /**
     * Swaps the list reference without copying it; notifyDataSetChanged rebinds every row because
     * no per-item change is reported.
     */
    public void filter(List<Student> matchedStudents) {
        this.studentList = matchedStudents;
        notifyDataSetChanged();
    }

    public class StudentsViewHolder extends RecyclerView.ViewHolder {
        public TextView fullName, sex, dateOfBirth, premNumber;
        public ConstraintLayout studentContainer;
        AppCompatImageView editStudent;

        public StudentsViewHolder(@NonNull View itemView) {
            super(itemView);
            fullName = itemView.findViewById(R.id.student_full_name);
            premNumber = itemView.findViewById(R.id.prem_number);
            sex = itemView.findViewById(R.id.student_sex);
            dateOfBirth = itemView.findViewById(R.id.date_of_birth);
            studentContainer = itemView.findViewById(R.id.student_container);
            editStudent = itemView.findViewById(R.id.action_edit_student);

        }
    }
}
