package com.drarerix.emoticon.love.screen;

import android.content.res.Resources;

import com.drarerix.emoticon.love.screen.desktop.DefaultFastScroller;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The drawer's fast scroller: it knows the A-Z sections and which of them are on screen. */
public class AppsFastScroller extends DefaultFastScroller {
    private final List<AppDrawerController.SectionHeader> sections = new ArrayList<>();
    /** The keys of the sections whose rows are on screen. */
    public Set<String> sectionKeys = new HashSet<>();

    public AppsFastScroller(BaseRecyclerView recyclerView, Resources res) {
        super(recyclerView, res);
    }

    public void setSections(List<AppDrawerController.SectionHeader> sections) {
        if (sections != this.sections) {
            this.sections.clear();
            this.sections.addAll(sections);
        }
    }

    public List<AppDrawerController.SectionHeader> getSections() {
        return sections;
    }
}
