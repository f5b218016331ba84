/*
 * Feeds a ViewPager the student tabs: getItem builds a fresh fragment for each position, and
 * getPageTitle resolves the title resource through the stored Context.
 */
package tz.go.necta.prem.ui.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import tz.go.necta.prem.R;
import tz.go.necta.prem.fragments.StudentsDisqualifiedFragment;
import tz.go.necta.prem.fragments.StudentsQualifiedFragment;

/**
 * Qualified and disqualified student tabs.
 */
public class StudentsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index 0 titles the qualified tab and index 1 the disqualified one, matching getItem; the
     * array length sets getCount.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.qualified, R.string.disqualified};
    private final Context context;

    // The fragments hand the search listener over in setUserVisibleHint, which this (legacy)
    // constructor's behaviour calls.
    public StudentsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new StudentsQualifiedFragment();
        }
        // Any position other than 0 falls through to the disqualified list.
        return new StudentsDisqualifiedFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return context.getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
