/*
 * Runs the main dashboard: a navigation drawer, student counters, a gender bar chart and a
 * disability pie chart. onCreate first starts a chained background download of regions, then
 * districts, then schools. It then reads the session user and school, and stops early when there
 * is no school. Otherwise it wires the category and class spinners, requests the school's
 * students, and binds LiveData queries for the counters and the chart. A category selection
 * rebuilds the class spinner and the gender chart. A class selection rebinds the counters. The
 * refresh action deletes and re-requests the school's students.
 */
package tz.go.necta.prem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.navigation.NavigationView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import tz.go.necta.prem.adapter.ClassAdapter;
import tz.go.necta.prem.adapter.StudentTypesAdapter;
import tz.go.necta.prem.formatter.FloatToIntFormatter;
import tz.go.necta.prem.formatter.GradeFormatterAwali;
import tz.go.necta.prem.formatter.GradeFormatterMemkwa;
import tz.go.necta.prem.formatter.GradeFormatterPrimary;
import tz.go.necta.prem.model.Class;
import tz.go.necta.prem.model.School;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.StudentCategory;
import tz.go.necta.prem.model.StudentStatistic;
import tz.go.necta.prem.model.StudentStatisticGender;
import tz.go.necta.prem.model.User;
import tz.go.necta.prem.network.RequestService;
import tz.go.necta.prem.network.RetrofitClient;
import tz.go.necta.prem.repository.DistrictRepository;
import tz.go.necta.prem.repository.RegionRepository;
import tz.go.necta.prem.repository.SchoolRepository;
import tz.go.necta.prem.repository.StudentRepository;
import tz.go.necta.prem.repository.TransferIncomingRepository;
import tz.go.necta.prem.repository.TransferOutgoingRepository;
import tz.go.necta.prem.utils.PremUtils;

public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final String TAG = "DashboardActivity";

    StudentRepository studentRepository;
    TransferIncomingRepository transferIncomingRepository;
    TransferOutgoingRepository transferOutgoingRepository;

    List<Student> students;
    DrawerLayout drawer;
    /**
     * Built in onCreate before syncInitialData runs, because the sync chain calls it.
     */
    RequestService requestService;
    private Spinner spinnerStudentFilter;
    private Spinner spinnerStudentTypeFilter;
    /**
     * Replaced each time a category is chosen. The class spinner listener indexes this list by
     * position.
     */
    List<Class> classes;
    List<StudentCategory> studentCategories;
    LiveData<StudentStatistic> statisticsLiveData;
    LiveData<List<StudentStatisticGender>> genderStatisticsLiveData;
    /**
     * Kept so onDestroy can dispose a sync that is still running.
     */
    Disposable syncDisposable;

    PieChart pieChart;
    BarChart barChart;

    TextView statsQualified;
    TextView statsDisqualified;
    TextView statsWithoutPhoto;
    TextView statsIncomingAccepted;
    TextView statsIncomingPending;
    TextView statsIncomingTotal;
    TextView statsOutgoingAccepted;
    TextView statsOutgoingPending;
    TextView statsOutgoingTotal;

    /**
     * Remains null when the session has no school. hardReloadData checks for that.
     */
    School school;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        spinnerStudentFilter = findViewById(R.id.spinner_student_filter);
        spinnerStudentTypeFilter = findViewById(R.id.spinner_student_type);

        pieChart = findViewById(R.id.pie_chart);
        barChart = findViewById(R.id.barchart);

        statsQualified = findViewById(R.id.stats_qualified);
        statsDisqualified = findViewById(R.id.stats_disqualified);
        statsWithoutPhoto = findViewById(R.id.stats_without_photo);
        statsIncomingAccepted = findViewById(R.id.stats_incoming_accepted);
        statsIncomingPending = findViewById(R.id.stats_incoming_pending);
        statsIncomingTotal = findViewById(R.id.stats_incoming_total);
        statsOutgoingAccepted = findViewById(R.id.stats_outgoing_accepted);
        statsOutgoingPending = findViewById(R.id.stats_outgoing_pending);
        statsOutgoingTotal = findViewById(R.id.stats_outgoing_total);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        studentRepository = new StudentRepository(this);
        transferIncomingRepository = new TransferIncomingRepository(getApplication());
        transferOutgoingRepository = new TransferOutgoingRepository(getApplication());

        navigationView.setNavigationItemSelectedListener(this);
        TextView navUserName = navigationView.getHeaderView(0).findViewById(R.id.user_full_name);
        TextView navSchoolName = navigationView.getHeaderView(0).findViewById(R.id.user_school);

        requestService = RetrofitClient.getRetrofitInstance().create(RequestService.class);
        // The sync starts before the school check, so it runs even when the method later returns
        // early.
        syncInitialData();

        User user = Session.getUser(this);
        school = Session.getSchool(this);

        // Without a school, the spinners, counters and charts are never set up and stay empty.
        if (school == null) {
            Toast.makeText(this, getString(R.string.school_not_found), Toast.LENGTH_SHORT).show();
            return;
        }

        navSchoolName.setText(school.getNumber() + "-" + school.getName());

        if (user != null) {
            navUserName.setText(user.getFirstName() + " " + user.getSurname());
        }

        setupStudentCategories();
        // Starts with category 3. The category spinner's initial selection later rebuilds this for
        // whichever category sits at position 2.
        setupStudentClasses(true, 3);
        studentRepository.getRemoteStudents(school.getRemoteId());

        // Counters begin with category 3 and standard 0 until a class is picked in the spinner.
        setStudentStatistics(3, 0);

        setUpDisabilityChart();
        setUpStudentGenderStatistics(3);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A sync still running is stopped with the screen; onCreate starts a new one.
        if (syncDisposable != null) {
            syncDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The drawer is closed for every item, including ones the switch does not handle.
        drawer.closeDrawer(GravityCompat.START);

        switch (id) {

            case R.id.nav_students:
                startActivity(new Intent(this, StudentsActivity.class));
                break;
            case R.id.nav_transfers:
                startActivity(new Intent(this, TransfersActivity.class));
                break;
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            // Opens LoginActivity and finishes this activity, so Back will not return to the
            // dashboard.
            case R.id.nav_logout:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
        // Returning false means the tapped item is not shown as selected in the drawer.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_dashboard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the refresh action is handled. Other items go to the superclass.
        if (id == R.id.action_refresh) {
            hardReloadData();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes this school's stored students, then requests them from the server again. It does
     * nothing when onCreate found no school.
     */
    private void hardReloadData() {
        if (school == null) {
            return;
        }

        studentRepository.deleteAllStudents(school.getRemoteId());
        studentRepository.getRemoteStudents(school.getRemoteId());

    }


    /**
     * Set student statistics
     * @param studentCategoryId
     * @param standardId
     */
    public void setStudentStatistics(int studentCategoryId, int standardId) {
        // Each call replaces the previous query's observer, so the counters only follow the
        // chosen category and class.
        if (statisticsLiveData != null) {
            statisticsLiveData.removeObservers(this);
        }
        statisticsLiveData = studentRepository.getStudentStatistics(studentCategoryId, standardId);
        statisticsLiveData.observe(this,studentStatistic -> {
            statsQualified.setText(String.valueOf(studentStatistic.getQualified()));
            statsDisqualified.setText(String.valueOf(studentStatistic.getDisqualified()));
            statsWithoutPhoto.setText(String.valueOf(studentStatistic.getWithoutPhoto()));
        });

    }

    public void setUpStudentGenderStatistics(int studentCategoryId) {
        // As with the counters, only the chosen category's query keeps drawing the chart.
        if (genderStatisticsLiveData != null) {
            genderStatisticsLiveData.removeObservers(this);
        }
        // Each list element becomes one x position. Index i yields a male bar and a female bar at
        // x = i, so the order of the query results sets the order of the groups.
        genderStatisticsLiveData = studentRepository.getStudentGenderStatistics(studentCategoryId);
        genderStatisticsLiveData.observe(this, studentGenderStatistics -> {
            List<BarEntry> maleEntries = new ArrayList<>();
            List<BarEntry> femaleEntries = new ArrayList<>();

            for (int i = 0; i < studentGenderStatistics.size(); i++) {

                maleEntries.add(new BarEntry(i, studentGenderStatistics.get(i).getMale()));
                femaleEntries.add(new BarEntry(i, studentGenderStatistics.get(i).getFemale()));

            }

            // These labels become the legend names for the male and female series.
            BarDataSet maleDataSet;

            maleDataSet = new BarDataSet(maleEntries, "Wavulana");
            maleDataSet.setColor(Color.parseColor("#00a65a"));
            maleDataSet.setHighlightEnabled(false);

            BarDataSet femaleDataSet;

            femaleDataSet = new BarDataSet(femaleEntries, "Wasichana");
            femaleDataSet.setColor(Color.parseColor("#00c0ef"));
            femaleDataSet.setHighlightEnabled(false);

            // Only the left axis shows values, so the right axis is hidden.
            barChart.getAxisRight().setEnabled(false);

            YAxis yAxisLeft = barChart.getAxisLeft();
            yAxisLeft.setAxisLineColor(Color.parseColor("#C1C1C1"));
            yAxisLeft.setGridColor(Color.parseColor("#C1C1C1"));
            yAxisLeft.setTextColor(Color.parseColor("#8A000000"));

            XAxis xAxis = barChart.getXAxis();
            xAxis.setGridColor(Color.parseColor("#C1C1C1"));
            xAxis.setAxisLineColor(Color.parseColor("#C1C1C1"));
            xAxis.setDrawGridLines(false);
            // Groups start at x = 0 to match the groupBars call below.
            xAxis.setAxisMinimum(0f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            // Labels are centred under each pair of bars rather than on the integer x values.
            xAxis.setCenterAxisLabels(true);

            // Sets the label formatter and the x-axis maximum for the category, so the axis ends
            // where the last group ends.
            setupXAxisLabels(studentCategoryId, xAxis);

            BarData data = new BarData(maleDataSet, femaleDataSet);
            data.setValueFormatter(new FloatToIntFormatter());
            // The bar width, together with the two spaces below, sets the size of one group.
            data.setBarWidth(0.45f);
            data.setValueTextSize(10f);

            barChart.setData(data);
            barChart.getDescription().setEnabled(false);

            barChart.setScaleYEnabled(false);

            float spaceGroup = 0.06f;
            float spaceBar = 0.02f;

            // Group width is (0.45 + 0.02) × 2 + 0.06 = 1.0, so each male and female pair fills
            // exactly one x unit starting at 0. Group i therefore spans i to i + 1, which matches
            // the granularity of 1 and the centred labels. Changing the bar width or either space
            // breaks this fit.
            barChart.groupBars(0, spaceGroup, spaceBar);
            barChart.invalidate();
            barChart.animateY(500);
        });

    }

    /**
     * Draws seven fixed slices with fixed values and labels. Nothing here reads student data.
     */
    private void setUpDisabilityChart() {
        List<PieEntry> chartEntries = new ArrayList<>();

        chartEntries.add(new PieEntry(18.5f, "Normal"));
        chartEntries.add(new PieEntry(26.7f, "Blind"));
        chartEntries.add(new PieEntry(24.0f, "LV"));
        chartEntries.add(new PieEntry(30.8f, "II"));
        chartEntries.add(new PieEntry(30.8f, "HI"));
        chartEntries.add(new PieEntry(30.8f, "PI"));
        chartEntries.add(new PieEntry(30.8f, "Other"));

        PieDataSet dataSet = new PieDataSet(chartEntries, "");
        // The colours are applied to the slices in entry order, one per entry.
        dataSet.setColors(
                Color.parseColor("#00a65a")
                , Color.parseColor("#00c0ef")
                , Color.parseColor("#3c8dbc")
                , Color.parseColor("#f39c12")
                , Color.parseColor("#85a3e0")
                , Color.parseColor("#f56954")
                , Color.parseColor("#d2d6de")
        );
        PieData pieData = new PieData(dataSet);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    private void setUpGenderClassChart() {

        List<BarEntry> standardMaleEntries = new ArrayList<>();

    }

    /**
     * Setup students classes
     */
    private void setupStudentClasses(boolean prem, int categoryId) {
        // Let's fetch classes for checking
        classes = PremUtils.getClasses(prem, categoryId);

        ClassAdapter classAdapter = new ClassAdapter(this, R.layout.dropdown_menu_popup_item, classes);
        spinnerStudentFilter.setAdapter(classAdapter);
        spinnerStudentFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
                // Only a position with an item triggers a new statistics query.
                if (classAdapter.getItem(position) != null) {
                    Class clazz = classes.get(position);
                    int standardId = clazz.getId();
                    setStudentStatistics(categoryId, standardId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     *  Setup student categories
     */
    private void setupStudentCategories() {
        // The category spinner is populated from this list, and its listener indexes the list by
        // position.
        studentCategories = PremUtils.getStudentTypes();

        StudentTypesAdapter studentTypesAdapter = new StudentTypesAdapter(this, R.layout.dropdown_menu_popup_item, studentCategories);
        spinnerStudentTypeFilter.setAdapter(studentTypesAdapter);
        // Preselects index 2. Once the spinner is laid out, this selection is reported to the
        // listener, which rebuilds the class spinner and gender chart for that category.
        spinnerStudentTypeFilter.setSelection(2);

        spinnerStudentTypeFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
                StudentCategory studentCategory = studentCategories.get(position);
                // Picking a category replaces the class list, so the class spinner reports a new
                // selection and the counters follow the new category.
                setupStudentClasses(true, studentCategory.getId());

                setUpStudentGenderStatistics(studentCategory.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Setup the xAxis labels
     * @param studentCategoryId
     * @param xAxis
     */
    private void setupXAxisLabels(int studentCategoryId, XAxis xAxis) {
        // Categories 1, 2 and 3 get their own label formatter and an axis maximum of 1, 6 and 7
        // group widths respectively. Any other id leaves the axis settings from the previous draw,
        // since the chart keeps the same XAxis object.
        switch (studentCategoryId) {
            case 1:
                xAxis.setValueFormatter(new GradeFormatterAwali());
                xAxis.setAxisMaximum(1);
                break;
            case 2:
                xAxis.setValueFormatter(new GradeFormatterMemkwa());
                xAxis.setAxisMaximum(6);
                break;
            case 3:
                xAxis.setValueFormatter(new GradeFormatterPrimary());
                xAxis.setAxisMaximum(7);
                break;
        }
    }

    /**
     * Sync initial data such as regions, districts, schools
     */
    private void syncInitialData() {

        final RegionRepository regionRepository = new RegionRepository(getApplication());
        final DistrictRepository districtRepository = new DistrictRepository(getApplication());
        final SchoolRepository schoolRepository = new SchoolRepository(getApplication());

        // Each repository's last-sync value is read here, on the calling thread, and sent as the
        // last_sync form field of its own request.
        String lastSyncRegion = regionRepository.lastSync();
        String lastSyncDistrict = districtRepository.lastSync();
        String lastSyncSchool = schoolRepository.lastSync();

        MultipartBody requestBodyRegion = new MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("last_sync", lastSyncRegion)
                .build();

        RequestBody requestBodyDistrict = new MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("last_sync", lastSyncDistrict)
                .build();

        RequestBody requestBodySchool = new MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("last_sync", lastSyncSchool)
                .build();

        // The requests run one after another on the io scheduler, and each response is stored
        // before the next request is made. An error at any step ends the chain, so no later
        // request is sent and the error is only logged. Only the final log callback runs on the
        // main thread.
        syncDisposable = requestService.getRegions(requestBodyRegion)
                .subscribeOn(Schedulers.io())
                .flatMap(regions -> {
                    regionRepository.addAll(regions);
                    Log.d(TAG, "Regions " + regions.size());
                    return requestService.getDistricts(requestBodyDistrict);
                })
                .flatMap(districts -> {
                    Log.d(TAG, "Districts " + districts.size());
                    districtRepository.addAll(districts);
                    return requestService.getSchools(requestBodySchool);
                })
                .map(schools -> {
                    Log.d(TAG, "Schools " + schools.size());
                    schoolRepository.addAll(schools);
                    return schools;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(schools -> Log.d(TAG, "Results from login " + schools.size()), error -> Log.d(TAG, "Error " + error.getMessage()));
    }

}
