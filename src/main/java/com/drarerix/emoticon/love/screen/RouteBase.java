package com.drarerix.emoticon.love.screen;

/** The path of a route and the group (module) it belongs to. */
public class RouteBase {
    public String path;
    public String group;

    @Override
    public String toString() {
        return "RouteBase{path=" + path + ", group=" + group + "}";
    }
}
