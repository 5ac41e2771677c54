/*
 * Stand-in for the MultiInputFilter of the project.android.imageprocessing library (a GPU renderer
 * not served by any registry): a filter with several input slots. It waits until every slot has a
 * texture, then hands slot 0's texture on with slot 0's source's size, and waits afresh.
 */
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class MultiInputFilter extends BasicFilter {
    private final int inputs;
    protected List<GLTextureOutputRenderer> filterLocations = new ArrayList<>();
    private final Map<Integer, Integer> received = new HashMap<>();

    public MultiInputFilter(int inputs) {
        this.inputs = inputs;
    }

    public synchronized void registerFilterLocation(GLTextureOutputRenderer source, int slot) {
        while (filterLocations.size() <= slot) filterLocations.add(null);
        filterLocations.set(slot, source);
    }

    public synchronized void clearRegisteredFilterLocations() {
        filterLocations.clear();
        received.clear();
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        received.clear();
    }

    @Override
    public synchronized void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        boolean registered = false;
        for (int slot = 0; slot < filterLocations.size(); slot++) {
            if (source != null && filterLocations.get(slot) == source) {
                received.put(slot, texture);
                registered = true;
            }
        }
        if (!registered) return;
        for (int slot = 0; slot < inputs; slot++) {
            if (!received.containsKey(slot)) return;
        }
        GLTextureOutputRenderer first = filterLocations.get(0);
        width = first.getWidth();
        height = first.getHeight();
        int texture0 = received.get(0);
        received.clear();
        // Only slot 0's texture goes on; the library samples every slot's texture in its shader.
        draw(texture0);
    }
}
