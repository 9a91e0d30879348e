// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.CameraConfig).
package com.herewhite.sdk.domain;

/**
 * Values are only stored; nothing sends them to a board.
 */
public class CameraConfig {
    private Double centerX;
    private Double centerY;
    private Double scale;

    public void setCenterX(Double centerX) { this.centerX = centerX; }
    public void setCenterY(Double centerY) { this.centerY = centerY; }
    public void setScale(Double scale) { this.scale = scale; }
}
