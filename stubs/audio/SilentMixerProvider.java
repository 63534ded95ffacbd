/*
 * Stand-in for a sound device: a Java Sound mixer whose output line accepts PCM data and drops
 * it, as a silent device would. It is offered only when no real mixer of the machine supports
 * an output line, so a machine with a sound card plays through that card.
 */
package audio;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class SilentMixerProvider extends MixerProvider {

    static final Mixer.Info INFO = new Mixer.Info("Silent", "stub", "Silent output line", "1.0") {
    };

    private static final ThreadLocal<Boolean> LOOKING = new ThreadLocal<Boolean>();

    public Mixer.Info[] getMixerInfo() {
        if (LOOKING.get() != null)
            return new Mixer.Info[0];
        LOOKING.set(Boolean.TRUE);
        try {
            for (Mixer.Info info : AudioSystem.getMixerInfo())
                if (AudioSystem.getMixer(info).isLineSupported(new Line.Info(SourceDataLine.class)))
                    return new Mixer.Info[0];
        } finally {
            LOOKING.remove();
        }
        return new Mixer.Info[] { INFO };
    }

    public Mixer getMixer(Mixer.Info info) {
        if (info != INFO)
            throw new IllegalArgumentException(String.valueOf(info));
        return new SilentMixer();
    }

    /** Lines shared by the mixer and its output line. */
    abstract static class SilentLineBase implements Line {
        boolean open;

        public void open() {
            open = true;
        }

        public void close() {
            open = false;
        }

        public boolean isOpen() {
            return open;
        }

        public Control[] getControls() {
            return new Control[0];
        }

        public boolean isControlSupported(Control.Type control) {
            return false;
        }

        public Control getControl(Control.Type control) {
            throw new IllegalArgumentException(String.valueOf(control));
        }

        /**
         * Listeners are ignored, so no OPEN, CLOSE, START or STOP event is ever sent, unlike Java
         * Sound lines, which notify registered listeners.
         */
        public void addLineListener(LineListener listener) {
        }

        public void removeLineListener(LineListener listener) {
        }
    }

    static class SilentMixer extends SilentLineBase implements Mixer {
        static final Line.Info LINE = new DataLine.Info(SourceDataLine.class, null);

        public Line.Info getLineInfo() {
            return new Line.Info(Mixer.class);
        }

        public Mixer.Info getMixerInfo() {
            return INFO;
        }

        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[] { LINE };
        }

        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }

        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }

        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        public boolean isLineSupported(Line.Info info) {
            return info.getLineClass().isAssignableFrom(SourceDataLine.class);
        }

        public Line getLine(Line.Info info) {
            if (!isLineSupported(info))
                throw new IllegalArgumentException(String.valueOf(info));
            return new SilentLine();
        }

        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        public Line[] getSourceLines() {
            return new Line[0];
        }

        public Line[] getTargetLines() {
            return new Line[0];
        }

        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("no synchronization");
        }

        public void unsynchronize(Line[] lines) {
        }

        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }
    }

    /** Accepts the data and drops it; the frame position counts what was written. */
    static class SilentLine extends SilentLineBase implements SourceDataLine {
        AudioFormat format;
        int bufferSize;
        long bytes;
        boolean running;

        public void open(AudioFormat format, int bufferSize) {
            this.format = format;
            this.bufferSize = bufferSize;
            open = true;
        }

        public void open(AudioFormat format) {
            open(format, 64 * 1024);
        }

        /**
         * Returns at once, whereas a real SourceDataLine write blocks until the data fits into its
         * buffer.
         */
        public int write(byte[] b, int off, int len) {
            bytes += len;
            return len;
        }

        public Line.Info getLineInfo() {
            return new DataLine.Info(SourceDataLine.class, format);
        }

        /**
         * Returns at once, while a real drain blocks until the queued data has been played.
         */
        public void drain() {
        }

        public void flush() {
        }

        public void start() {
            running = true;
        }

        public void stop() {
            running = false;
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isActive() {
            return running;
        }

        public AudioFormat getFormat() {
            return format;
        }

        public int getBufferSize() {
            return bufferSize;
        }

        /**
         * Always reports the whole buffer as free, whereas a real line reports the space currently
         * free.
         */
        public int available() {
            return bufferSize;
        }

        public int getFramePosition() {
            return (int) getLongFramePosition();
        }

        /**
         * Counts frames written, whereas a real line counts frames played.
         */
        public long getLongFramePosition() {
            return bytes / Math.max(1, format.getFrameSize());
        }

        public long getMicrosecondPosition() {
            return (long) (getLongFramePosition() * 1000000L / format.getFrameRate());
        }

        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }
    }
}
