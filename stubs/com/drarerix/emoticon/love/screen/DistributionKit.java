// Stand-in for the crash-reporting host's beta-distribution kit (the service is not rebuilt): the
// app starts it beside the crash reporter; it checks for no builds.
package com.drarerix.emoticon.love.screen;

public class DistributionKit extends SdkKit {
}
