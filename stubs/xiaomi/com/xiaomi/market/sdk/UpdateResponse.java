// Stand-in for the Xiaomi market SDK's com.xiaomi.market.sdk.UpdateResponse (not served):
// the fields the app reads from an update answer.
package com.xiaomi.market.sdk;

public class UpdateResponse {
    public String updateLog;
    public String versionName;
    public String path;
}
