/*
 * Checks the dashboard's bar chart, pie chart, category spinner and counters against pupils
 * written straight into the local database for school 101. The @Before method stores the school
 * and user, fills the session and inserts a fixed set of pupils. Some of these the class bars must
 * leave out: an unconfirmed pupil, a pupil of school 201 and a pupil of another category. Tests
 * read the chart data back. After inserting one more pupil, they use statesSeen to check every
 * state the main looper passes through on the way, not just the last one.
 */
package tz.go.necta.prem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.formatter.GradeFormatterAwali;
import tz.go.necta.prem.formatter.GradeFormatterPrimary;
import tz.go.necta.prem.model.School;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.User;
import tz.go.necta.prem.repository.SchoolRepository;
import tz.go.necta.prem.repository.UserRepository;

public class DashboardChartsTest extends AppTest {
    // School 101 has no pupils on the stub server, so the pupils stored here are all there is.
    private static final int SCHOOL = 101;

    @Before
    public void logIn() throws Exception {
        School school = new School();
        school.setRemoteId(SCHOOL);
        school.setNumber("PS0101001");
        school.setName("Uhuru");
        new SchoolRepository(app).addAll(Arrays.asList(school));
        User user = new User();
        user.setRemoteId(5);
        user.setFirstName("Asha");
        user.setSurname("Mussa");
        user.setSchoolId(SCHOOL);
        new UserRepository(app).insert(user);
        // Polls until both rows can be read back before filling the session.
        waitFor(() -> new SchoolRepository(app).getSchool(SCHOOL) != null && new UserRepository(app).getUser(5) != null);
        Session.putUser(app, user);
        Session.putSchoolId(app, SCHOOL);

        List<Student> students = new ArrayList<>();
        // Class 1: 2 boys, 1 girl; class 2: 1 boy, 3 girls; plus pupils the chart must not count.
        String[] class1 = {"M", "M", "F"};
        String[] class2 = {"M", "F", "F", "F"};
        // The pupil arguments are sex, class, category, confirmed flag and school. These seven are
        // confirmed category 3 pupils of school 101 in classes 1 and 2.
        for (String sex : class1) students.add(pupil(sex, 1, 3, 1, SCHOOL));
        for (String sex : class2) students.add(pupil(sex, 2, 3, 1, SCHOOL));
        // This unconfirmed class 1 boy is left out of the bars, which still show 2 boys in class
        // 1, but the counters count him as disqualified.
        students.add(pupil("M", 1, 3, 0, SCHOOL));
        // This girl belongs to school 201, so class 2 still shows 3 girls.
        students.add(pupil("F", 2, 3, 1, 201));
        // A category 1 pupil in class 14 appears only once Awali is chosen, as the single bar of
        // the Awali test.
        students.add(pupil("F", 14, 1, 1, SCHOOL));
        // Only the first class 1 boy has a photo. Of the eight category 3 pupils of school 101,
        // seven have none, which gives the third counter of 7.
        students.get(0).setPhoto("photo.jpg");
        DatabaseClient.getInstance(app).getAppDatabase().studentDao().insertStudents(students);
    }

    private static Student pupil(String sex, int classId, int category, int confirmed, int school) {
        Student student = new Student();
        student.setFirstName("Pupil");
        student.setSex(sex);
        student.setClassId(classId);
        student.setSudentCategoryId(category);
        student.setIsConfirmed(confirmed);
        student.setSchoolId(school);
        return student;
    }

    /** Runs the main looper one task at a time for a second and returns the states seen after each. */
    private static Set<String> statesSeen(Callable<String> state) throws Exception {
        // The set keeps each distinct state once, so a single intermediate state is enough to
        // change the result.
        Set<String> seen = new HashSet<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop runs for one wall-clock second. It runs one queued task at a time and records
        // the state after each, so a wrong state that lasts only between two tasks is still
        // caught. While the looper is idle it sleeps, giving background work time to post more
        // tasks.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
                seen.add(state.call());
            }
        }
        return seen;
    }

    /** Per class: {male count, female count, male x, female x}. */
    private static List<float[]> bars(BarChart chart) {
        BarData data = chart.getData();
        // Data set 0 holds the boys and data set 1 the girls; entries at the same index belong to
        // the same class.
        assertEquals(2, data.getDataSetCount());
        List<BarEntry> male = data.getDataSets().get(0).getValues();
        List<BarEntry> female = data.getDataSets().get(1).getValues();
        // Equal sizes make sure every class has both a boy bar and a girl bar before they are
        // paired by index.
        assertEquals(male.size(), female.size());
        List<float[]> bars = new ArrayList<>();
        for (int i = 0; i < male.size(); i++) {
            bars.add(new float[]{male.get(i).getY(), female.get(i).getY(), male.get(i).getX(), female.get(i).getX()});
        }
        return bars;
    }

    @Test
    public void barChartHoldsBoysAndGirlsOfEachClassSideBySide() throws Exception {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        BarChart chart = activity.findViewById(R.id.barchart);
        // The chart receives its data after the activity has started, so the test waits for it.
        waitFor(() -> chart.getData() != null);

        List<float[]> bars = bars(chart);
        assertEquals(2, bars.size());
        // Expected counts are {boys, girls} per class: class 1 has 2 and 1, class 2 has 1 and 3.
        // The pupils that must not be counted are absent from these figures.
        float[][] counts = {{2, 1}, {1, 3}};
        for (int i = 0; i < 2; i++) {
            float[] bar = bars.get(i);
            assertEquals(counts[i][0], bar[0], 0);
            assertEquals(counts[i][1], bar[1], 0);
            // Grouped: both bars of class i lie inside group i, boys before girls.
            assertTrue(i < bar[2] && bar[2] < bar[3] && bar[3] < i + 1);
        }
        assertEquals("Wavulana", chart.getData().getDataSets().get(0).getLabel());
        // With the primary formatter, x value 1 is labelled "Drs la II", the second class.
        assertTrue(chart.getXAxis().getValueFormatter() instanceof GradeFormatterPrimary);
        assertEquals("Drs la II", chart.getXAxis().getValueFormatter().getFormattedValue(1));

        PieChart pie = activity.findViewById(R.id.pie_chart);
        // The pie chart is read without a further wait, once the bar chart has data, and must hold
        // seven entries.
        assertEquals(7, pie.getData().getDataSet().getEntryCount());
    }

    @Test
    public void choosingAwaliShowsItsPupilsWithItsClassLabels() throws Exception {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        BarChart chart = activity.findViewById(R.id.barchart);
        waitFor(() -> chart.getData() != null);

        ((Spinner) activity.findViewById(R.id.spinner_student_type)).setSelection(0);
        // Selecting position 0 of the category spinner switches to Awali; the formatter's class
        // changing is the sign that the chart has been redrawn.
        waitFor(() -> chart.getXAxis().getValueFormatter() instanceof GradeFormatterAwali);
        List<float[]> bars = bars(chart);
        // Only the class 14 pupil is of category 1, so there is one bar: 0 boys and 1 girl.
        assertEquals(1, bars.size());
        assertEquals(0, bars.get(0)[0], 0);
        assertEquals(1, bars.get(0)[1], 0);

        // A new pupil redraws the chart for Awali alone, not for the category shown before.
        DatabaseClient.getInstance(app).getAppDatabase().studentDao().insert(pupil("F", 14, 1, 1, SCHOOL));
        // Every state seen after the insert must use the Awali formatter; a redraw with primary
        // labels in between would add a second name to the set.
        assertEquals(Collections.singleton("GradeFormatterAwali"),
                statesSeen(() -> chart.getXAxis().getValueFormatter().getClass().getSimpleName()));
        // The girl count of the Awali class rises from 1 to 2.
        assertEquals(2, bars(chart).get(0)[1], 0);
    }

    @Test
    public void countersShowTheChosenClassAndFollowItsChanges() throws Exception {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        TextView qualified = activity.findViewById(R.id.stats_qualified);
        TextView disqualified = activity.findViewById(R.id.stats_disqualified);
        TextView withoutPhoto = activity.findViewById(R.id.stats_without_photo);
        Callable<String> counters = () -> qualified.getText() + "/" + disqualified.getText() + "/" + withoutPhoto.getText();
        // All classes of the primary category: 7 confirmed, 1 not, and one of the 8 has a photo.
        waitFor(() -> counters.call().equals("7/1/7"));

        ((Spinner) activity.findViewById(R.id.spinner_student_filter)).setSelection(2);
        // Going by the checks that follow, position 2 selects class II. Its four pupils of school
        // 101 are all confirmed and none has a photo, so the counters read 4/0/4.
        waitFor(() -> counters.call().equals("4/0/4"));
        // An unconfirmed class II pupil changes class II's counters; no other class's are shown.
        DatabaseClient.getInstance(app).getAppDatabase().studentDao().insert(pupil("M", 2, 3, 0, SCHOOL));
        // While the update runs, the counters may show only the old values or the new ones.
        assertTrue(Arrays.asList("4/0/4", "4/1/5").containsAll(statesSeen(counters)));
        // The new pupil is unconfirmed and has no photo, so qualified stays at 4, disqualified
        // goes from 0 to 1 and without-photo from 4 to 5.
        assertEquals("4/1/5", counters.call());
    }
}
