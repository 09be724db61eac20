// A small stand-in for the MaterialTabs library (it.neokree), which is not served here.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs: a tap selects the tab and tells its listener; the selected tab is drawn on a
 * lighter background. Tabs that fit share the width; a row wider than the strip scrolls sideways.
 */
public class MaterialTabHost extends HorizontalScrollView {
    private final List<MaterialTab> tabs = new ArrayList<>();
    private final LinearLayout row;
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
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
        row.addView(tab.view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        if (selected < 0) {
            setSelectedNavigationItem(0);
        }
    }

    /**
     * Marks the tab at that position as selected, without calling a listener, and scrolls it into
     * the middle of the strip.
     */
    public void setSelectedNavigationItem(int position) {
        selected = position;
        for (MaterialTab tab : tabs) {
            tab.view.setSelected(tab.position == position);
            tab.view.setBackgroundColor(tab.position == position ? 0x40FFFFFF : Color.TRANSPARENT);
        }
        View view = tabs.get(position).view;
        smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
    }
}
