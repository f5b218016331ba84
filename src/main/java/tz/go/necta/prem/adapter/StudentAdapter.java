/*
 * Shows students in a RecyclerView, one row per entry in studentList, with full name, date of
 * birth, number and sex. Tapping a row shows the first name in a toast. The edit control opens
 * AddStudentActivity with that student attached as an extra. Searching happens in the caller,
 * which passes its matches to filter to swap the shown list.
 */
package tz.go.necta.prem.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tz.go.necta.prem.AddStudentActivity;
import tz.go.necta.prem.R;
import tz.go.necta.prem.model.Student;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.StudentsViewHolder> {
  Context context;
  List<Student> studentList;

  public StudentAdapter(Context context, List<Student> studentList) {
    this.context = context;
    this.studentList = studentList;
  }

  @Override
  public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_student, parent, false);
    return new StudentsViewHolder(v);
  }

  public class StudentsViewHolder extends RecyclerView.ViewHolder {
    public TextView fullName, dateOfBirth, premNumber, sex;
    public ConstraintLayout studentContainer;
    LinearLayout editStudent;

    public StudentsViewHolder(View itemView) {
      super(itemView);
      fullName = itemView.findViewById(R.id.student_full_name);
      premNumber = itemView.findViewById(R.id.prem_number);
      sex = itemView.findViewById(R.id.student_sex);
      dateOfBirth = itemView.findViewById(R.id.date_of_birth);
      studentContainer = itemView.findViewById(R.id.student_container);
      editStudent = itemView.findViewById(R.id.action_edit_student);
    }
  }

  @Override
  public void onBindViewHolder(StudentsViewHolder holder, int position) {
    Student student = studentList.get(position);
    // The parts are joined with single spaces, so a null middle name shows as the word "null".
    String fullName = student.getFirstName() + " " + student.getMiddleName() + " " + student.getSurname();

    holder.fullName.setText(fullName);
    holder.dateOfBirth.setText(student.getDateOfBirth());
    holder.premNumber.setText(student.getPsleNumber());
    holder.sex.setText(student.getSex());

    // Listeners are set again on every bind because holders are reused, and each lambda captures
    // the student for this position.
    holder.studentContainer.setOnClickListener(view -> Toast.makeText(context, student.getFirstName(), Toast.LENGTH_SHORT).show());

    holder.editStudent.setOnClickListener(view -> {
      Intent intent = new Intent(context, AddStudentActivity.class);
      // This putExtra overload needs Student to be Serializable or Parcelable, and the receiving
      // activity must read it back under this same key.
      intent.putExtra("tz.go.necta.registration.STUDENT", student);
      context.startActivity(intent);
    });
  }

  @Override
  public int getItemCount() {
    return studentList.size();
  }

  public void filter(List<Student> matchedStudents) {
    // The given list is kept by reference, not copied, and every row is redrawn, so an empty list
    // shows no rows.
    studentList = matchedStudents;
    notifyDataSetChanged();
  }
}
