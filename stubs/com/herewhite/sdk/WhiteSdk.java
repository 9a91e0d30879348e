// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.WhiteSdk): joining a room or a replay answers at once with an in-process Room/Player,
// as the whiteboard service would after connecting.
package com.herewhite.sdk;

import android.content.Context;

import com.herewhite.sdk.domain.PlayerConfiguration;
import com.herewhite.sdk.domain.PlayerPhase;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;

public class WhiteSdk {
    /**
     * All four arguments are ignored; the SDK loads the board into the given WhiteboardView with
     * this configuration.
     */
    public WhiteSdk(WhiteboardView view, Context context, WhiteSdkConfiguration configuration, UrlInterrupter interrupter) {
    }

    public void joinRoom(RoomParams params, AbstractRoomCallbacks callbacks, Promise<Room> promise) {
        if (params.uuid == null || params.uuid.isEmpty() || params.roomToken == null || params.roomToken.isEmpty()) {
            promise.catchEx(new SDKError("room uuid or token missing"));
            return;
        }
        callbacks.onPhaseChanged(RoomPhase.connecting);
        callbacks.onPhaseChanged(RoomPhase.connected);
        promise.then(new Room(params.uuid, callbacks));
    }

    public void createPlayer(PlayerConfiguration configuration, AbstractPlayerEventListener listener, Promise<Player> promise) {
        if (configuration.uuid == null || configuration.uuid.isEmpty()) {
            promise.catchEx(new SDKError("room uuid missing"));
            return;
        }
        Player player = new Player(listener);
        listener.onPhaseChanged(PlayerPhase.waitingFirstFrame);
        listener.onLoadFirstFrame();
        promise.then(player);
    }
}
