// Stand-in for AliRTC's participant record (org.webrtc.alirtcInterface.AliSubscriberInfo), passed to notify callbacks.
package org.webrtc.alirtcInterface;

public class AliSubscriberInfo {
    public String user_id;
}
