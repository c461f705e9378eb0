package unnamed;

/** An audio route. */
public abstract class AudioDevice {
}
