/*
 * Audio output value whose equality, hash and text all come from the name field; since that field
 * is always "Speakerphone", any two instances compare equal.
 */
package unnamed;

public final class SpeakerphoneOutput extends AudioDevice {
    public final String name = "Speakerphone";

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpeakerphoneOutput)) {
            return false;
        }
        return this.name.equals(((SpeakerphoneOutput) other).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return StringJoiner.finish(new StringBuilder("Speakerphone(name="), this.name, ')');
    }
}
