/*
 * Supplies the pages of a ViewPager2 as fragments. Position 0 gets a SchoolFragment and every
 * other position gets a SpokenFragment. The number of pages is the size of the list passed in, and
 * only its length is read, never its strings.
 */
package com.brivira.hastekhelte.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brivira.hastekhelte.ui.school.SchoolFragment;
import com.brivira.hastekhelte.ui.spoken.SpokenFragment;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStateAdapter {
    private static final int CARD_ITEM_SIZE = 2;
    ArrayList<String> list;

    public ViewPagerAdapter(FragmentActivity fragmentActivity, ArrayList<String> list) {
        super(fragmentActivity);
        this.list = list;
    }

    /**
     * Each call returns a new instance because FragmentStateAdapter saves and restores page state
     * on its own. With a list of three entries, the pages are School, Spoken and then Spoken
     * again.
     */
    @Override
    public Fragment createFragment(int position) {
        // Return a NEW fragment instance in createFragment(int)
        switch (position) {
            case 0:
                return new SchoolFragment();
        }
        return new SpokenFragment();
    }

    /**
     * An empty list gives no pages. A null list would throw here.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
}
