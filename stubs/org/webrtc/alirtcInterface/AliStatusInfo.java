// Stand-in for AliRTC's participant record (org.webrtc.alirtcInterface.AliStatusInfo), passed to notify callbacks.
package org.webrtc.alirtcInterface;

public class AliStatusInfo {
    public String user_id;
}
