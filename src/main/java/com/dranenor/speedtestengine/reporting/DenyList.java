package com.dranenor.speedtestengine.reporting;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The report branches left out of a report, as a tree of keys. isAllowed(key) is true while the
 * branch key may be collected, that is, while it is not denied as a whole; getChild(key) gives
 * the denied branches below it.
 */
public final class DenyList {

    public static final Factory FACTORY = new Factory();

    private static final DenyList EMPTY = new DenyList(false, Collections.<String, DenyList>emptyMap());

    private final boolean denied;
    private final Map<String, DenyList> children;

    private DenyList(boolean denied, Map<String, DenyList> children) {
        this.denied = denied;
        this.children = children;
    }

    /**
     * A deny list that denies nothing.
     */
    public static DenyList empty() {
        return EMPTY;
    }

    public boolean isAllowed(String key) {
        DenyList child = children.get(key);
        return child == null || !child.denied;
    }

    public DenyList getChild(String key) {
        DenyList child = children.get(key);
        return child == null ? EMPTY : child;
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * Builds a deny list from dotted branch paths, such as "telephony.subscriptionInfos".
         */
        public DenyList build(String... deniedPaths) {
            Node root = new Node();
            for (String path : deniedPaths) {
                Node node = root;
                for (String key : path.split("\\.")) {
                    Node next = node.children.get(key);
                    if (next == null) {
                        next = new Node();
                        node.children.put(key, next);
                    }
                    node = next;
                }
                node.denied = true;
            }
            return root.toDenyList();
        }
    }

    private static final class Node {
        boolean denied;
        final Map<String, Node> children = new HashMap<>();

        DenyList toDenyList() {
            if (!denied && children.isEmpty()) {
                return EMPTY;
            }
            Map<String, DenyList> lists = new HashMap<>();
            for (Map.Entry<String, Node> entry : children.entrySet()) {
                lists.put(entry.getKey(), entry.getValue().toDenyList());
            }
            return new DenyList(denied, Collections.unmodifiableMap(lists));
        }
    }
}
