// Stand-in for the OPPO push SDK (com.heytap.mcssdk.mode.SubscribeResult): one alias, account or tag of a subscription answer.
package com.heytap.mcssdk.mode;

public class SubscribeResult {
}
