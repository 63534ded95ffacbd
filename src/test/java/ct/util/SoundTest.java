/*
 * Plays a short generated WAV through Tools.playSon and expects no message on the "sound" logger,
 * then expects exactly one message for a file that does not exist.
 */
package ct.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ct.TestKit;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

public class SoundTest {

    @Test
    public void aWavPlaysToItsEndWithNoErrorAndAMissingFileLogsIt() throws Exception {
        TestKit.reset();
        Msg msg = new Engine().getMsg();
        List<String> logged = new ArrayList<String>();
        Logger log = Logger.getLogger("sound");
        // Cutting the parent handlers keeps the messages off the console, so only the collecting
        // handler sees them.
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        // 8000 Hz, 16-bit mono little-endian: 4000 bytes are 2000 two-byte frames, a quarter
        // second of silence.
        byte[] pcm = new byte[8000 * 2 / 4];
        File wav = new File("bip.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / 2), AudioFileFormat.Type.WAVE, wav);

        Tools.playSon(log, msg, wav);
        assertTrue(logged.toString(), logged.isEmpty());

        Tools.playSon(log, msg, new File("absent.wav"));
        assertEquals(1, logged.size());
        assertTrue(logged.get(0), logged.get(0).startsWith("Impossible de lire le fichier"));
    }
}
