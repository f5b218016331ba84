/*
 * Lists qualified students with a formatted date of birth, their remote id and a photo fetched
 * from pictureUrl plus the remote id and ".jpg". Tapping a row shows a toast and a dialog with a
 * larger copy of the photo. The edit icon opens a menu that starts AddStudentActivity or
 * NewStudentTransferActivity with the Student as an extra. Row photos load through Picasso.get(),
 * while dialog photos load through one Picasso instance built lazily in getPicasso and kept in a
 * static field. filter swaps in a new list and redraws every row.
 */
package tz.go.necta.prem.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;

import tz.go.necta.prem.AddStudentActivity;
import tz.go.necta.prem.NewStudentTransferActivity;
import tz.go.necta.prem.R;
import tz.go.necta.prem.model.Student;

import tz.go.necta.prem.utils.DateUtils;
import tz.go.necta.prem.utils.PhotoTransform;
import tz.go.necta.prem.utils.URLs;

public class QualifiedStudentsAdapter extends RecyclerView.Adapter<QualifiedStudentsAdapter.StudentsViewHolder> {

    private static final String TAG = "QualifiedStudentAdapter";
    Context context;
    List<Student> studentList;
    List<File> studentPhotos;
    String pictureUrl;
    /**
     * Built once and shared by every adapter, so rebuilding the list starts no new threads.
     */
    private static Picasso picasso;

    public QualifiedStudentsAdapter(Context context, List<Student> studentList) {
        this.context = context;
        this.studentList = studentList;
        URLs urLs = new URLs(true);
        // Read once per adapter; every photo path built in binding and in the dialog starts with
        // this prefix.
        pictureUrl = urLs.getPictureUrl();
    }

    @NonNull
    @Override
    public StudentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_student_qualified, parent, false);
        return new StudentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentsViewHolder holder, int position) {
        final Student student = this.studentList.get(position);
        String studentFullName = student.getFirstName() + " " + student.getMiddleName() + " " + student.getSurname();
        holder.fullName.setText(studentFullName);
        holder.dateOfBirth.setText(DateUtils.formatToReadable(student.getDateOfBirth()));
        holder.premNumber.setText(String.valueOf(student.getRemoteId()));
        holder.sex.setText(student.getSex());
        // Only an exact empty string counts as no photo. TextUtils.equals(null, "") is false, so a
        // null photo takes the remote id path.
        if (TextUtils.equals(student.getPhoto(), "")) {
            // Makes sure the shared instance exists before the first dialog opens; this load
            // itself goes through Picasso.get().
            getPicasso(context);
            // No photo: the URL never resolves, so the default profile drawable is shown
            Picasso.get().load("https://nophoto.example")
                    .transform(new PhotoTransform())
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.ic_default_profile)
                    .error(R.drawable.ic_default_profile).into(holder.studentPhoto);
        } else {
            // With remote id 1024 the request is pictureUrl followed by "1024.jpg", so any
            // separator between them has to come from pictureUrl.
            String filePath = pictureUrl + student.getRemoteId() + ".jpg";
            getPicasso(context);
            // Memory and network caches are both skipped, so each bind fetches the image again and
            // a photo replaced at the same path is picked up.
            Picasso.get().load(filePath)
                    .transform(new PhotoTransform())
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.ic_default_profile)
                    .error(R.drawable.ic_default_profile).into(holder.studentPhoto);
        }
        holder.editStudent.setOnClickListener(view -> showMenu(view, student));
        // Installs the row's tap listener for this bind's student.
        toggleSelection(holder, position, student);
    }

    /**
     * Each tap builds a new dialog and loads the same remote id path as the list row.
     */
    public void toggleSelection(StudentsViewHolder holder, int position, Student student) {
        // The listener is replaced on every bind, so a recycled row previews the student it now
        // shows.
        holder.studentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, student.getRemoteId() + " : " + student.getSurname(), Toast.LENGTH_LONG).show();
                Dialog dialog = new Dialog(context);
                // requestFeature has to run before setContentView because a window rejects feature
                // requests once content is set; here it removes the dialog's title bar.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                // The layout is inflated with a null parent, so its root layout params are not
                // resolved against any container.
                dialog.setContentView(dialog.getLayoutInflater().inflate(R.layout.picture_dialog, null));
                AppCompatImageView photoPreview = dialog.findViewById(R.id.student_photo_preview);
                if (TextUtils.equals(student.getPhoto(), "")) {
                    // Uses the shared instance; fit() scales the image to the preview's measured
                    // size, and the placeholder and error drawables differ from the list row's.
                    getPicasso(context).load("https://nophoto.example")
                            .fit()
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .placeholder(R.drawable.student_photo_placeholder)
                            .error(R.drawable.no_image)
                            .into(photoPreview);
                } else {
                    String path = pictureUrl + student.getRemoteId() + ".jpg";
                    Log.d(TAG, "PATH:" + path);
                    getPicasso(context).load(path)
                            .fit()
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .placeholder(R.drawable.student_photo_placeholder)
                            .error(R.drawable.no_image)
                            .into(photoPreview);
                }
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.studentList.size();
    }

    /**
     * Works like the other student adapters: the caller's list replaces the current one by
     * reference, and every row is rebound.
     */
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
     * Uses the same pop-up approach as the disqualified list but with edit and transfer items.
     * Both start an activity with the Student under the shared extra key, and any other id is
     * ignored.
     */
    public void showMenu(View v, Student student) {
        PopupMenu popup = new PopupMenu(context, v);
        if (popup.getMenu() instanceof MenuBuilder) {
            ((MenuBuilder)popup.getMenu()).setOptionalIconsVisible(true);
        }
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_qualified_students, popup.getMenu());
        popup.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_edit:
                    Intent intent = new Intent(context, AddStudentActivity.class);
                    intent.putExtra("tz.go.necta.registration.STUDENT", student);
                    context.startActivity(intent);
                    break;
                case R.id.action_transfer:
                    Intent intent1 = new Intent(context, NewStudentTransferActivity.class);
                    intent1.putExtra("tz.go.necta.registration.STUDENT", student);
                    context.startActivity(intent1);
            }
            return false;
        });
        popup.show();
    }


    /**
     * Builds a Picasso on a plain OkHttpClient on the first call, with logging on, and hands the
     * same one to every later call. It does not share Picasso.get()'s cache or thread pool.
     */
    private Picasso getPicasso(Context context) {
        // The lazy check runs without a lock, so it relies on being called from a single thread,
        // as the binding and click callbacks here are. The builder uses the context of the first
        // caller.
        if (picasso == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            picasso = new Picasso.Builder(context)
                    .downloader(new OkHttp3Downloader(okHttpClient))
                    .build();
            picasso.setLoggingEnabled(true);
        }
        return picasso;
    }
}
