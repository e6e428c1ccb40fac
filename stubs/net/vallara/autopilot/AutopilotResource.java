/*
 * Stand-in for the autopilot SDK's resource value (the SDK is the maker's outside code): a file
 * that a test variation names, by its address and its checksum.
 */
package net.vallara.autopilot;

public final class AutopilotResource {
    public final String url;
    public final String checksum;

    public AutopilotResource(String url, String checksum) {
        this.url = url;
        this.checksum = checksum;
    }
}
