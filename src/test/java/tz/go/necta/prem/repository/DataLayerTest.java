/*
 * Drives the repositories and view models against the app's database the way the screens do.
 * Region, district, school and pupil data is written with server ids and modified stamps, and read
 * back through LiveData or blocking getters. Each test checks that a resync with the same server
 * id updates the row in place and keeps its local id. lastSync reports the newest modified value,
 * which is empty before any data. Writes are asynchronous, so every check first waits: valueOf
 * waits on a LiveData value that passes a condition, and waitFor polls the blocking getters.
 */
package tz.go.necta.prem.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;

import tz.go.necta.prem.AboutActivity;
import tz.go.necta.prem.AppTest;
import tz.go.necta.prem.model.District;
import tz.go.necta.prem.model.Region;
import tz.go.necta.prem.model.School;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.model.TransferIncoming;
import tz.go.necta.prem.model.TransferOutgoing;
import tz.go.necta.prem.model.User;
import tz.go.necta.prem.viewmodel.RegionViewModel;
import tz.go.necta.prem.viewmodel.TransferIncomingViewModel;
import tz.go.necta.prem.viewmodel.TransferOutgoingViewModel;

/** The repositories as the activities use them, on the prepackaged database. */
public class DataLayerTest extends AppTest {

    @Test
    public void regionsAndDistrictsResyncInPlaceAndDistrictsListByRegionServerId() throws Exception {
        RegionRepository regions = new RegionRepository(app);
        DistrictRepository districts = new DistrictRepository(app);
        assertEquals("", regions.lastSync());
        assertEquals("", districts.lastSync());

        regions.addAll(Arrays.asList(region(10, "Arusha", "2021-01-05 08:00:00"), region(20, "Dodoma", "2021-02-01 08:00:00")));
        districts.addAll(Arrays.asList(district(110, 10, "Meru", "2021-01-05 08:00:00"),
                district(120, 10, "Karatu", "2021-03-01 08:00:00"), district(210, 20, "Kondoa", "2021-01-01 08:00:00")));
        List<Region> stored = valueOf(new RegionViewModel(app).getRegions(), l -> l.size() == 2);
        waitFor(() -> districts.getDistrictsByRegion(10).size() == 2);
        int arushaId = find(stored, 10).getId();
        int meruId = districts.getDistrictsByRegion(10).get(0).getId();
        assertEquals("2021-02-01 08:00:00", regions.lastSync());
        assertEquals("2021-03-01 08:00:00", districts.lastSync());
        // Districts are listed by the region's server id: 20 finds Kondoa, while region 20's local
        // id finds nothing.
        assertEquals("Kondoa", districts.getDistrictsByRegion(20).get(0).getName());
        assertTrue(districts.getDistrictsByRegion(find(stored, 20).getId()).isEmpty());

        // A second addAll with server id 10 renames the region and moves lastSync forward to
        // 2021-06-01, with no new row.
        regions.addAll(Arrays.asList(region(10, "Arusha Mjini", "2021-06-01 08:00:00")));
        districts.addAll(Arrays.asList(district(110, 10, "Meru Vijijini", "2021-06-01 08:00:00")));
        List<Region> resynced = valueOf(regions.getRegions(), l -> "Arusha Mjini".equals(find(l, 10).getName()));
        waitFor(() -> "2021-06-01 08:00:00".equals(districts.lastSync()));
        assertEquals(2, resynced.size());
        // The local ids taken before the resync still match after it, for both the region and
        // Meru.
        assertEquals(arushaId, find(resynced, 10).getId());
        assertEquals("2021-06-01 08:00:00", regions.lastSync());
        List<District> meru = districts.getDistrictsByRegion(10);
        assertEquals(2, meru.size());
        assertEquals(meruId, meru.get(0).getId());
        assertEquals("Meru Vijijini", meru.get(0).getName());
    }

    @Test
    public void schoolResyncKeepsLocalIdAndOutgoingTransferReadsBackJoined() throws Exception {
        SchoolRepository schools = new SchoolRepository(app);
        assertEquals("", schools.lastSync());
        schools.addAll(Arrays.asList(school(1101, 110, "Mlimani", "2021-01-01 08:00:00"),
                school(1102, 110, "Mwenge", "2021-02-01 08:00:00"), school(2101, 210, "Kondoa", "2021-01-10 08:00:00")));
        waitFor(() -> schools.getAllSchools().size() == 3);
        assertEquals("2021-02-01 08:00:00", schools.lastSync());
        assertEquals(2, schools.getSchoolsByDistrict(110).size());
        assertEquals("Kondoa", schools.getSchool(2101).getName());
        assertNull(schools.getSchool(9999));

        // StudentRepository is built from an activity, so an AboutActivity is set up just to
        // supply one.
        StudentRepository students = new StudentRepository(activity());
        students.addStudents(Arrays.asList(pupil(5001, 1101, "Amina", 2, 1, "2021-01-01")));
        Student amina = valueOf(students.getAllStudents(1101, true), l -> l.size() == 1).get(0);
        School destination = schools.getSchool(2101);
        TransferOutgoing transfer = new TransferOutgoing();
        transfer.setStudentId(amina.getId());
        transfer.setToSchoolId(destination.getId());
        transfer.setTransferDate("2021-06-01");
        new TransferOutgoingRepository(app).inserTransfer(transfer);
        valueOf(new TransferOutgoingViewModel(app).getAllOutgoingTransfers(), l -> l.size() == 1);

        // Renaming school 2101 keeps its local id and count, so the stored transfer reads the new
        // name through the join.
        schools.addAll(Arrays.asList(school(2101, 210, "Kondoa Mjini", "2021-07-01 08:00:00")));
        waitFor(() -> "Kondoa Mjini".equals(schools.getSchool(2101).getName()));
        assertEquals(destination.getId(), schools.getSchool(2101).getId());
        assertEquals(3, schools.getAllSchools().size());
        assertEquals("2021-07-01 08:00:00", schools.lastSync());
        Transfer out = valueOf(new TransferOutgoingViewModel(app).getAllOutgoingTransfers(),
                l -> l.size() == 1 && "Kondoa Mjini".equals(l.get(0).getSchoolName())).get(0);
        assertEquals("Amina Juma Hassan", out.getFirstName() + " " + out.getOtherName() + " " + out.getSurname());
        // The joined class name for class id 2 is "Darasa la II".
        assertEquals("Darasa la II", out.getClassName());
        assertEquals("2021-06-01", out.getTransferDate());
        assertFalse(out.isAccepted());
    }

    @Test
    public void offlineLoginNeedsTheRightPasswordAndASecondLoginReplacesTheUser() throws Exception {
        UserRepository users = new UserRepository(app);
        users.insert(user("Asha", "hash-one"));
        waitFor(() -> users.getUser(5) != null);
        assertEquals("Asha", users.getUser("0712000001", "hash-one").getFirstName());
        assertEquals(201, users.getUser(5).getSchoolId());
        assertNull(users.getUser("0712000001", "hash-wrong"));
        assertNull(users.getUser("0712999999", "hash-one"));

        users.insert(user("Asha Mary", "hash-two"));
        waitFor(() -> users.getUser("0712000001", "hash-two") != null);
        assertEquals("Asha Mary", users.getUser(5).getFirstName());
        assertNull(users.getUser("0712000001", "hash-one"));
        assertEquals(1, users.getCount());
    }

    @Test
    public void pupilResyncUpdatesStoredPupilsAndListsSplitByConfirmationPerSchool() throws Exception {
        StudentRepository students = new StudentRepository(activity());
        assertEquals("", students.lastSync(1101));
        students.addStudents(Arrays.asList(pupil(5001, 1101, "Amina", 1, 1, "2021-01-01"),
                pupil(5002, 1101, "Baraka", 2, 0, "2021-01-02"), pupil(5003, 1102, "Chausiku", 1, 1, "2021-03-01")));
        int aminaId = valueOf(students.getAllStudents(1101, true), l -> l.size() == 1).get(0).getId();
        assertEquals("2021-01-02", students.lastSync(1101));

        // Same server id 5001 with a new class, surname and stamp: the stored row is updated in
        // place.
        Student amina = pupil(5001, 1101, "Amina", 3, 1, "2021-02-01");
        amina.setSurname("Said");
        students.addStudents(Arrays.asList(amina, pupil(5004, 1101, "Daudi", 1, 0, "2021-02-02")));
        List<Student> confirmed = valueOf(students.getAllStudents(1101, true), l -> "Said".equals(l.get(0).getSurname()));
        assertEquals(1, confirmed.size());
        assertEquals(aminaId, confirmed.get(0).getId());
        assertEquals(3, confirmed.get(0).getClassId());
        // Unconfirmed at 1101 are Baraka, from the first sync, and Daudi, newly added.
        List<Student> unconfirmed = valueOf(students.getAllStudents(1101, false), l -> l.size() == 2);
        assertTrue(unconfirmed.stream().allMatch(s -> s.getSchoolId() == 1101 && s.getIsConfirmed() == 0));
        assertEquals("2021-02-02", students.lastSync(1101));
        assertEquals("2021-03-01", students.lastSync(1102));
    }

    @Test
    public void pupilEditDeleteAndClearingOneSchool() throws Exception {
        StudentRepository students = new StudentRepository(activity());
        students.addStudents(Arrays.asList(pupil(5001, 1101, "Amina", 1, 1, "2021-01-01"),
                pupil(5002, 1101, "Baraka", 1, 1, "2021-01-01"), pupil(5003, 1102, "Chausiku", 1, 1, "2021-01-01")));
        List<Student> stored = valueOf(students.getAllStudents(1101, true), l -> l.size() == 2);

        Student edited = stored.get(0);
        edited.setFirstName("Aminata");
        students.updateStudent(edited);
        students.deleteStudent(stored.get(1));
        List<Student> left = valueOf(students.getAllStudents(1101, true), l -> l.size() == 1 && "Aminata".equals(l.get(0).getFirstName()));
        assertEquals(edited.getId(), left.get(0).getId());

        students.deleteAllStudents(1101);
        valueOf(students.getAllStudents(1101, true), List::isEmpty);
        // The condition always holds, so this takes the first list emitted for 1102.
        assertEquals(1, valueOf(students.getAllStudents(1102, true), l -> true).size());
    }

    @Test
    public void incomingTransfersAreListedAndAcceptingMarksOnlyThatOne() throws Exception {
        SchoolRepository schools = new SchoolRepository(app);
        schools.addAll(Arrays.asList(school(1101, 110, "Mlimani", "2021-01-01 08:00:00")));
        waitFor(() -> schools.getSchool(1101) != null);
        TransferIncomingRepository incoming = new TransferIncomingRepository(app);
        incoming.inserTransfer(incoming(7, "Neema", "2021-05-01", schools.getSchool(1101).getId()));
        incoming.inserTransfer(incoming(8, "Omari", "2021-06-01", schools.getSchool(1101).getId()));

        List<Transfer> listed = valueOf(new TransferIncomingViewModel(app).getAllIncomingTransfers(), l -> l.size() == 2);
        assertEquals("Omari", listed.get(0).getFirstName());
        assertEquals("Mlimani", listed.get(1).getSchoolName());
        // Class id 3 joins to "Darasa la III", and the school's name comes from its local id.
        assertEquals("Darasa la III", listed.get(1).getClassName());
        assertFalse(listed.get(1).isAccepted());

        incoming.acceptStudentTransfer(listed.get(1));
        List<Transfer> after = valueOf(new TransferIncomingViewModel(app).getAllIncomingTransfers(), l -> l.get(1).isAccepted());
        assertNotNull(after.get(1).getAcceptDate());
        assertFalse(after.get(0).isAccepted());
        assertNull(after.get(0).getAcceptDate());
    }

    /** Observes the LiveData as a screen does and returns its first value that meets the condition. */
    private <T> T valueOf(LiveData<T> data, Predicate<T> condition) throws Exception {
        // Every emitted value replaces the last one seen. The observer is removed in finally, so
        // it stays attached neither after success nor after a failed wait.
        AtomicReference<T> seen = new AtomicReference<>();
        Observer<T> observer = seen::set;
        data.observeForever(observer);
        try {
            waitFor(() -> seen.get() != null && condition.test(seen.get()));
        } finally {
            data.removeObserver(observer);
        }
        return seen.get();
    }

    private AboutActivity activity() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /**
     * The region must be present, since get() throws on an empty result.
     */
    private static Region find(List<Region> regions, int remoteId) {
        return regions.stream().filter(r -> r.getRemoteId() == remoteId).findFirst().get();
    }

    /**
     * The modified stamp is the value that the repository's lastSync reports back.
     */
    private static Region region(int remoteId, String name, String modified) {
        Region region = new Region();
        region.setRemoteId(remoteId);
        region.setName(name);
        region.setModified(modified);
        return region;
    }

    /**
     * regionRemoteId is the parent region's server id, which getDistrictsByRegion matches on.
     */
    private static District district(int remoteId, int regionRemoteId, String name, String modified) {
        District district = new District();
        district.setRemoteId(remoteId);
        district.setRegionId(regionRemoteId);
        district.setName(name);
        district.setModified(modified);
        return district;
    }

    private static School school(int remoteId, int districtRemoteId, String name, String modified) {
        School school = new School();
        school.setRemoteId(remoteId);
        school.setDistrictId(districtRemoteId);
        school.setName(name);
        school.setModified(modified);
        return school;
    }

    /**
     * schoolRemoteId is the school's server id, which getAllStudents and lastSync take. Every
     * pupil is named with middle name Juma and surname Hassan.
     */
    private static Student pupil(long remoteId, int schoolRemoteId, String firstName, int classId, int confirmed, String modified) {
        Student student = new Student();
        student.setRemoteId(remoteId);
        student.setSchoolId(schoolRemoteId);
        student.setFirstName(firstName);
        student.setMiddleName("Juma");
        student.setSurname("Hassan");
        student.setSex("F");
        student.setClassId(classId);
        student.setIsConfirmed(confirmed);
        student.setModified(modified);
        return student;
    }

    /**
     * Every user built here has server id 5 and the same phone number, so a second insert replaces
     * the first. The password field holds the hash that getUser compares.
     */
    private static User user(String firstName, String passwordHash) {
        User user = new User();
        user.setRemoteId(5);
        user.setFirstName(firstName);
        user.setPhoneNumber("0712000001");
        user.setPassword(passwordHash);
        user.setSchoolId(201);
        user.setRoleCode("02");
        return user;
    }

    /**
     * The school is given by local id, unlike the server ids used by pupil() and district(). Every
     * transfer built here is in class 3.
     */
    private static TransferIncoming incoming(int id, String firstName, String transferDate, int schoolLocalId) {
        TransferIncoming transfer = new TransferIncoming();
        transfer.setId(id);
        transfer.setFirstName(firstName);
        transfer.setSurname("Ally");
        transfer.setClassId(3);
        transfer.setSchoolId(schoolLocalId);
        transfer.setTransferDate(transferDate);
        return transfer;
    }
}
