// Stand-in for the crash-reporting host's kit type (the service is not rebuilt): what the host
// (ContextSource) is started with.
package com.drarerix.emoticon.love.screen;

public abstract class SdkKit {
}
