// Stand-in for luizgrp's SectionedRecyclerViewAdapter 1.x StatelessSection (the library is not served here): a Section
// with a header layout and an item layout.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public abstract class StatelessSection extends Section {
    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(headerResourceId, itemResourceId);
    }
}
