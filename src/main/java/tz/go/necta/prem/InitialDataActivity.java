/*
 * Fills the local region, district and school tables on first launch and then hands over to the
 * login screen. onCreate checks whether any school is stored: if so it starts LoginActivity at
 * once, otherwise it downloads regions, districts and schools one after another. Each request
 * carries that table's own last-sync value. A failure at any step shows a retry button that
 * repeats the same check, so the download is tried again until schools are stored. The running
 * download is held in one field so it can be cancelled when the screen is destroyed.
 */
package tz.go.necta.prem;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import tz.go.necta.prem.network.RequestService;
import tz.go.necta.prem.network.RetrofitClient;
import tz.go.necta.prem.repository.DistrictRepository;
import tz.go.necta.prem.repository.RegionRepository;
import tz.go.necta.prem.repository.SchoolRepository;
import tz.go.necta.prem.repository.UserRepository;

public class InitialDataActivity extends AppCompatActivity {
    public static final String TAG = InitialDataActivity.class.getSimpleName();
    UserRepository userRepository;
    ProgressBar progressBar;
    TextView progressText;
    MaterialButton retry;
    RequestService requestService;
    /**
     * Handle of the latest download chain; it is reassigned on each retry and disposed in
     * onDestroy.
     */
    Disposable syncDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_data);

        retry = findViewById(R.id.retry);
        progressText = findViewById(R.id.progress_text);
        progressBar = findViewById(R.id.progress_bar);

        requestService = RetrofitClient.getRetrofitInstance().create(RequestService.class);
        userRepository  = new UserRepository(getApplication());

        loadSchoolsIfNotAvailable();
        // Retry reruns the whole check, so if schools are present by then it goes straight to
        // login instead of downloading again.
        retry.setOnClickListener(view -> loadSchoolsIfNotAvailable());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download still running is stopped with the screen, so it opens no login screen later.
        if (syncDisposable != null) {
            syncDisposable.dispose();
        }
    }

    /**
     * The count of stored schools is the only sign that initial data exists: 0 starts the download
     * and anything above 0 opens the login screen. Regions and districts are not counted.
     */
    private void loadSchoolsIfNotAvailable() {
        SchoolRepository schoolRepository = new SchoolRepository(getApplication());
        int available = schoolRepository.getAllSchools().size();
        if (available > 0) {
            startActivity(new Intent(this, LoginActivity.class));
        } else  {
            syncInitialData();
        }

    }

    private void syncInitialData() {
        progressBar.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);
        progressText.setText(R.string.downloading_initial_data);

        RegionRepository regionRepository = new RegionRepository(getApplication());
        DistrictRepository districtRepository = new DistrictRepository(getApplication());
        SchoolRepository schoolRepository = new SchoolRepository(getApplication());

        // Each table reports its own last-sync value, and each value is sent in its own request as
        // the last_sync form field. They are read once, before the chain starts.
        String regionLast = regionRepository.lastSync();
        String districtLast = districtRepository.lastSync();
        String schoolLast = schoolRepository.lastSync();

        RequestBody regionBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("last_sync", regionLast)
                .build();

        RequestBody districtBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("last_sync", districtLast)
                .build();

        RequestBody schoolBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("last_sync", schoolLast)
                .build();

        // The three requests run in a fixed order on the io scheduler: districts are requested
        // only after regions are stored, and schools only after districts. An error at any stage
        // skips the remaining stages and goes to the error handler; tables already written stay
        // written.
        syncDisposable = requestService.getRegions(regionBody)
                .subscribeOn(Schedulers.io())
                .flatMap(regions -> {
                    regionRepository.addAll(regions);
                    Log.d(TAG, "Regions " + regions.size());
                    retry.setVisibility(View.GONE);
                    return requestService.getDistricts(districtBody);
                })
                .flatMap(list -> {
                    Log.d(TAG, "Districts " + list.size());
                    districtRepository.addAll(list);
                    return requestService.getSchools(schoolBody);
                })
                .map(list -> {
                    Log.d(TAG, "Schools " + list.size());
                    schoolRepository.addAll(list);
                    return schoolRepository.getAllSchools();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    Log.d(TAG, "Results " + list.size());

                    startActivity(new Intent(this, LoginActivity.class));
                }, error -> {
                    Log.d(TAG, "Error " + error.getMessage());
                    retry.setVisibility(View.VISIBLE);
                    progressText.setText(R.string.cannot_load_data);
                    progressBar.setVisibility(View.GONE);
                });
    }
}
