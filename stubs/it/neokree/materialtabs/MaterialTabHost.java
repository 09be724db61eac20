// A small stand-in for the MaterialTabs library (it.neokree), which is not served here.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs of equal width: a tap selects the tab and tells its listener; the selected tab is
 * drawn on a lighter background.
 */
public class MaterialTabHost extends LinearLayout {
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(final MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tab.position == selected) {
                    tab.listener.onTabReselected(tab);
                    return;
                }
                if (selected >= 0) {
                    MaterialTab old = tabs.get(selected);
                    old.listener.onTabUnselected(old);
                }
                setSelectedNavigationItem(tab.position);
                tab.listener.onTabSelected(tab);
            }
        });
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selected < 0) {
            setSelectedNavigationItem(0);
        }
    }

    /**
     * Marks the tab at that position as selected, without calling a listener.
     */
    public void setSelectedNavigationItem(int position) {
        selected = position;
        for (MaterialTab tab : tabs) {
            tab.view.setSelected(tab.position == position);
            tab.view.setBackgroundColor(tab.position == position ? 0x40FFFFFF : Color.TRANSPARENT);
        }
    }
}
