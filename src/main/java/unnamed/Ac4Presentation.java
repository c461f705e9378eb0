/*
 * Two mutable fields filled in as AC-4 data is parsed; channelCount starts at 0.
 */
package unnamed;

/** What the AC-4 presentation parsing has found so far; levelIndex stays -1 until set. */
public class Ac4Presentation {
    public int levelIndex = -1;
    public int channelCount;
}
