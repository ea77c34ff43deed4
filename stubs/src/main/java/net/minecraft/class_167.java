// Stand-in for Minecraft's AdvancementProgress (Yarn advancement/AdvancementProgress): which criteria of one advancement are obtained.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_167 {
    private final List<String> criteria;
    private final Set<String> obtained = new LinkedHashSet<>();

    class_167(List<String> criteria) {
        this.criteria = criteria;
    }

    /** isDone: every criterion obtained (an advancement without criteria is never done) */
    public boolean method_740() {
        return !criteria.isEmpty() && obtained.containsAll(criteria);
    }

    /** getUnobtainedCriteria: a fresh list, so the caller may grant while iterating */
    public Iterable<String> method_731() {
        List<String> left = new ArrayList<>(criteria);
        left.removeAll(obtained);
        return left;
    }

    /** obtain: true when the criterion exists and was not yet obtained */
    boolean obtain(String criterion) {
        return criteria.contains(criterion) && obtained.add(criterion);
    }
}
