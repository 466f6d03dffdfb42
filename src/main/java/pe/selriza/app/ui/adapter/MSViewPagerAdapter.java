/*
 * Keeps two parallel lists that only addFragment fills, so index i of fragments always belongs
 * with index i of titles. The pager reads the page count, the pages and the titles from these
 * lists by position.
 */
package pe.selriza.app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager over the fragments added with addFragment, in the order they were added, each with its
 * title.
 */
public class MSViewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public MSViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists grow together, so getItem and getPageTitle stay in step for every position.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
