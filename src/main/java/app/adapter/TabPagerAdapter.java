package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.home.HomeFragment;
import app.home.SettingFragment;
import app.home.ToolkitFragment;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public FragmentList fragments = new FragmentList();

    public TabPagerAdapter(FragmentActivity fm) {
        super(fm);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // The pager owns each fragment it is given and asks again after it removed one, so each
        // call builds a new page of the position's kind.
        return position == 0 ? new HomeFragment() : position == 1 ? new ToolkitFragment() : new SettingFragment();
    }

    /**
     * Three fixed pages: 0 home, 1 toolkit, 2 settings. The list gives the pager its count;
     * createFragment builds the pages themselves.
     */
    public final static class FragmentList extends ArrayList<Fragment> {
        public FragmentList() {
            add(0, new HomeFragment());
            add(1, new ToolkitFragment());
            add(2, new SettingFragment());
        }
    }
}
