/*
 * Keeps pupil records in step between the local Room table and the server API. Local writes are
 * queued on the shared database write executor. Server calls are enqueued with Retrofit, and when
 * a body arrives with the expected status the change is mirrored locally through updateStudent or
 * deleteStudent. The held context shows toasts and supplies the current school from Session.
 * lastSync blocks on an AsyncTask before getRemoteStudents builds its form.
 */
package tz.go.necta.prem.repository;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tz.go.necta.prem.R;
import tz.go.necta.prem.Session;
import tz.go.necta.prem.dao.StudentDao;
import tz.go.necta.prem.db.AppDatabase;
import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.model.Message;
import tz.go.necta.prem.model.PremResponse;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.StudentStatistic;
import tz.go.necta.prem.model.StudentStatisticGender;
import tz.go.necta.prem.network.RequestService;
import tz.go.necta.prem.network.RetrofitClient;

public class StudentRepository {

    public static final String TAG = "StudentRepository";
    /**
     * Initialised here but not filled by any method of this class.
     */
    List<Student> studentList = new ArrayList<>();
    /**
     * Used for toasts in the Retrofit callbacks and for Session lookups in the statistics queries.
     */
    private Context context;
    private AppDatabase appDatabase;
    private RequestService requestService;

    /**
     * The context must be an Activity, because the cast throws otherwise; the Retrofit service is
     * created once here and reused by every remote method.
     */
    public StudentRepository(Context context) {
        appDatabase = DatabaseClient.getInstance(((Activity) context).getApplication()).getAppDatabase();

        requestService = RetrofitClient.getRetrofitInstance().create(RequestService.class);
        this.context = context;
    }

    public void addStudent(Student student) {
        DatabaseClient.databaseWriteExecutor.execute(() -> appDatabase.studentDao().add(student));
    }

    /**
     * The row id from the DAO is narrowed to int and stored on the student before the listener is
     * called. The listener runs on the executor's thread, not the main thread.
     */
    public void addStudent(Student student, OnStudentInsertListerner onStudentInsertListerner) {
        DatabaseClient.databaseWriteExecutor.execute(() -> {
            student.setId((int) appDatabase.studentDao().insert(student));
            onStudentInsertListerner.onStudentInsert(student);
        });
    }

    /**
     * The local row is deleted only when the server answers with a body whose status is 1. Any
     * other status only logs, and an error code without a body does nothing.
     */
    public void deleteStudentRemote(Student student) {
        requestService.delete(student.getRemoteId())
                .enqueue(new Callback<PremResponse>() {
                    @Override
                    public void onResponse(Call<PremResponse> call, Response<PremResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getStatus() == 1) {
                                deleteStudent(student);
                            } else {
                                Log.d(TAG, "Cannot delete remote student");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PremResponse> call, Throwable t) {
                        if (t.getMessage() != null) {
                            Log.d(TAG, "Cannot delete student " + t.getMessage());
                        }
                    }
                });
    }

    /**
     * A status of 201 means the server accepted the pupil: the returned number becomes remoteId
     * and the local row is updated through the executor. Any other status shows the server's
     * message as a toast and logs it.
     */
    public void addStudentRemote(Student student) {
        requestService.addStudent(student)
                .enqueue(new Callback<PremResponse>() {
                    @Override
                    public void onResponse(Call<PremResponse> call, Response<PremResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            PremResponse premResponse = response.body();
                            if (premResponse.getStatus() == 201) {
                                student.setRemoteId(premResponse.getPremNumber());
                                updateStudent(student);
                            } else {
                                Toast.makeText(context, premResponse.getMessage(), Toast.LENGTH_LONG).show();
                                Log.d(TAG, premResponse.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<PremResponse> call, Throwable throwable) {
                        if (throwable.getMessage() != null) {
                            Log.d(TAG, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the edited pupil and stores it locally once the server accepts it (status 201), then
     * uploads the photo.
     */
    public void updateStudentRemote(Student student, MultipartBody.Part multiPartBody) {
        requestService.updateStudent(student)
                .enqueue(new Callback<PremResponse>() {
                    @Override
                    public void onResponse(Call<PremResponse> call, Response<PremResponse> response) {
                        // Only a body with status 201 leads to the local update and toast; other
                        // statuses and error codes are ignored without a message.
                        if (response.isSuccessful() && response.body() != null
                                && response.body().getStatus() == 201) {
                            updateStudent(student);
                            Toast.makeText(context, R.string.student_details_updated, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PremResponse> call, Throwable t) {
                        if (t.getMessage() != null) {
                            Log.d(TAG, t.getMessage());
                        }
                    }
                });
        // Started right after the update is queued, without waiting for its response, so the
        // upload runs whatever the server answers to the edit.
        uploadPicture(multiPartBody);
    }

    public void addStudents(List<Student> students) {
        DatabaseClient.databaseWriteExecutor.execute(() -> appDatabase.studentDao().insertOrUpdate(students));
    }

    public void updateStudent(Student student) {
        DatabaseClient.databaseWriteExecutor.execute(() -> appDatabase.studentDao().update(student));
    }

    /**
     * Room LiveData filtered by school id and the confirmation flag.
     */
    public LiveData<List<Student>> getAllStudents(int schoolId, boolean isConfirmed) {
        return appDatabase.studentDao().getStudentsBySchool(schoolId, isConfirmed);
    }

    /**
     * The school id is read from Session at the time of the call, so the statistics follow
     * whichever school is stored then.
     */
    public LiveData<StudentStatistic> getStudentStatistics(int studentCategoyId, int classId) {
        return appDatabase.studentDao().getStudentStatistics(studentCategoyId, classId, Session.getSchool(context).getRemoteId());
    }

    public LiveData<List<StudentStatisticGender>> getStudentGenderStatistics(int studentCategoyId) {
        return appDatabase.studentDao().getGenderStats(studentCategoyId, Session.getSchool(context).getRemoteId());
    }

    public void deleteStudent(Student student) {
        DatabaseClient.databaseWriteExecutor.execute(() -> appDatabase.studentDao().delete(student));
    }

    /**
     * Runs on the calling thread rather than on the write executor.
     */
    public void deleteAllStudents(int schoolId) {
        appDatabase.studentDao().deleteAll(schoolId);
    }

    /**
     * A pupil with no remoteId cannot be placed in the confirm URL, so it is refused here with a
     * toast and no request is sent.
     */
    public void confirmStudent(Student student) {
        if (student.getRemoteId() == null) {
            Toast.makeText(context, R.string.student_not_uploaded_to_remote_server, Toast.LENGTH_LONG).show();
            return;
        }
        // The URL carries the server number and the local row id. On status 201 the returned
        // number replaces remoteId and isConfirmed is set to 1 before the local update.
        requestService.confirm(student.getRemoteId(), student.getId())
                .enqueue(new Callback<PremResponse>() {
                    @Override
                    public void onResponse(Call<PremResponse> call, Response<PremResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            PremResponse premResponse = response.body();
                            if (premResponse.getStatus() == 201) {
                                student.setRemoteId(premResponse.getPremNumber());
                                student.setIsConfirmed(1);
                                updateStudent(student);
                                Toast.makeText(context, R.string.student_confirmed, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, "Mwanafunzi hawezi kuthibitishwa. " + premResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PremResponse> call, Throwable t) {
                        if (t.getMessage() != null) {
                            Log.d(TAG, t.getMessage());
                        }
                        Toast.makeText(context, "Kuna changamoto kuthibitisha mwanafunzi", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sends school_id and last_sync as multipart form fields; every pupil returned is written back
     * through insertOrUpdate. The lastSync call blocks on the database before the request is
     * built.
     */
    public void getRemoteStudents(int schoolRemoteId) {
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("school_id", String.valueOf(schoolRemoteId))
                .addFormDataPart("last_sync", lastSync(schoolRemoteId))
                .build();

        requestService.getStudents(requestBody)
                .enqueue(new Callback<List<Student>>() {
                    @Override
                    public void onResponse(Call<List<Student>> call, Response<List<Student>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            addStudents(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Student>> call, Throwable t) {
                        if (t.getMessage() != null) {
                            Log.d("londo", t.getMessage());
                        }
                    }
                });
    }

    /**
     * Gives the last sync value for one school, or an empty string when the DAO returns null or
     * the task fails.
     */
    public String lastSync(int remoteSchoolId) {
        String lastSync = "";
        try {
            String value = new GetLastSync(appDatabase.studentDao(), remoteSchoolId).execute().get();
            if (value != null) lastSync = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastSync;
    }

    /**
     * A null part skips the request and only logs. On success the JSON body is mapped to Message
     * with Gson and its text is shown. An error code shows a fixed message, and a failure shows
     * the throwable's message.
     */
    private void uploadPicture(MultipartBody.Part multipartBody) {
        Gson gson = new Gson();

        if (multipartBody != null) {

            Call<JsonObject> uploadPhotoCall = requestService.uploadPhoto(multipartBody);
            uploadPhotoCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {

                        final Message message = gson.fromJson(response.body(), Message.class);

                        Toast.makeText(context, message.getMessage(), Toast.LENGTH_LONG).show();


                    } else {

                        Message message = new Message();
                        message.setMessage("Kuna shida, jaribu tena baadaye");
                        Toast.makeText(context, message.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();

                }
            });
        } else {
            Log.d(TAG, "no pic to upload");
        }

    }

    public interface OnStudentDeletedListerner {
        void onStudentDeleted(Student student);
    }

    /**
     * Called by addStudent(Student, listener) on the write executor thread once the new id is set
     * on the student.
     */
    public interface OnStudentInsertListerner {
        void onStudentInsert(Student student);
    }

    /**
     * Reads the last sync value for one school in the background; lastSync takes the result
     * through get().
     */
    public class GetLastSync extends AsyncTask<Void, Void, String> {
        private StudentDao studentDao;
        private int remoteSchoolId;

        public GetLastSync(StudentDao studentDao, int remoteSchoolId) {
            this.studentDao = studentDao;
            this.remoteSchoolId = remoteSchoolId;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return this.studentDao.lastSync(remoteSchoolId);
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
        }
    }
}
