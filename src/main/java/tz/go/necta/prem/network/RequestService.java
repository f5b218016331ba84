/*
 * Declares the Retrofit HTTP endpoints the app calls, all as POST requests relative to the
 * client's base URL. Login, pupil add, edit, list, confirm, delete and photo upload return a
 * Retrofit Call that the caller enqueues or executes, while the school, region and district
 * lookups return an RxJava Single that emits the decoded list once.
 */
package tz.go.necta.prem.network;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import tz.go.necta.prem.model.District;
import tz.go.necta.prem.model.Login;
import tz.go.necta.prem.model.PremResponse;
import tz.go.necta.prem.model.Region;
import tz.go.necta.prem.model.School;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.User;

public interface RequestService {

    @POST("login")
    Call<User> login(@Body Login login);

    @POST("register")
    Call<PremResponse> addStudent(@Body Student student);

    @POST("editpupil")
    Call<PremResponse> updateStudent(@Body Student student);

    /**
     * The three lookup endpoints take a request body built by the caller, such as a multipart
     * form, so the filter fields are chosen outside this interface.
     */
    @POST("schools/")
    Single<List<School>> getSchools(@Body RequestBody requestBody);

    @POST("regions/")
    Single<List<Region>> getRegions(@Body RequestBody requestBody);

    @POST("districts/")
    Single<List<District>> getDistricts(@Body RequestBody requestBody);

    @POST("pupils/")
    Call<List<Student>> getStudents(@Body RequestBody requestBody);

    /**
     * Both values are placed in the URL itself, e.g. premNumber 1234 and localId 7 give
     * "confirm/1234/7".
     */
    @POST("confirm/{prem_number}/{local_id}")
    Call<PremResponse> confirm(@Path("prem_number") long premNumber, @Path("local_id") int localId);

    @POST("delete/{prem_number}")
    Call<PremResponse> delete(@Path("prem_number") long premNumber);

    @Multipart
    @POST("upload-image")
    Call<JsonObject> uploadPhoto(@Part MultipartBody.Part photoPart);
}
