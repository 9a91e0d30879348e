package com.netease.nim.chatroom.demo.education.helper;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.netease.nim.chatroom.demo.education.doodle.DoodleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The whiteboard recording replayed along the class video (drawn for real: native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardReplayTest {

    /** The app started (the replay is reached by nothing in this version). */
    @Before
    public void setUp() throws Exception {
        // (a class of native graphics runs in a sandbox of its own: the backend stand-in is the one another class started, if any)
        HostAsDevice.enter();
        Launcher.start();
    }

    /** The app's process ends with the test. */
    @After
    public void endApp() {
        HostAsDevice.leave();
    }
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void reachedByNothing_recordedBoardIsReplayedUpToTheVideoTime() throws Exception {
        // two packets: a red stroke at 1 s, a clear and a blue stroke at 3 s
        File file = File.createTempFile("board", ".gz");
        try (FileOutputStream out = new FileOutputStream(file)) {
            packet(out, 1000, "1:10:10:" + Color.RED + ";2:90:10:" + Color.RED + ";3:90:12:" + Color.RED);
            packet(out, 3000, "4:0:0:0;1:10:50:" + Color.BLUE + ";3:90:50:" + Color.BLUE);
        }
        DoodleView board = new DoodleView(app, true);
        board.init("session-1", null, DoodleView.Mode.REMOTE, -1, Color.BLACK, app, null);
        board.setPaintSize(6);
        board.layout(0, 0, 100, 100);
        ReplayCache cache = ReplayCache.getInstance();
        cache.setSessionIdAndToAcount("session-1", "t1001");
        int[] parsed = new int[1];
        cache.parseReplayFile("t1001", file.getPath(), 1, 1, 0, new ReplayCache.OnParseListener() {
            @Override
            public void onStartParse() {
            }

            @Override
            public void onEndParse() {
                parsed[0]++;
            }

            @Override
            public void onParseError() {
            }
        });
        assertEquals(1, parsed[0]);
        cache.getTransactionByStampByTime(2, board);
        assertEquals(Color.RED, pixel(board, 50, 10));
        assertEquals(0, pixel(board, 50, 50));
        cache.getTransactionByStampByTime(4, board);
        assertEquals(0, pixel(board, 50, 10));
        assertEquals(Color.BLUE, pixel(board, 50, 50));
        // going back replays from the start
        cache.getTransactionByStampByTime(2, board);
        assertEquals(Color.RED, pixel(board, 50, 10));
        assertEquals(0, pixel(board, 50, 50));
        board.end();
    }

    private static void packet(FileOutputStream out, int stamp, String body) throws Exception {
        byte[] data = body.getBytes("UTF-8");
        out.write(littleEndian(data.length + 8));
        out.write(littleEndian(stamp));
        out.write(data);
    }

    private static byte[] littleEndian(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
