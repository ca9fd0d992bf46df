// Stand-in for daimajia AndroidSwipeLayout 1.2's RecyclerSwipeAdapter (the library is not served here): a RecyclerView
// adapter whose rows hold a SwipeLayout; mItemManger remembers which positions are open, restores that state when a row
// is bound, and in Mode.Single closes the other rows when one opens.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final ItemManager mItemManger = new ItemManager();

    /** Id of the SwipeLayout inside the row at position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }

    public class ItemManager {
        private Attributes.Mode mode = Attributes.Mode.Multiple;
        private final Set<Integer> openPositions = new HashSet<Integer>();
        private final Set<SwipeLayout> shownLayouts = new HashSet<SwipeLayout>();
        private final Map<SwipeLayout, Tracker> trackers = new WeakHashMap<SwipeLayout, Tracker>();

        public void setMode(Attributes.Mode mode) {
            this.mode = mode;
            openPositions.clear();
            closeAllItems();
        }

        /** Ties the SwipeLayout in itemView to position and opens or closes it as remembered. */
        public void bindView(View itemView, int position) {
            View found = itemView.findViewById(getSwipeLayoutResourceId(position));
            if (!(found instanceof SwipeLayout)) {
                throw new IllegalStateException("can not find SwipeLayout in target view");
            }
            SwipeLayout layout = (SwipeLayout) found;
            Tracker tracker = trackers.get(layout);
            if (tracker == null) {
                tracker = new Tracker();
                trackers.put(layout, tracker);
                layout.addSwipeListener(tracker);
            }
            tracker.position = position;
            shownLayouts.add(layout);
            if (openPositions.contains(position)) {
                if (!layout.isOpen()) {
                    layout.open();
                }
            } else {
                layout.close();
            }
        }

        /** Forgets layout (its row is going away). */
        public void removeShownLayouts(SwipeLayout layout) {
            shownLayouts.remove(layout);
        }

        public void closeAllItems() {
            openPositions.clear();
            for (SwipeLayout layout : new ArrayList<SwipeLayout>(shownLayouts)) {
                layout.close();
            }
        }

        private class Tracker extends SimpleSwipeListener {
            int position = RecyclerView.NO_POSITION;

            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (mode == Attributes.Mode.Single) {
                    for (SwipeLayout other : new ArrayList<SwipeLayout>(shownLayouts)) {
                        if (other != layout) {
                            other.close();
                        }
                    }
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (mode == Attributes.Mode.Single) {
                    openPositions.clear();
                }
                openPositions.add(position);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                openPositions.remove(position);
            }
        }
    }
}
