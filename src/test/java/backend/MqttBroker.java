package backend;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Properties;

/**
 * The live server's MQTT broker (the served moquette) on the loopback beside the backend stand-in: the manifest's
 * mqtt_server points the app's MqttUtil at it. Started once per run, like BackendServer; messages are not kept.
 */
public final class MqttBroker {
    public static final int PORT = 1883;
    public static final String URI = "tcp://127.0.0.1:" + PORT;
    private static Server server;

    private MqttBroker() {
    }

    public static synchronized String start() {
        if (server == null && !listening()) {
            Properties properties = new Properties();
            properties.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
            properties.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(PORT));
            properties.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
            server = new Server();
            try {
                server.startServer(new MemoryConfig(properties));
            } catch (IOException e) {
                throw new IllegalStateException("MQTT broker cannot listen on " + URI, e);
            }
        }
        return URI;
    }

    /** A broker started by another test sandbox of this run already listens. */
    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
