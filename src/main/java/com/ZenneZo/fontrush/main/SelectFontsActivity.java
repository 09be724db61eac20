package com.ZenneZo.fontrush.main;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.adapter.FontsViewPagerAdapter;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

/**
 * The ten font categories for the background chosen in SelectImageActivity; a font tap in a page
 * opens PosterActivity and closes this screen.
 */
public class SelectFontsActivity extends AppCompatActivity implements MaterialTabListener {
    /**
     * The crop that CropActivity leaves for ratio "cropImg".
     */
    public static Bitmap btmBackground;
    MaterialTabHost tabHost;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_fonts);
        // SelectImageActivity rebuilds its tabs when this screen returns.
        setResult(RESULT_OK);
        // The extras must carry every key read below. A missing string or "orintation" gives null,
        // and a missing "prog_radious" gives 0. If there are no extras at all, getExtras() returns
        // null and this line throws.
        Bundle bundle = getIntent().getExtras();
        FontsViewPagerAdapter adapter = new FontsViewPagerAdapter(this, getFragmentManager(),
                bundle.getString("ratio"), bundle.getString("backgroundName"), bundle.getString("profile"),
                bundle.getString("hex"), bundle.getString("typeGradient"), bundle.getIntArray("colorArr"),
                (GradientDrawable.Orientation) bundle.getSerializable("orintation"), bundle.getInt("prog_radious"));
        tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter must be set before addTabs, which reads its page count and titles.
        pager.setAdapter(adapter);
        addTabs(tabHost, pager, this);
    }

    /**
     * One tab for each page of the pager, the selected tab kept in step with the page shown.
     */
    static void addTabs(final MaterialTabHost tabHost, ViewPager pager, MaterialTabListener listener) {
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Tabs are added in page order, so a tab's position equals its page index, which
            // onTabSelected relies on.
            tabHost.addTab(new MaterialTab(tabHost.getContext(), false).setText(adapter.getPageTitle(i)).setTabListener(listener));
        }
        // Swipes reach the tab host only through this listener; tab taps reach the pager through
        // onTabSelected.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }
        });
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // Smooth scroll. The onPageSelected that follows selects this same tab again.
        pager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }
}
