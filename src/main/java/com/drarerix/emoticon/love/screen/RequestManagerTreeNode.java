package com.drarerix.emoticon.love.screen;

import java.util.Collections;
import java.util.Set;

/** The request managers that belong under one host. */
public interface RequestManagerTreeNode {
    RequestManagerTreeNode EMPTY = new RequestManagerTreeNode() {
        @Override
        public Set<RequestManager> getDescendants() {
            return Collections.emptySet();
        }
    };

    Set<RequestManager> getDescendants();
}
