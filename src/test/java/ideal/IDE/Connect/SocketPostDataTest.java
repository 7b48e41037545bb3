/*
 * Tests SocketPostData against a ServerSocket on the loopback address, whose answering thread acts
 * as the remote peer: it reads what is sent and decides whether to reply. Each send hands its
 * reply to a callback as a Byte, or as null when no reply byte comes back. The test waits on the
 * callback count before the next send, so the sends happen one after another. The first test
 * checks the byte values and a missing reply, and the second checks that a connection closed by
 * the peer makes one send fail and the next one reconnect.
 */
package ideal.IDE.Connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.belrenor.vitrin.AppTest.waitFor;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One byte or a byte array sent over TCP, and the single reply byte (or none) handed back. */
@RunWith(RobolectricTestRunner.class)
public class SocketPostDataTest {

    /**
     * The peer reads one byte and answers 7, then reads three bytes and stays silent. The replies
     * list should therefore hold 7 followed by null.
     */
    @Test
    public void sendsAndHandsBackTheReplyByte() throws Exception {
        List<byte[]> heard = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is passed to SocketPostData through
        // getLocalPort(). A backlog of 1 is enough for the single connection.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread answering = new Thread(() -> {
                try (Socket s = peer.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    heard.add(new byte[]{in.readByte()});
                    s.getOutputStream().write(7); // the reply to the first send
                    byte[] array = new byte[3];
                    in.readFully(array);
                    heard.add(array); // no reply to the second
                    // Blocks without answering, so the connection stays open and the second send
                    // gets no reply byte.
                    in.read();
                } catch (Exception ignored) {
                }
            });
            answering.start();
            SocketPostData post = new SocketPostData("127.0.0.1", peer.getLocalPort());
            List<Byte> replies = new ArrayList<>();
            // 300 is larger than a byte: 300 = 256 + 44, so the peer should read 44.
            post.send(300, replies::add);
            waitFor(() -> replies.size() == 1);
            // Sent only after the first reply has arrived, so the peer has already moved on to
            // readFully for three bytes.
            post.send(new byte[]{1, 2, 3}, replies::add);
            waitFor(() -> replies.size() == 2);

            assertEquals(44, heard.get(0)[0]); // write(int) sends the low byte
            assertArrayEquals(new byte[]{1, 2, 3}, heard.get(1));
            assertEquals(Byte.valueOf((byte) 7), replies.get(0));
            assertNull(replies.get(1));
        }
    }

    /** After the peer closes the connection, the next send fails and a later one connects anew. */
    @Test
    public void reconnectsAfterThePeerHasClosed() throws Exception {
        // The peer thread accepts two connections in turn, replying 5 on the first and 6 on the
        // second, and closes each one after its reply.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                for (int reply = 5; reply <= 6; reply++) {
                    try (Socket s = peer.accept()) { // answers one byte, then closes
                        s.getInputStream().read();
                        s.getOutputStream().write(reply);
                    } catch (Exception ignored) {
                    }
                }
            }).start();
            SocketPostData post = new SocketPostData("127.0.0.1", peer.getLocalPort());
            List<Byte> replies = new ArrayList<>();
            // Send 1 connects and gets 5, and the peer then closes. Send 2 goes over the closed
            // connection and yields null. Send 3 connects again and is accepted second, so it gets
            // 6.
            for (int i = 1; i <= 3; i++) {
                post.send(i, replies::add);
                // Copied into an effectively final local so the waitFor lambda can capture this
                // round's count.
                int sent = i;
                waitFor(() -> replies.size() == sent);
            }
            assertEquals(Arrays.asList((byte) 5, null, (byte) 6), replies);
        }
    }
}
