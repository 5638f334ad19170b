// Backend stand-in for the pasta-voice speech-recognition WebSocket (RFC 6455 over a plain ServerSocket,
// since the JDK HttpServer cannot switch protocols; SpeechRoutes redirects the app's upgrade request
// here). It takes the streamed audio frames but holds no recogniser: the words the user says are handed to
// it beside the audio (BackendServer.speak, standing for the recognition itself). Once the audio stops, or
// falls silent for as long, it answers them as the final transcript (SUCCESS, isSTTComplete), or as the service does when it
// recognises nothing: NO_RECOGNIZED_DATA (TIMEOUT when no audio came); then it closes the session normally.
package backend;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

final class SpeechSocket {
    private SpeechSocket() {}

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final int PAUSE_MS = 1500;
    private static final int NO_AUDIO_MS = 5000;
    private static final int BYTES_PER_MS = 32; // the app's microphone: 16 kHz, 16-bit mono
    private static ServerSocket server;
    /** What the user says next (BackendServer.speak); taken by the session whose audio it is. */
    static volatile String words;

    /** Starts the socket server once; answers its port. */
    static synchronized int start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket s = server.accept();
                        Thread t = new Thread(() -> session(s), "speech-socket");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "speech-socket-accept");
            accept.setDaemon(true);
            accept.start();
        }
        return server.getLocalPort();
    }

    private static void session(Socket s) {
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String key = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            long audio = 0;
            long silent = 0;
            s.setSoTimeout(PAUSE_MS);
            long opened = System.currentTimeMillis();
            while (true) {
                int opcode;
                byte[] payload;
                try {
                    int b0 = in.readUnsignedByte();
                    opcode = b0 & 0x0F;
                    int b1 = in.readUnsignedByte();
                    long length = b1 & 0x7F;
                    if (length == 126) length = in.readUnsignedShort();
                    else if (length == 127) length = in.readLong();
                    byte[] mask = new byte[4];
                    if ((b1 & 0x80) != 0) in.readFully(mask);
                    payload = new byte[(int) length];
                    in.readFully(payload);
                    for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                } catch (SocketTimeoutException pause) {
                    if (audio == -1) return; // our close had no answer in time: the session ends, nothing more is sent
                    if (audio == 0 && System.currentTimeMillis() - opened < NO_AUDIO_MS) continue;
                    audio = answer(s, out, audio);
                    continue;
                }
                if (opcode == 0x8) {
                    if (audio != -1) send(out, 0x8, payload);
                    return;
                }
                if (opcode == 0x9) send(out, 0xA, payload);
                else if (opcode == 0x2 && audio >= 0) {
                    audio += payload.length;
                    // a recogniser ends the utterance on silence in the audio as on a pause in it
                    silent = quiet(payload) ? silent + payload.length : 0;
                    if (silent >= PAUSE_MS * BYTES_PER_MS) audio = answer(s, out, audio);
                }
            }
        } catch (Exception e) {
            // the app went away: nothing left to answer
        }
    }

    /** Answers what was heard (or nothing recognised, or no speech) and closes the session: answers -1, no more audio. */
    private static long answer(Socket s, OutputStream out, long audio) throws IOException {
        String heard = audio == 0 ? null : words;
        if (heard != null) words = null;
        send(out, 0x1, (heard != null ? transcript(heard) : result(audio == 0 ? "TIMEOUT" : "NO_RECOGNIZED_DATA")).getBytes(StandardCharsets.UTF_8));
        send(out, 0x8, new byte[]{0x03, (byte) 0xE8});
        s.setSoTimeout(NO_AUDIO_MS);
        return -1;
    }

    /** True when every 16-bit little-endian sample of the frame is near zero (silence). */
    private static boolean quiet(byte[] pcm) {
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            if (Math.abs((short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8))) >= 1000) return false;
        }
        return true;
    }

    private static String result(String status) {
        return Json.GSON.toJson(Json.map("statusCode", status, "message", status.equals("TIMEOUT") ? "No speech was heard." : "Nothing could be recognised.",
                "isSTTComplete", false, "alternatives", java.util.List.of(), "isFinal", true, "stability", null,
                "resultEndOffset", null, "channelTag", null, "languageCode", null));
    }

    private static String transcript(String heard) {
        return Json.GSON.toJson(Json.map("statusCode", "SUCCESS", "message", null, "isSTTComplete", true, "alternatives", java.util.List.of(heard),
                "isFinal", true, "stability", null, "resultEndOffset", null, "channelTag", null, "languageCode", null));
    }

    private static void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) out.write(payload.length);
        else {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xFF);
        }
        out.write(payload);
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int ch = in.read(); ch != -1 && ch != '\n'; ch = in.read()) if (ch != '\r') b.append((char) ch);
        return b.toString();
    }
}
