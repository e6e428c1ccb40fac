// Stand-in for the crash-reporting host's events kit (the service is not rebuilt): the app starts
// it beside the crash reporter; it sends nothing.
package com.drarerix.emoticon.love.screen;

public class EventsKit extends SdkKit {
}
