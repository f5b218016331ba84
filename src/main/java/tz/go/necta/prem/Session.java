/*
 * Saves the signed-in user's remote id, the chosen school id and the class id in the default
 * shared preferences, and rebuilds the user and school by passing the stored ids to their
 * repositories. Until a put method has stored a value, the matching getter reads a default: 0 for
 * the user and school ids, 1 for the class.
 */
package tz.go.necta.prem;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import tz.go.necta.prem.model.School;
import tz.go.necta.prem.model.User;
import tz.go.necta.prem.repository.SchoolRepository;
import tz.go.necta.prem.repository.UserRepository;

/**
 * Keeps track of the logged in user and associated datastructures.
 */
public class Session {

  public static void putUser(Context context, User user) {
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putInt(LoginActivity.PREFS_USER_ID, user.getRemoteId())
        .apply();
  }

  public static User getUser(Context context) {
    int userId =  PreferenceManager.getDefaultSharedPreferences(context)
        .getInt(LoginActivity.PREFS_USER_ID, 0);

    // The context is cast to Activity to reach the Application, so passing any other kind of
    // Context throws ClassCastException.
    return new UserRepository(((Activity) context)
        .getApplication()).getUser(userId);
}

  public static void putSchoolId(Context context, int schoolId) {
      PreferenceManager.getDefaultSharedPreferences(context).edit()
          .putInt(LoginActivity.PREFS_CENTER, schoolId)
          .apply();
  }

  public static School getSchool(Context context) {
    int remoteId = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt(LoginActivity.PREFS_CENTER, 0);

    // Same Activity cast as getUser; with no stored school the lookup uses id 0.
    return new SchoolRepository(((Activity) context)
            .getApplication()).getSchool(remoteId);
  }

  public static void putClassId(Context context, int classId) {
      PreferenceManager.getDefaultSharedPreferences(context).edit()
          .putInt(StudentsActivity.PREFS_STUDENT_CLASS, classId)
          .apply();
  }

  public static int getClassId(Context context) {
    // Returns 1 before any class has been stored.
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getInt(StudentsActivity.PREFS_STUDENT_CLASS, 1);
  }
}
