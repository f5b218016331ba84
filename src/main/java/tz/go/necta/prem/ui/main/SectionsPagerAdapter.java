/*
 * Feeds a ViewPager the transfer tabs: getItem builds a new fragment for each position, and
 * getPageTitle resolves the matching string resource through the stored Context.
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
import tz.go.necta.prem.fragments.TransferIncomingFragment;
import tz.go.necta.prem.fragments.TransferOutgoingFragment;

/**
 * Transfer tabs: incoming at position 0, outgoing at position 1.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Order must match getItem, and the array length is the tab count that getCount reports.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.incoming, R.string.outgoing};
    private final Context context;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 falls through to the outgoing fragment, so adding a third
        // title would still show outgoing there.
        if (position == 0) {
            return new TransferIncomingFragment();
        }
        return new TransferOutgoingFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
