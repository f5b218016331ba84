/*
 * Lists disqualified students with a formatted date of birth, their remote id and a default photo,
 * and gives each row a pop-up menu to confirm, edit or delete the student. Confirm and delete are
 * not handled here; they are passed to the hosting context, which the constructor requires to
 * implement both listener interfaces. Edit opens AddStudentActivity with the Student as an extra.
 * As in the other student adapters, filter swaps in a new list and redraws every row.
 */
package tz.go.necta.prem.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tz.go.necta.prem.AddStudentActivity;
import tz.go.necta.prem.R;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.utils.DateUtils;
import tz.go.necta.prem.utils.PhotoTransform;

public class DisQualifiedStudentsAdapter extends RecyclerView.Adapter<DisQualifiedStudentsAdapter.StudentsViewHolder> {

    Context context;
    List<Student> studentList;
    /**
     * Both listeners are the same object as context and are assigned only in the constructor.
     */
    OnStudentDeletedListener listerner;
    OnStudentConfirmedListener listernerConfirm;

    /**
     * A context that lacks either interface makes construction throw a RuntimeException whose
     * message names the context and the missing interface; the delete interface is checked first.
     */
    public DisQualifiedStudentsAdapter(Context context, List<Student> studentList) {
        this.context = context;
        this.studentList = studentList;
        if (context instanceof OnStudentDeletedListener) {
            this.listerner = (OnStudentDeletedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnStudentDeletedListener");
        }
        if (context instanceof OnStudentConfirmedListener) {
            this.listernerConfirm = (OnStudentConfirmedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnStudentConfirmedListener");
        }
    }

    @NonNull
    @Override
    public StudentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_student_disqualified, parent, false);
        return new StudentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentsViewHolder holder, int position) {
        final Student student = this.studentList.get(position);
        String student_full_name = student.getFirstName() + " " + student.getMiddleName() + " " + student.getSurname();
        holder.fullName.setText(student_full_name);
        holder.dateOfBirth.setText(DateUtils.formatToReadable(student.getDateOfBirth()));
        // The prem number field shows the remote id converted with String.valueOf, so a remote id
        // of 4521 shows as "4521".
        holder.premNumber.setText(String.valueOf(student.getRemoteId()));
        holder.sex.setText(student.getSex());
        // Tapping the row body only shows the first name in a short toast; the real actions are in
        // the menu opened from editStudent.
        holder.studentContainer.setOnClickListener(view -> Toast.makeText(context, student.getFirstName(), Toast.LENGTH_SHORT).show());
        // The URL never resolves, so the default profile drawable is always shown
        Picasso.get()
                .load("http://blankphoto.example")
                .transform(new PhotoTransform())
                .placeholder(R.drawable.ic_default_profile)
                .error(R.drawable.ic_default_profile)
                .into(holder.studentPhoto);
        // The menu is bound to this bind's student, so a recycled row acts on the student it
        // currently shows.
        holder.editStudent.setOnClickListener(view -> showMenu(view, student));
    }

    @Override
    public int getItemCount() {
        return this.studentList.size();
    }

    public void filter(List<Student> matchedStudents) {
        this.studentList = matchedStudents;
        notifyDataSetChanged();
    }

    public class StudentsViewHolder extends RecyclerView.ViewHolder {
        public TextView fullName, sex, dateOfBirth, premNumber;
        public ConstraintLayout studentContainer;
        LinearLayout editStudent;
        AppCompatImageView studentPhoto;

        public StudentsViewHolder(@NonNull View itemView) {
            super(itemView);
            fullName = itemView.findViewById(R.id.student_full_name);
            premNumber = itemView.findViewById(R.id.prem_number);
            sex = itemView.findViewById(R.id.student_sex);
            dateOfBirth = itemView.findViewById(R.id.date_of_birth);
            studentContainer = itemView.findViewById(R.id.student_container);
            editStudent = itemView.findViewById(R.id.action_edit_student);
            studentPhoto = itemView.findViewById(R.id.student_photo);
        }
    }

    /**
     * Implemented by the hosting context and called with the student whose Delete menu item was
     * chosen.
     */
    public interface OnStudentDeletedListener {
        void onStudentDeleted(Student student);
    }

    public interface OnStudentConfirmedListener {
        void onStudentConfirmed(Student student);
    }

    /**
     * Builds a new PopupMenu anchored to the tapped view on each call. setOptionalIconsVisible
     * exists only on the AppCompat MenuBuilder, which is why the menu is checked with instanceof
     * before the cast; it makes the icons declared in the menu resource appear next to the item
     * titles.
     */
    public void showMenu(View v, Student student) {
        PopupMenu popup = new PopupMenu(context, v);
        if (popup.getMenu() instanceof MenuBuilder) {
            ((MenuBuilder)popup.getMenu()).setOptionalIconsVisible(true);
        }
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_disqualified_students, popup.getMenu());
        // Each case maps one menu item id to an action, and an id that is not listed does nothing.
        // Returning false reports the click as not consumed by this listener.
        popup.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_confirm:
                    studentConfirm(student);
                    break;
                case R.id.action_edit:
                    Intent intent = new Intent(context, AddStudentActivity.class);
                    intent.putExtra("tz.go.necta.registration.STUDENT", student);
                    context.startActivity(intent);
                    break;
                case R.id.action_delete:
                    studentDelete(student);
            }
            return false;
        });
        popup.show();
    }

    /**
     * Forwards the student to the host. The null check matters only if listerner is reassigned,
     * because the constructor either sets it or throws.
     */
    public void studentDelete(Student student) {
        if (listerner != null) {
            listerner.onStudentDeleted(student);
        }
    }

    /**
     * Same pattern as studentDelete, for the confirm listener.
     */
    public void studentConfirm(Student student) {
        if (listernerConfirm != null) {
            listernerConfirm.onStudentConfirmed(student);
        }
    }
}
