// Stand-in for AliRTC's participant record (org.webrtc.alirtcInterface.AliParticipantInfo), passed to notify callbacks.
package org.webrtc.alirtcInterface;

public class AliParticipantInfo {
    public String user_id;
}
