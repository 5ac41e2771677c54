/*
 * Stand-in for the GroupFilter of the project.android.imageprocessing library (a GPU renderer not
 * served by any registry): a filter made of member filters. Textures from outside go to the initial
 * filters; textures from a terminal filter go to the group's own targets.
 */
package project.android.imageprocessing.filter;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class GroupFilter extends BasicFilter {
    private final List<BasicFilter> initialFilters = new CopyOnWriteArrayList<>();
    private final List<BasicFilter> filters = new CopyOnWriteArrayList<>();
    private final List<BasicFilter> terminalFilters = new CopyOnWriteArrayList<>();

    public void registerInitialFilter(BasicFilter filter) {
        initialFilters.add(filter);
    }

    public void registerFilter(BasicFilter filter) {
        filters.add(filter);
    }

    public void registerTerminalFilter(BasicFilter filter) {
        terminalFilters.add(filter);
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        if (source != null && terminalFilters.contains(source)) {
            width = source.getWidth();
            height = source.getHeight();
            distributeTexture(texture);
        } else {
            for (BasicFilter filter : initialFilters) filter.newTextureReady(texture, source, newData);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        Set<BasicFilter> members = new LinkedHashSet<>(initialFilters);
        members.addAll(filters);
        members.addAll(terminalFilters);
        for (BasicFilter filter : members) filter.destroy();
    }
}
