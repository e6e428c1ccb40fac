package com.drarerix.emoticon.love.screen;

import java.util.LinkedHashSet;

/** The listeners of a collector, each once, heard in the order they were added. */
final class ListenerSet<E> extends LinkedHashSet<E> {
}
